/*
 * Loads one points-shop product by id and fills the screen from the reply: cover, name, points,
 * cash price, struck-through market price, stock, freight, text and detail images. The request
 * always sends userid, which is empty when nobody is logged in. The exchange button first requires
 * a login. It then opens ExchangeActivity with the product id, but only after the detail has
 * arrived and set data.
 */
package com.garteno.wenwanstyle.activity.official;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailEntity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailImgList;
import com.garteno.wenwanstyle.entity.home.GoodsDetailInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 积分商品详情：商品图、所需积分与现金、库存、运费和详情图，底部进入立即兑换
 */
public class IntegralDetailActivity extends BaseActivity {

    @ViewInject(R.id.goods_img)
    private ImageView goods_img;
    @ViewInject(R.id.goods_name)
    private TextView goods_name;
    @ViewInject(R.id.goods_integral)
    private TextView goods_integral;
    @ViewInject(R.id.goods_price)
    private TextView goods_price;
    @ViewInject(R.id.goods_market_price)
    private TextView goods_market_price;
    @ViewInject(R.id.goods_repertories)
    private TextView goods_repertories;
    @ViewInject(R.id.freight)
    private TextView freight;
    @ViewInject(R.id.goods_content)
    private TextView goods_content;
    @ViewInject(R.id.ll_detail_img)
    private LinearLayout ll_detail_img;

    private String goodsId;
    /**
     * An empty string rather than null, so the request body always carries the userid field.
     */
    private String userId = "";
    /**
     * 详情返回后才有，之前点兑换不做任何事
     */
    private GoodsDetailInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_integral_detail);
        setTitleName("商品详情");
        // The product to show comes only from the "goodsId" extra.
        goodsId = getIntent().getStringExtra("goodsId");
        if (App.getInstance().getInfo() != null) {
            userId = App.getInstance().getInfo().getUserid();
        }
        doWork(true, userId, goodsId);
    }

    /**
     * 获取积分商品详细
     */
    private void doWork(boolean isShow, String userid, String goodsId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("goodsId", goodsId);
        NetManager.doNetWork(this, "app/goods/getGoodsDetailById",
                GoodsDetailEntity.class, params, this, 1, isShow);
    }

    @OnClick(R.id.bt_exchange)
    public void exchangeClick(View view) {
        // 兑换要用当前用户，没有登录先去登录
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
            return;
        }
        if (data != null) {
            Bundle bd = new Bundle();
            // The id is taken from the loaded detail, not from the extra, so the exchange screen
            // gets the id the server returned.
            bd.putString("goodsId", data.getGoodsId());
            InputActivity(ExchangeActivity.class, bd);
        }
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            // Only one request is made, with tag 1, but the reply is matched by type, so any other
            // successful entity that reaches here is ignored.
            if (entity instanceof GoodsDetailEntity) {
                // Set before the views are filled, so the exchange button works from this point
                // on.
                data = ((GoodsDetailEntity) entity).getData().getGoods();
                getImageLoader().displayImage(data.getCover(), goods_img,
                        ImageLoaderOptionUtil.getDefault300());
                goods_name.setText(data.getGoodsName());
                goods_integral.setText("积分：" + data.getGoodsIntegral());
                goods_price.setText("现金：￥" + data.getGoodsFinalPrince());
                // For a market price of 299 the text reads 市场价：￥299, which the next line draws
                // with a line through it.
                goods_market_price.setText("市场价：￥" + data.getGoodsMarketPrince());
                goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goods_repertories.setText("库存：" + data.getGoodsRepertories());
                // Freight comes from the outer data object, not from the goods; for example, a
                // freight of 10 reads 运费10元.
                freight.setText("运费" + ((GoodsDetailEntity) entity).getData().getFreight() + "元");
                goods_content.setText(data.getGoodsContent());
                // The image list also comes from the outer data object; a null list leaves the
                // image area empty.
                addImages(((GoodsDetailEntity) entity).getData().getGoodsImgList());
            }
        } else {
            // A failed reply shows the server message and leaves data null, so the exchange button
            // still does nothing.
            showToast(entity.getMsg());
        }
    }

    /**
     * 详情图依次铺满宽度；每次先清空，避免重复
     */
    private void addImages(List<GoodsDetailImgList> list) {
        ll_detail_img.removeAllViews();
        if (list == null) {
            return;
        }
        for (GoodsDetailImgList img : list) {
            ImageView imageView = new ImageView(this);
            // With full width and wrap-content height, adjustViewBounds lets each image take the
            // height that keeps its proportions.
            imageView.setAdjustViewBounds(true);
            ll_detail_img.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Images load asynchronously into views that are already added, so they appear in the
            // list's order.
            getImageLoader().displayImage(img.getImgSrc(), imageView,
                    ImageLoaderOptionUtil.getDefault640());
        }
    }
}
