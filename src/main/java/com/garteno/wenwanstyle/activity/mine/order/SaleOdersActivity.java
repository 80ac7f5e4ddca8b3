/*
 * Shows the user's after-sale orders in a pull-to-refresh list that can be pulled both down and
 * up. onCreate calls initView, which builds the row adapter and sends the first page request.
 * doWork posts userId, pageIndex and page size to the service-order endpoint. getResult appends
 * each returned page to the shared list, pushes the list into the adapter and stores the next page
 * number in pageIndex. Each row shows store, refund status, totals and one inflated sub-view per
 * goods entry, and links to the refund-progress and order-detail screens by the refund id.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.SaleOrderEntity;
import com.garteno.wenwanstyle.entity.mine.saleorder.DataListBean;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后订单
 */
public class SaleOdersActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView listView;
    /**
     * Null until the first doWork call with tag 1 replaces it with an empty ArrayList; after that
     * every successful page is appended here.
     */
    private List<DataListBean> list;
    private BaseCommonAdapter<DataListBean> adapter;
    /**
     * Next page to request; getResult sets it to the server's current page plus one.
     */
    int pageIndex = 1;
    private UserInfo info = App.getInstance().getInfo();
    /**
     * These three fields are overwritten on every row bind, so they hold the ids of whichever row
     * convert bound last.
     */
    private String orderId;
    private String orderRefundId;
    private String orderRefundNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("售后订单");
        contentView(R.layout.common_pull_listview);
        initView();
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);//允许上拉和下拉

    }

    public void initView() {
        // The adapter is created while list is still null; rows appear only once getResult passes
        // the filled list through UpDate.
        adapter = new BaseCommonAdapter<DataListBean>(this, list, R.layout.ac_waitpaying) {
            @Override
            public void convert(ViewHolder helper, final DataListBean item, int position) {
                super.convert(helper, item, position);
                Button tuikuan = helper.getView(R.id.tuikuan);
                // Rows reuse the pending-payment layout, so the refund button is hidden and the
                // other button is relabelled as the refund-progress link.
                tuikuan.setVisibility(View.GONE);
                final Button receipt = helper.getView(R.id.receipt);
                receipt.setText("退款进度");
                helper.setData(R.id.shop_name, item.getStoreName());
                helper.setData(R.id.status, item.getOrderRefundStatus());
                helper.setData(R.id.shop_title, item.getGoodsName());
                helper.setData(R.id.zong_num, "共计" + item.getCount() + "件宝贝");

                String totalAmt = item.getTotalAmt();
                DecimalFormat myformat = new DecimalFormat("0.00");
                // An empty amount is shown as zero instead of being passed to parseDouble; for
                // example "12.5" formats as "12.50" and "" as "0.00".
                if (totalAmt.equals(""))
                    totalAmt = "0.00";
                String str = myformat.format(Double.parseDouble(totalAmt));
                helper.setData(R.id.zong_pric, "合计：￥" + str);

                helper.setData(R.id.fare_price, "含运费￥" + item.getFreight());
                helper.setHttpImage(R.id.shop_img, item.getGoodsPicAddress(), ImageLoaderOptionUtil.getDefault300());
                orderId = item.getOrderId();
                orderRefundId = item.getOrderRefundId();
                orderRefundNumber = item.getOrderRefundNumber();
                LinearLayout ll_data = helper.getView(R.id.ll_item_data);
                // Bound rows are recycled, so old goods sub-views must be removed before adding
                // this order's entries, or they would pile up.
                ll_data.removeAllViews();
                //添加多条商品信息
                List<DataListBean.ListStoreBean> datalist = item.getList();
                for (int i = 0; i < datalist.size(); i++) {
                    final View itemView = LayoutInflater.from(SaleOdersActivity.this).inflate(R.layout.item_orderdetail, null);

                    ImageView shop_img = (ImageView) itemView.findViewById(R.id.shop_img);
                    TextView shop_title = (TextView) itemView.findViewById(R.id.shop_title);
                    TextView shop_price = (TextView) itemView.findViewById(R.id.shop_price);
                    TextView shop_num = (TextView) itemView.findViewById(R.id.shop_num);
                    final Button receipt_bt = (Button) itemView.findViewById(R.id.receipt_bt);
                    receipt_bt.setVisibility(View.GONE);
                    shop_title.setText(datalist.get(i).getGoodsName());
                    shop_price.setText("￥" + datalist.get(i).getGoodsPrice() + "");
                    shop_num.setText("x" + datalist.get(i).getGoodsNum() + "");
                    String pic = datalist.get(i).getPicUrl();
                    getImageLoader().displayImage(pic, shop_img, ImageLoaderOptionUtil.getDefault300());
                    ll_data.addView(itemView);
                }
                // When the order has goods, the header price, count and image take the first
                // entry's values, replacing the image set from getGoodsPicAddress above.
                if (item.getList().size() > 0) {
                    helper.setData(R.id.shop_price, "￥" + item.getList().get(0).getGoodsPrice());
                    helper.setData(R.id.shop_num, "x" + item.getList().get(0).getGoodsNum());
                    helper.setHttpImage(R.id.shop_img, item.getList().get(0).getPicUrl());
                }
                receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        // The progress screen receives the refund id under the key "orderId", not
                        // the order id.
                        bd.putString("orderId", item.getOrderRefundId());
                        InputActivity(ReturnRMBProgressActivity.class, bd);
                    }
                });
                LinearLayout ll_item = helper.getView(R.id.ll_item);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "1");
                        // Tag "1" plus the refund id opens the detail screen for this refund
                        // order.
                        bundle.putString("orderId",item.getOrderRefundId());
                        InputActivity(OrderDetailActivity.class,bundle);
                    }
                });
            }
        };

        listView.getRefreshableView().setDividerHeight(8);
        listView.setOnRefreshListener(this);
        // Loads page 1 with a progress indicator before the adapter is attached.
        doWork(true, info.getUserid(), pageIndex, 1);
        listView.setAdapter(adapter);
    }

    private void doWork(boolean isShow, String userId, int pageIndex, int tag) {
        if (tag == 1) {
            // Only the request parameter is reset here, so page 1 is sent; the pageIndex field is
            // left to getResult.
            pageIndex = 1;

            // A new empty list replaces the old one, so a pull-down refresh starts from scratch
            // instead of appending.
            list = new ArrayList<>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // The request tag given to NetManager is the literal 1, so the tag argument only decides
        // whether the list is reset, and the reply is handled in getResult's tag 1 branch.
        NetManager.doNetWork(this, "app/userOrder/selectUserServiceOrderList.do", SaleOrderEntity.class, params, this, 1, isShow);

    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // The pull indicator is stopped first, so it ends on both success and error replies.
        listView.onRefreshComplete();
        if (entity.getStatus() == 0) {

            SaleOrderEntity saleOrderEntity = (SaleOrderEntity) entity;
            List<DataListBean> newlist = saleOrderEntity.getData().getDataList();
            if (entity.getTag() == 1) {
                list.addAll(newlist);
                adapter.UpDate(list);
            }
            // The next page is the server's current page plus one; for example, currentPage 2
            // makes the next pull-up ask for page 3.
            pageIndex = ((SaleOrderEntity) entity).getData().getCurrentPage();
            pageIndex = pageIndex + 1;
            if (entity.getTag() == 2) {
                list.addAll(newlist);
                adapter.UpDate(list);
            }
            pageIndex = ((SaleOrderEntity) entity).getData().getCurrentPage();
            pageIndex = pageIndex + 1;
        } else {
            // A non-zero status shows the server message and leaves the list and pageIndex
            // unchanged.
            showToast("---" + entity.getMsg());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The field pageIndex is passed here, but tag 1 makes doWork send page 1 and clear the
        // list.
        doWork(false, info.getUserid(), pageIndex, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Tag 2 keeps the current list, so the page at pageIndex is appended to it.
        doWork(false, info.getUserid(), pageIndex, 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the default case exists, so clicks do nothing beyond the base handling.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
