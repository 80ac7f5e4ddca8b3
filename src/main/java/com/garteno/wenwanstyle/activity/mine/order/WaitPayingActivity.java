/*
 * Lists the user's unpaid orders (orderStatus "1") in a pull-to-refresh list and lets each one be
 * paid or cancelled. onCreate builds the adapter but requests nothing. onResume, pull-down and the
 * right title button each fetch page 1 with tag 1, which replaces the list; pull-up fetches
 * pageIndex with tag 3 and appends. getResult separates list replies from the cancel reply by
 * entity type and tag. List pages update the adapter and set pageIndex to the server's current
 * page plus one, while the cancel request (tag 2) only shows its message.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineOrderBean;
import com.garteno.wenwanstyle.entity.mine.MineOrderEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 待付款
 */
public class WaitPayingActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView listView;
    /**
     * Null until doWork with tag 1 creates a fresh list; tag 3 results are appended to it.
     */
    private List<MineOrderBean> list;
    @ViewInject(R.id.ll_item)
    private BaseCommonAdapter<MineOrderBean> adapter;
    private UserInfo info = App.getInstance().getInfo();
    /**
     * Page used by pull-up; set to the server's current page plus one after each list reply.
     */
    int pageIndex = 1;
    /**
     * Status code sent with every list request; "1" is the status this screen asks for.
     */
    String orderStatus = "1";
    private String userId;
    private String orderId;
    /**
     * Kept as a field so the confirm listener inside the dialog can dismiss the dialog that owns
     * it.
     */
    TipsTwoButtonDialog dialog;
    /**
     * Total order count taken from each list reply.
     */
    int counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("待付款");
        userId = info.getUserid();
        setIbRightImg(R.drawable.confirmpay_rightrefresh);
        contentView(R.layout.common_pull_listview);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);//允许上拉和下拉

        // The adapter starts with the null list; rows show only after getResult pushes the filled
        // list through UpDate.
        adapter = new BaseCommonAdapter<MineOrderBean>(this, list, R.layout.ac_waitpaying) {
            @Override
            public void convert(ViewHolder helper, final MineOrderBean item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.shop_name, item.getStoreName());
                helper.setData(R.id.status, item.getOrderStatus());
                Log.e("name", "------" + item.getGoodsName());
                // An empty amount becomes "0.00" before parsing; for example "30" is shown as
                // "30.00".
                String totalAmt = item.getTotalAmt();
                DecimalFormat myformat = new DecimalFormat("0.00");
                if (totalAmt.equals(""))
                    totalAmt = "0.00";
                String str = myformat.format(Double.parseDouble(totalAmt));
                // This fixed label replaces the status text set from the server a few lines above.
                helper.setData(R.id.status, "待支付");
                helper.setData(R.id.zong_num, "共计" + item.getCount() + "件宝贝");
                helper.setData(R.id.zong_pric, "合计：￥" + str);
                helper.setData(R.id.fare_price, "含运费￥" + item.getFreight());
                // Overwritten on each row bind, so it holds the id of the last row bound.
                orderId = item.getOrderId();
                LinearLayout ll_data = helper.getView(R.id.ll_item_data);
                // Recycled rows still hold the previous order's goods views, so they are cleared
                // before the loop adds this order's entries.
                ll_data.removeAllViews();
                //添加多条商品信息
                List<MineOrderBean.ListBean> datalist = item.getList();
                for (int i = 0; i < datalist.size(); i++) {
                    final View itemView = LayoutInflater.from(WaitPayingActivity.this).inflate(R.layout.item_orderdetail, null);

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
                // With at least one goods entry, the row header shows the first entry's title,
                // price, count and image.
                if (item.getList().size() > 0) {
                    helper.setData(R.id.shop_title, item.getList().get(0).getGoodsName());
                    helper.setData(R.id.shop_price, "￥" + item.getList().get(0).getGoodsPrice());
                    helper.setData(R.id.shop_num, "X" + item.getList().get(0).getGoodsNum());
                    helper.setHttpImage(R.id.shop_img, item.getList().get(0).getPicUrl());
                }

                //确认付款
                Button reseipt = helper.getView(R.id.receipt);
                //取消订单
                Button cancel = helper.getView(R.id.tuikuan);
                LinearLayout ll_item = helper.getView(R.id.ll_item);
                reseipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",item.getOrderId());
                        // The pay screen receives the order id and an empty species value.
                        bundle.putString("species","");
                        InputActivity(ConfirmPayActivity.class,bundle);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm callback captures this row's item, so it cancels the tapped
                        // order rather than the one held in the orderId field.
                        dialog = new TipsTwoButtonDialog(WaitPayingActivity.this, "确认要取消订单吗？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Sent with tag 2, so its reply goes to getResult's
                                        // message-only branch.
                                        cancelOrder(true, item.getOrderId());
                                        dialog.dismiss();
                                    }
                                });
                        Log.e("---------",item.getOrderId()+orderId);

                    }
                });
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",item.getOrderId());
                        // An empty tag is passed, unlike the "1" that the after-sale screen sends
                        // to the same detail screen.
                        bundle.putString("tag","");
                        InputActivity(OrderDetailActivity.class,bundle);
                    }
                });
            }
        };


        listView.getRefreshableView().setDividerHeight(8);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including the first start, so page 1 is
        // reloaded and the list rebuilt from scratch.
        doWork(true, 1, userId, orderStatus, pageIndex);
    }

    private void doWork(boolean isShow, int tag, String userId, String orderStatus, int pageIndex) {
        if (tag == 1) {//下拉刷新
            // Resets only the parameter, so page 1 is sent; the pageIndex field is set later in
            // getResult.
            pageIndex = 1;

            // Tag 1 drops earlier rows so the reply rebuilds the list; tag 3 keeps them for
            // appending.
            list = new ArrayList<>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("orderStatus", orderStatus + "");
        // The tag is passed through so getResult can tell a refresh (1) from an appended page (3).
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderList.do", MineOrderEntity.class, params, this, tag, isShow);
    }
    private void cancelOrder(boolean isShow,String orderId){
        RequestParams params =new RequestParams();
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("cancelType","1");
        // Tag 2 with StringEntity separates this reply from list replies in getResult.
        NetManager.doNetWork(this,"app/userOrder/cancelOrder.do",StringEntity.class,params,this,2,isShow);
    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // The pull indicator is stopped for every reply, including the cancel reply.
        listView.onRefreshComplete();
        // Only list replies are MineOrderEntity; the cancel reply skips this block and falls
        // through to the tag 2 check.
        if (entity instanceof MineOrderEntity) {
            MineOrderEntity mineOrderEntity = (MineOrderEntity) entity;
            List<MineOrderBean> newList = mineOrderEntity.getData().getDataList();
             counts = ((MineOrderEntity) entity).getData().getCount();
            if (entity.getTag() == 1) {
                if (entity.getStatus() == 0) {

                    // A null data list leaves the list as it is, but the adapter is still
                    // refreshed.
                    if (newList != null)
                        list.addAll(newList);
                    adapter.UpDate(list);
                } else {
                    showToast("---" + entity.getMsg());
                }
                // pageIndex advances even when the status is non-zero; for example, currentPage 1
                // gives pageIndex 2.
                pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
                pageIndex = pageIndex + 1;
            }
            // Pull-up replies are appended without a status check, and the adapter updates only
            // when data came back.
            if (entity.getTag() == 3) {

                if (newList != null) {
                    list.addAll(newList);

                adapter.UpDate(list);
                }
                pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
                pageIndex = pageIndex + 1;

            }
        }
        // The cancel reply only shows the server message; the list is not reloaded here.
        if (entity.getTag() == 2) {
            showToast(entity.getMsg());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Shows the progress indicator, and tag 1 forces page 1 and a new list.
        doWork(true, 1, userId, orderStatus, 1);
    }

    @Override
    public void ibClickRight() {
        // The right title image button reloads page 1 without a progress indicator.
        doWork(false, 1, userId, orderStatus, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the stored next page with tag 3, so the rows are appended after the current
        // ones.
        doWork(false, 3, userId, orderStatus, pageIndex);
    }


}
