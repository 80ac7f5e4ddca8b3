/*
 * Shows the user's point total and a grid of goods that can be bought with points. onCreate sends
 * two requests, one for the first page of goods (tag 1) and one for the point total (tag 2).
 * getResult routes each reply by its tag, either filling the grid through addItem or setting the
 * total. Tapping a grid cell opens the goods detail screen, and the record row opens the exchange
 * history.
 */
package com.garteno.wenwanstyle.activity.official;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.OfficialShopGoodsEntity;
import com.garteno.wenwanstyle.entity.home.OfficialShopGoodsItim;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntegralSpecialActivity extends BaseActivity {

    @ViewInject(R.id.duihuan_recoding)
    private LinearLayout duihuan_recoding;
    @ViewInject(R.id.tv_integral_num)
    private TextView tv_integral_num;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_integralspecial);
        setTitleName("积分专区");
        addData();
    }

    @OnClick(R.id.duihuan_recoding)
    private void setDuihuan_recoding(View view) {
        InputActivity(DhRecodingActivity.class, null);
    }

    private void addData() {
        // The two requests do not wait for each other, so the grid and the total can be filled in
        // either order. Only page 1 is requested here.
        doWork(true, "1", Urls.ONE_PAGE_NUMBER);
        doWork(true, App.getInstance().getInfo().getUserid());

    }

    private void doWork(boolean isShow, String currentPage, String pageNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", currentPage);
        params.addBodyParameter("pageNum", pageNum);
        NetManager.doNetWork(this, "app/goods/getIntegrationGoodsByParam", OfficialShopGoodsEntity.class, params, this, 1, isShow);
    }

    private void doWork(boolean isShow, String userId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        NetManager.doNetWork(this, "app/mine/integralTotalNum.do", StringEntity.class, params, this, 2, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // A non-zero status on either request shows the server message and leaves the grid and the
        // total unchanged.
        if (entity.getStatus() == 0) {

            // Tags, not types, tell the replies apart: 1 was given to the goods request and 2 to
            // the total request, and this is what makes the casts below hold.
            if (entity.getTag() == 1) {
                final List<OfficialShopGoodsItim> list = ((OfficialShopGoodsEntity) entity).getData().getDataList();
                addItem(list);
            }
            if (entity.getTag() == 2) {
                String score = ((StringEntity) entity).getData();
                tv_integral_num.setText(score);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    private void addItem(final List<OfficialShopGoodsItim> list) {
        // Clearing first keeps a repeated reply from adding a second copy of every cell.
        gridLayout.removeAllViews();
        int px = Utils.dip2px(IntegralSpecialActivity.this, 20.0F);
        // width is the screen width minus 20 dp, and each image is a square half that size. For
        // example, if dip2px gives 60 on a 1080 px screen, width is 1020, each image is 510 by
        // 510, and left and bottom margins are 20 px from px / 3.
        int width = ScreenUtils.getScreenWidth() - px;


        for (int i = 0; i < list.size(); i++) {

            View view = View.inflate(this, R.layout.integral_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.shop_item_img);
            // The cast needs the image's parent in integral_item to be a LinearLayout, since the
            // params object comes from that parent.
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lllp.width = width / 2;
            lllp.height = width / 2;
            imageView.setLayoutParams(lllp);
            TextView goodsName = (TextView) view.findViewById(R.id.goodsname);
            TextView shopItemIntegral = (TextView) view.findViewById(R.id.shop_item_integral);
            TextView shopItemPrice = (TextView) view.findViewById(R.id.shop_item_price);

            ImageLoader.getInstance().displayImage(list.get(i).getCoverMin(),imageView, ImageLoaderOptionUtil.getDefault50());
            goodsName.setText(list.get(i).getGoodsName());
            shopItemIntegral.setText("积分：" + list.get(i).getGoodsIntegral());
            shopItemPrice.setText("现金：￥" + list.get(i).getGoodsFinalPrince());
            GridLayout.LayoutParams gllp = new GridLayout.LayoutParams();
            gllp.setMargins(px / 3, 0, 0, px / 3);
            gridLayout.addView(view, gllp);
            // The anonymous listener needs a final copy of the index. The list is final for the
            // same reason, and it is read when the cell is clicked, not when it is built.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bd = new Bundle();
                    // The detail screen receives only the tapped item's goodsId in the bundle.
                    bd.putString("goodsId", list.get(finalI).getGoodsId());
                    InputActivity(IntegralDetailActivity.class, bd);
                }
            });

        }
    }
}
