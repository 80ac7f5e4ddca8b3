/*
 * Lists the signed-in user's orders requested with status "4" in a pull-to-refresh list, one card
 * per order with its goods, total and freight, and lets the user open an order, review it or start
 * a refund. onResume and both pull callbacks go through doWork, which posts the page request.
 * requestSuccess appends the returned page to list, pushes it into the adapter and stores the next
 * page number. A refresh (tag 1) replaces list with an empty one before the request while a
 * load-more (tag 2) keeps it, so the same append in requestSuccess serves both. Each card's
 * buttons are set up in the adapter's convert method from the order's status text, comment flag
 * and whole-refund flag.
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

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaitPingjiaActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {


    /**
     * Read once when the activity object is built; onCreate calls getUserid on it without a null
     * check, so it must be set by then.
     */
    private UserInfo info = App.getInstance().getInfo();
    @ViewInject(R.id.ll_item)
    private BaseCommonAdapter<MineOrderBean> adapter;

    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView listView;
    TipsTwoButtonDialog dialog;


    /**
     * Created fresh by each refresh in doWork and grown by requestSuccess; it is still null while
     * onCreate builds the adapter.
     */
    private List<MineOrderBean> list;
    /**
     * Next page to request on pull-up; requestSuccess sets it to the server's current page plus
     * one, so a response for page 2 leaves 3 here.
     */
    int pageIndex = 1;
    private String userId;
    int counts;
    String orderStatus = "4";
    /**
     * Two-decimal formatter for the refund amount passed to ReturnMoneyActivity, e.g. 25.0 becomes
     * "25.00".
     */
    private DecimalFormat df;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("待评价");
        userId = info.getUserid();
        df = new DecimalFormat("0.00");
        // The layout holding common_pull_listView is set here, before the listView field is used
        // on the following lines.
        contentView(R.layout.common_pull_listview);
        listView.setOnRefreshListener(this);
        // BOTH enables pull-down refresh and pull-up load-more, which reach the two
        // OnRefreshListener2 callbacks at the end of the class.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initAdapter();
        listView.getRefreshableView().setDividerHeight(8);
        listView.setAdapter(adapter);
    }


    private void initAdapter() {
        // Builds the order-card adapter over ac_waitpaying; list is still null at this point, so
        // rows only appear once requestSuccess hands data over through UpDate.
        adapter = new BaseCommonAdapter<MineOrderBean>(WaitPingjiaActivity.this, list, R.layout.ac_waitpaying) {
            @Override
            public void convert(ViewHolder helper, final MineOrderBean item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.status,item.getOrderStatus());
                TextView status = (TextView) helper.getView(R.id.status);
                Button tuikuan = (Button) helper.getView(R.id.tuikuan);
                Button look_logistics = (Button) helper.getView(R.id.look_logistics);
                Button receipt = (Button) helper.getView(R.id.receipt);
                TextView tv_tuikuanzhong = (TextView) helper.getView(R.id.tv_tuikuanzhong);
                LinearLayout view1 = (LinearLayout) helper.getView(R.id.item_view);

                helper.setData(R.id.shop_name, item.getStoreName());
                helper.setData(R.id.zong_num, "共计" + item.getCount() + "件宝贝");
                String totalAmt = item.getTotalAmt();
                DecimalFormat myformat=new DecimalFormat("0.00");
                // An empty amount is treated as zero so parseDouble does not throw; e.g. "" shows
                // as ￥0.00 and "12.5" as ￥12.50.
                if (totalAmt.equals("")){
                    totalAmt="0.00";
                }
                String str = myformat.format(Double.parseDouble(totalAmt));
                helper.setData(R.id.zong_pric, "合计：￥" +str );
                helper.setData(R.id.fare_price, "含运费￥" + item.getFreight());
                LinearLayout ll_data = (LinearLayout) helper.getView(R.id.ll_item_data);
                // Card views are recycled, so goods views added for an earlier order are cleared
                // before this order's goods are inflated.
                ll_data.removeAllViews();
                List<MineOrderBean.ListBean> datalist = item.getList();

                // One item_orderdetail view per goods line, holding name, price, quantity and
                // picture, appended in list order.
                for (int i = 0; i < datalist.size(); i++) {
                    View view6 = LayoutInflater.from(WaitPingjiaActivity.this).inflate(R.layout.item_orderdetail, null);
                    ImageView shop_img = (ImageView) view6.findViewById(R.id.shop_img);
                    TextView shop_title = (TextView) view6.findViewById(R.id.shop_title);
                    TextView shop_price = (TextView) view6.findViewById(R.id.shop_price);
                    TextView shop_num = (TextView) view6.findViewById(R.id.shop_num);

                    shop_title.setText(datalist.get(i).getGoodsName());
                    shop_price.setText("￥" + datalist.get(i).getGoodsPrice());
                    shop_num.setText("x" + datalist.get(i).getGoodsNum());
                    String pic = datalist.get(i).getPicUrl();
                    getImageLoader().displayImage(pic, shop_img, ImageLoaderOptionUtil.getDefault300());
                    ll_data.addView(view6);
                }
                // The first goods line is also written into the card's own shop_* fields.
                if (item.getList().size() > 0) {
                    helper.setData(R.id.shop_title, item.getList().get(0).getGoodsName());
                    helper.setData(R.id.shop_price, item.getList().get(0).getGoodsPrice());
                    helper.setData(R.id.shop_num, "X" + item.getList().get(0).getGoodsNum());
                    helper.setHttpImage(R.id.shop_img, item.getList().get(0).getPicUrl());
                }

                LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
                // Tapping the card opens OrderDetailActivity for this order with tag "0".
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", item.getOrderId());
                        Log.i("orderId", item.getOrderId());
                        bundle.putString("tag","0");
                        InputActivity(OrderDetailActivity.class, bundle);
                    }
                });
                // Only orders whose status text is exactly "已确认收货" get the review and refund
                // buttons. Any other status gets the alternate text colour and has those buttons
                // hidden, because rows are recycled and buttons shown for an earlier row would
                // otherwise stay visible.
                if (item.getOrderStatus().equals("已确认收货")) {
                    tv_tuikuanzhong.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    status.setTextColor(getResources().getColor(R.color.color_666));
                    tuikuan.setVisibility(View.VISIBLE);
                    tuikuan.setText("评价订单");
                    //0评价
                    if (item.getIsComment().equals("0")) {
                        // The review screen gets the order id, goods id, the goods list as a
                        // Serializable and type "1"; the cast requires the list returned by
                        // getList to be serializable.
                        tuikuan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", item.getOrderId());
                                bundle.putString("goodsId", item.getGoodsId());
                                bundle.putSerializable("list", (Serializable) item.getList());
                                bundle.putString("type", "1");
                                Log.i("集合","" +item.getList().size() );
                                InputActivity(OrderEvaluateActivity.class, bundle);
                            }
                        });
                    } else {
                        tuikuan.setVisibility(View.GONE);
                    }
                    receipt.setVisibility(View.VISIBLE);
                    receipt.setText("退款");
                    // The refund button gets a click handler only when isWholeRefund is "1";
                    // otherwise the else branch below hides it.
                    if (item.getIsWholeRefund().equals("1")) {

                        receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Orders with more than one goods line go to the order detail page
                                // instead of straight to the refund form.
                                if (item.getList().size() > 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", item.getOrderId());
                                    Log.i("orderId", item.getOrderId());
                                    bundle.putString("tag","0");
                                    InputActivity(OrderDetailActivity.class, bundle);
                                } else {
                                    // Same empty-to-zero rule as the card's total; the two-decimal
                                    // string and the freight go to Arith.sub, and df formats that
                                    // result again before it is passed as orderRefundAmt.
                                    String totalAmt = item.getTotalAmt();
                                    DecimalFormat myformat=new DecimalFormat("0.00");
                                    if (totalAmt.equals("")){
                                        totalAmt="0.00";
                                    }
                                    String str = myformat.format(Double.parseDouble(totalAmt));
                                    double orderRefundAmt = Arith.sub(str, item.getFreight());
                                    Log.i("orderRefundAmt","***"+str+"///"+item.getFreight()+"---"+orderRefundAmt);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNumber", item.getOrderId());
                                    bundle.putString("storeId", item.getStoreId());
                                    bundle.putString("goodsId", item.getGoodsId());
                                    bundle.putString("goodsNum", item.getCount());
                                    bundle.putString("orderRefundAmt", df.format(orderRefundAmt));
                                    bundle.putString("waitship", "");
                                    InputActivity(ReturnMoneyActivity.class, bundle);
                                }
                            }
                        });
                    } else {
                        receipt.setVisibility(View.GONE);
                    }

                } else {
                    tuikuan.setVisibility(View.GONE);
                    receipt.setVisibility(View.GONE);
                    status.setTextColor(getResources().getColor(R.color.color_e37174));
                }

            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after OrderEvaluateActivity or
        // ReturnMoneyActivity closes, and as a refresh (tag 1) reloads from the first page.
        doWork(true, 1, userId, orderStatus, pageIndex);
    }

    /**
     * @param orderStatus 3：待收货；4：待评论
     */
    private void doWork(boolean isShow, int tag, String userId, String orderStatus, int pageIndex) {
        // Only the local parameter is reset here; the pageIndex field keeps its value until
        // requestSuccess overwrites it.
        if (tag == 1) {//如果是刷新，重置pageIndex
            pageIndex = 1;
            list = new ArrayList<>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("orderStatus",  orderStatus + "");
        // The argument order here is (isShow, tag, userId, orderStatus, pageIndex), which differs
        // from doWork in WaitReceiptActivity.
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderList.do", MineOrderEntity.class, params, this, tag, isShow);
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Ends the pull animation before the data is processed, so the spinner stops even when the
        // page comes back empty.
        listView.onRefreshComplete();
        MineOrderEntity mineOrderEntity = (MineOrderEntity) entity;
        List<MineOrderBean> newList = mineOrderEntity.getData().getDataList();
        counts = ((MineOrderEntity) entity).getData().getCount();
        if (newList != null) {
            // Appends whether the page came from a refresh or a load-more; after a refresh list
            // was emptied by doWork, so it then holds only the new page.
            list.addAll(newList);
            adapter.UpDate(list);
        }
        pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
        pageIndex++;

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        listView.onRefreshComplete();
        // A failure only ends the spinner and shows the server message; list and pageIndex keep
        // their values, so a failed pull-up asks for the same page again.
        showToast(entity.getMsg());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down passes isShow true and restarts from page 1.
        doWork(true, 1, userId, orderStatus, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up uses tag 2, which keeps the current list, and requests the page stored by
        // requestSuccess with isShow false.
        doWork(false, 2, userId, orderStatus, pageIndex);
    }
}
