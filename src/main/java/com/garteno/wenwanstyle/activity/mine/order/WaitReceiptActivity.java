/*
 * Lists the signed-in user's orders requested with status "3" in a pull-to-refresh list and lets
 * the user confirm receipt, view logistics, open an order or start a refund. onResume and the pull
 * callbacks call doWork, and getResult handles the responses by request tag: 1 for refresh, 3 for
 * load-more and 4 for confirming receipt. The list view gets its adapter, refresh listener and
 * pull mode only in initView, which getResult calls after each successful refresh. The pull
 * callbacks therefore cannot fire before the first page has arrived. Confirming receipt shows a
 * dialog, posts confirmGoods and then reloads the first page.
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
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineOrderBean;
import com.garteno.wenwanstyle.entity.mine.MineOrderEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.Arith;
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
 * 待收货
 */
public class WaitReceiptActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {


    /**
     * Replaced by a new instance every time initView runs, that is on every successful refresh.
     */
    private BaseCommonAdapter<MineOrderBean> adapter;

    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView listView;
    TipsTwoButtonDialog dialog;
    /**
     * Reset to an empty list by each refresh in doWork, then filled by getResult.
     */
    private List<MineOrderBean> list;
    /**
     * Next page for pull-up; getResult sets it to the response's current page plus one, e.g. 2
     * after the first page.
     */
    int pageIndex = 1;
    String userId;
    String orderStatus = "3";
    int counts;
    private DecimalFormat df;
    /**
     * Read when the activity object is built; onCreate calls getUserid on it without a null check.
     */
    private UserInfo info = App.getInstance().getInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("待收货");
        // Unlike onCreate in WaitPingjiaActivity, this sets no adapter or listener on listView;
        // that waits for initView.
        contentView(R.layout.common_pull_listview);
        userId = info.getUserid();
        df = new DecimalFormat("0.00");
    }


    public void initView() {
        // Each call rebuilds the adapter over the current list and attaches it, the divider, the
        // refresh listener and the pull mode to listView.
        adapter = new BaseCommonAdapter<MineOrderBean>(this, list,
                R.layout.ac_waitpaying) {
            @Override
            public void convert(ViewHolder helper, final MineOrderBean item, int position) {
                super.convert(helper, item, position);
                TextView status = (TextView) helper.getView(R.id.status);
                status.setText("待收货");
                Button look_logistics = (Button) helper.getView(R.id.look_logistics);
                look_logistics.setVisibility(View.VISIBLE);
                final Button tuikuan = (Button) helper.getView(R.id.tuikuan);
                Log.i("商品",""+item.getIsWholeRefund());
                // The refund button is shown only for orders with isWholeRefund "1"; its click
                // handler is assigned again further down in convert.
                if (item.getIsWholeRefund().equals("1")){
                    tuikuan.setVisibility(View.VISIBLE);
                    tuikuan.setText("退款");
                    tuikuan.setOnClickListener(WaitReceiptActivity.this);
                }else{
                    tuikuan.setVisibility(View.GONE);
                }
                final Button receipt = (Button) helper.getView(R.id.receipt);
                receipt.setText("确认收货");
                helper.setData(R.id.shop_name, item.getStoreName());
                // The fixed "待收货" text set above is overwritten here with the status text from the
                // server.
                helper.setData(R.id.status, item.getOrderStatus());
                helper.setData(R.id.zong_num, "共计" + item.getCount() + "件宝贝");
                String totalAmt = item.getTotalAmt();
                DecimalFormat myformat=new DecimalFormat("0.00");
                // An empty amount is treated as zero before parseDouble; e.g. "" shows ￥0.00 and
                // "8" shows ￥8.00.
                if (totalAmt.equals("")){
                    totalAmt="0.00";
                }
                String str = myformat.format(Double.parseDouble(totalAmt));
                helper.setData(R.id.zong_pric, "合计：￥" + str);
                helper.setData(R.id.fare_price, "含运费￥" +item.getFreight());
                LinearLayout ll_data = (LinearLayout) helper.getView(R.id.ll_item_data);
                // Card views are recycled, so goods rows of a previous order are removed before
                // this order's rows are added.
                ll_data.removeAllViews();
                List<MineOrderBean.ListBean> datalist = item.getList();

                for (int i = 0; i < datalist.size(); i++) {
                    View view5 = LayoutInflater.from(WaitReceiptActivity.this).inflate(R.layout.item_orderdetail, null);
                    ImageView shop_img = (ImageView) view5.findViewById(R.id.shop_img);
                    TextView shop_title = (TextView) view5.findViewById(R.id.shop_title);
                    TextView shop_price = (TextView) view5.findViewById(R.id.shop_price);
                    TextView shop_num = (TextView) view5.findViewById(R.id.shop_num);
                    Button  receipt_bt = (Button) view5.findViewById(R.id.receipt_bt);
                    // Each goods row's own receipt button is hidden; receipt is confirmed per
                    // order through the card's receipt button.
                    receipt_bt.setVisibility(View.GONE);
                    shop_title.setText(datalist.get(i).getGoodsName());
                    shop_price.setText("￥" + datalist.get(i).getGoodsPrice());
                    shop_num.setText("x" + datalist.get(i).getGoodsNum());
                    String pic = datalist.get(i).getPicUrl();
                    getImageLoader().displayImage(pic, shop_img, ImageLoaderOptionUtil.getDefault300());
                    ll_data.addView(view5);
                }
                // The first goods line also fills the card's shop_* fields, using the same ￥ and
                // lowercase x prefixes as the goods rows.
                if (item.getList().size() > 0) {
                    helper.setData(R.id.shop_title, item.getList().get(0).getGoodsName());
                    helper.setData(R.id.shop_price, "￥" + item.getList().get(0).getGoodsPrice());
                    helper.setData(R.id.shop_num, "x" + item.getList().get(0).getGoodsNum());
                    helper.setHttpImage(R.id.shop_img, item.getList().get(0).getPicUrl());
                }

                LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
                // Opens OrderDetailActivity with the order id, the order itself as "item" and an
                // empty tag.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", item.getOrderId());
                        bundle.putSerializable("item", item);
                        bundle.putString("tag","");
                        InputActivity(OrderDetailActivity.class, bundle);
                    }
                });


               receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog's confirm listener posts confirmGoods with this order's id
                        // and dismisses the dialog; the list is reloaded when the tag 4 response
                        // reaches getResult.
                        dialog = new TipsTwoButtonDialog(WaitReceiptActivity.this, "确定收货？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmGoods(true, item.getOrderId());
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // LogisticsWebActivity receives the order's logistics id and tracking number.
                look_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("logisticsId", item.getLogisticsId());
                        bundle.putString("logisticsNumber", item.getLogisticsNumber());
                        InputActivity(LogisticsWebActivity.class, bundle);
                    }
                });
               tuikuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // More than one goods line sends the user to the order detail page instead
                        // of the refund form.
                        if (item.getList().size()>1){
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", item.getOrderId());
                            bundle.putSerializable("item", item);
                            bundle.putString("tag","");
                            InputActivity(OrderDetailActivity.class, bundle);
                        }else{
                          if (item.getIsWholeRefund().equals("1")){
                              // The refund amount is Arith.sub of the raw total and the freight,
                              // formatted to two decimals by df.
                              String orderRefundamt = df.format(Arith.sub(item.getTotalAmt(), item.getFreight()));
                              Bundle bundle = new Bundle();
                              bundle.putString("orderNumber", item.getOrderId());
                              bundle.putString("storeId",item.getStoreId() );
                              bundle.putString("goodsId", item.getGoodsId());
                              bundle.putString("goodsNum", item.getCount());
                              bundle.putString("orderRefundAmt", orderRefundamt);
                              bundle.putString("waitship", "");
                              InputActivity(ReturnMoneyActivity.class, bundle);

                           }
                        }

                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(8);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

    }


    @Override
    protected void onResume() {
        super.onResume();
        doWork(true, userId, orderStatus, 1, pageIndex);

    }

    private void doWork(boolean isShow, String userId, String orderStatus, int tag, int pageIndex) {
        // Only the local pageIndex is reset; the field changes when getResult handles the
        // response. Argument order here is (isShow, userId, orderStatus, tag, pageIndex).
        if (tag == 1) {//如果是刷新，重置pageIndex
            pageIndex = 1;
            list = new ArrayList<>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("orderStatus", orderStatus + "");
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderList.do", MineOrderEntity.class, params, this, tag, isShow);
    }

    /**
     * 确定收货
     */

    private void confirmGoods(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // Uses tag 4, so getResult shows the returned message and reloads page 1.
        NetManager.doNetWork(this, "app/userOrder/confirmGoods.do", MineOrderEntity.class, params, this, 4, isShow);
    }

    /**
     * 取消定单
     */
    private void cancelOrder(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("cancelType", "1");
        NetManager.doNetWork(this, "app/userOrder/cancelOrder.do", MineOrderEntity.class, params, this, 2, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        listView.onRefreshComplete();
        // Responses that are not a MineOrderEntity or carry no data skip the list branches but
        // still reach the tag 4 check below.
        if (entity instanceof MineOrderEntity) {
            MineOrderEntity mineOrderEntity = (MineOrderEntity) entity;
            if (mineOrderEntity != null && mineOrderEntity.getData() != null) {
                List<MineOrderBean> newList = mineOrderEntity.getData().getDataList();
                // The list and adapter change only when status is 0; otherwise the server message
                // is shown, and pageIndex is still taken from the response.
                if (entity.getTag() == 1) {//刷新
                        if (entity.getStatus() == 0) {

                            if (newList != null) {
                                list.addAll(newList);
                            }
                            // initView must run before UpDate, since the adapter field is assigned
                            // only there and a new one is made on each refresh.
                            initView();
                            adapter.UpDate(list);                        } else {
                            showToast("---" + entity.getMsg());
                        }
                        pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
                        pageIndex++;
                }
                // Load-more appends the page to the existing list and updates the adapter created
                // by the last refresh.
                if (entity.getTag() == 3) {///加载更多
                    if (newList != null) {
                        list.addAll(newList);
                        adapter.UpDate(list);
                    }
                    pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
                    pageIndex++;
                }
            }
        }
        // After confirming receipt, shows the message and reloads; the pageIndex passed has no
        // effect because tag 1 resets it to 1.
        if (entity.getTag() == 4) {
            showToast(entity.getMsg());
            doWork(true, userId, orderStatus, 1, pageIndex);
        }


    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down refreshes with isShow false, restarting at page 1.
        doWork(false, userId, orderStatus, 1, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up uses tag 3 and the page stored by getResult; the list is not reset, so the new
        // page is appended.
        doWork(false, userId, orderStatus, 3, pageIndex);
    }
}
