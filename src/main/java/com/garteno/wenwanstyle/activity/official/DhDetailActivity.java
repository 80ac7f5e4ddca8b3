/*
 * Shows the detail of one points-exchange order. onCreate sets the layout and calls initView,
 * which goes through initData to doWork and requests the detail for the orderId passed in the
 * intent. getResult fills the text views from the returned IntegralOrderDetailInfo when status is
 * 0. It loads the goods picture from the intent's pic extra, not from the response. Any other
 * status only shows the server's message.
 */
package com.garteno.wenwanstyle.activity.official;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.IntegralOrderDetailEntity;
import com.garteno.wenwanstyle.entity.home.IntegralOrderDetailInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**兑换记录提交订单详情
 *
 */
public class DhDetailActivity extends BaseActivity {
    @ViewInject(R.id.goods_img_min)
    private ImageView goodsImg;
    @ViewInject(R.id.jifen_tv)
    private TextView jifen_tv;
    @ViewInject(R.id.goods_price)
    private TextView goods_price;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.createTime)
    private TextView createTime;
    @ViewInject(R.id.freight)
    private TextView freight;
    @ViewInject(R.id.orderStatus)
    private TextView orderStatus;

    public void initView() {
        initData();
    }

    public void initData() {
        List<String> list = new ArrayList<String>();
        list.add(null);
        list.add(null);

        // orderId and pic are the extras that DhRecodingActivity sets when a list row is tapped.
        doWork(true, getIntent().getStringExtra("orderId"));
    }

    /**
     * 积分兑换记录详情
     *
     * @param isShow
     */
    private void doWork(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // getResult tells this reply apart by its entity type rather than by the tag 1 sent here.
        NetManager.doNetWork(this, "app/order/getIntegralOrderDetail",
                IntegralOrderDetailEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success; any other status shows a toast and leaves the views unfilled.
        if (entity.getStatus() == 0) {
            if (entity instanceof IntegralOrderDetailEntity) {
                IntegralOrderDetailInfo data = ((IntegralOrderDetailEntity) entity)
                        .getData();
                // Points, cash, exchange time and freight get text prefixes; the order status
                // string is shown as received.
                jifen_tv.setText("积分：" + data.getGoodsIntegral());
                goods_price.setText("现金：¥" + data.getGoodsFinalPrice());
                name_tv.setText(data.getGoodsName());
                createTime.setText("兑换时间：" + data.getCreateTime());
                freight.setText("¥" + data.getFreight());
                orderStatus.setText(data.getOrderStatus());
                // The picture URL comes from the launching intent, not from data.
                getImageLoader().displayImage(
                        getIntent().getStringExtra("pic"), goodsImg,
                        ImageLoaderOptionUtil.getDefault50());
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("兑换详情");
        contentView(R.layout.ac_duihuan_detail);
        initView();
    }


}
