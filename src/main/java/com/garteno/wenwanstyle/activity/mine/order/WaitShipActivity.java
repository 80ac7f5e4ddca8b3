/*
 * Shows the signed-in user's orders that are waiting to ship as a pull-to-refresh list, with one
 * paged request per load. Each request carries a tag that tells getResult what to do with the
 * response: tag 1 replaces the list with the first page, tag 0 appends the next page, and tag 2 is
 * the reply to a ship reminder. The pageIndex field carries the paging position from one response
 * to the next pull-up. Each row offers a refund button and a ship-reminder button, and tapping the
 * row opens the order detail.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.content.Intent;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaitShipActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView listView;

    private BaseCommonAdapter<MineOrderBean> adapter;

    private List<MineOrderBean> list;

    private DecimalFormat df;

    /**
     * pageIndex holds the page that the next pull-up requests; getResult sets it to the server's
     * current page plus one after every list response. counts is filled from each list response.
     */
    int counts,pageIndex = 1;

    String userId;
    /**
     * Every list request sends this status, so the server returns only orders in state "2".
     */
    String orderStatus = "2";

    private UserInfo info = App.getInstance().getInfo();
    /**
     * Sent as phoneType with every ship-reminder request made through AwakeSend.
     */
    private String phoneType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("待发货");
        contentView(R.layout.common_pull_listview);
        userId = info.getUserid();
        // Used by the refund click to format the refund amount with exactly two decimals.
        df = new DecimalFormat("0.00");
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the first page when the activity is brought back with the refund action, so the
        // updated order list shows without waiting for a pull.
        if (null != intent) {
            String action = intent.getAction();
            if (null != action && action.equals("退款成功")) {
                doWork(true, 1,userId,orderStatus,pageIndex);
            }
        }
    }

  public void initView() {
      // The adapter is built before any data has arrived; getResult passes it the filled list
      // through UpDate after each load.
      adapter=new BaseCommonAdapter<MineOrderBean>(this,list,R.layout.ac_waitpaying) {

          @Override
          public void convert(ViewHolder helper,final MineOrderBean item,final int position) {
              super.convert(helper, item, position);
              TextView status = helper.getView(R.id.status);
              status.setText("待发货");
              Button tuikuan = helper.getView(R.id.tuikuan);
              tuikuan.setText("退款");

              final Button receipt = helper.getView(R.id.receipt);
              // A store id of "-1" hides the reminder button. This is set on every bind because
              // rows are recycled and could keep the previous order's visibility.
              if(item.getStoreId().equals("-1")){
                  receipt.setVisibility(View.GONE);
              }else{
                  receipt.setVisibility(View.VISIBLE);
              }
              receipt.setText("提醒发货");
              // Each row gets its own AwakeSend holding that order's store and order ids, so a tap
              // always reminds the order shown in that row.
              receipt.setOnClickListener(new AwakeSend(item.getStoreId(),item.getOrderId()));

              helper.setData(R.id.shop_name, item.getStoreName());
              helper.setData(R.id.status,item.getOrderStatus());
              String totalAmt = item.getTotalAmt();
              DecimalFormat myformat = new DecimalFormat("0.00");
              // An empty total is replaced before parsing, because Double.parseDouble would throw
              // on "". A total of "88.8" is shown as "88.80".
              if (totalAmt.equals("")) {
                  totalAmt = "0.00";
              }
              String formattedTotal = myformat.format(Double.parseDouble(totalAmt));

              helper.setData(R.id.zong_num, "共计" + item.getCount() + "件宝贝");
              helper.setData(R.id.zong_pric, "合计：￥" + formattedTotal);
              helper.setData(R.id.fare_price, "含运费￥" + item.getFreight());
              LinearLayout ll_data = helper.getView(R.id.ll_item_data);
              // Recycled rows still hold the goods views of the order they showed before; clearing
              // them first keeps goods from piling up across binds.
              ll_data.removeAllViews();
              List<MineOrderBean.ListBean> datalist = item.getList();
              for (int i = 0; i < datalist.size(); i++) {
                  View itemView = LayoutInflater.from(WaitShipActivity.this).inflate(R.layout.item_orderdetail, null);
                  ImageView shop_img = (ImageView) itemView.findViewById(R.id.shop_img);
                  TextView shop_title = (TextView) itemView.findViewById(R.id.shop_title);
                  TextView shop_price = (TextView) itemView.findViewById(R.id.shop_price);
                  TextView shop_num = (TextView) itemView.findViewById(R.id.shop_num);
                  final Button receipt_bt = (Button) itemView.findViewById(R.id.receipt_bt);

                  receipt_bt.setVisibility(View.GONE);
                  shop_title.setText(datalist.get(i).getGoodsName());
                  shop_price.setText("￥" + datalist.get(i).getGoodsPrice());
                  shop_num.setText("x" + datalist.get(i).getGoodsNum());
                  String pic = datalist.get(i).getPicUrl();
                  getImageLoader().displayImage(pic, shop_img, ImageLoaderOptionUtil.getDefault300());
                  ll_data.addView(itemView);
              }
              final LinearLayout ll_item = helper.getView(R.id.ll_item);
              // Also writes the first goods line into the row's own title, price, count and image
              // views. This is skipped for an order with no goods lines.
              if (item.getList().size() > 0) {
                  helper.setData(R.id.shop_title, item.getList().get(0).getGoodsName());
                  Log.e("name","------"+item.getList().get(0).getGoodsName());
                  helper.setData(R.id.shop_price, "￥" + item.getList().get(0).getGoodsPrice());
                  helper.setData(R.id.shop_num, "x" + item.getList().get(0).getGoodsNum());
                  helper.setHttpImage(R.id.shop_img, item.getList().get(0).getPicUrl());
              }
              tuikuan.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // An order with several goods lines is refunded from the detail screen. A
                      // single-goods order goes straight to ReturnMoneyActivity with the refund
                      // amount worked out here.
                      if(item.getList().size()>1){
                          Bundle bundle=new Bundle();
                          bundle.putString("orderId",item.getOrderId());
                          bundle.putString("tag","");
                          InputActivity(OrderDetailActivity.class, bundle);
                      }else {
                          // The refund amount is Arith.sub applied to the total and the freight,
                          // then formatted by df, so a result of 110.5 is sent as "110.50".
                          String orderRefundamt = df.format(Arith.sub(item.getTotalAmt(), item.getFreight()));
                          Bundle bundle = new Bundle();
                          bundle.putString("orderNumber", item.getOrderId());
                          bundle.putString("storeId", item.getStoreId());
                          bundle.putString("goodsId", item.getGoodsId());
                          bundle.putString("goodsNum", item.getCount());
                          bundle.putString("orderRefundAmt", orderRefundamt);
                          bundle.putString("waitship", "-2");
                          InputActivity(ReturnMoneyActivity.class, bundle);
                      }
                  }
              });
              ll_item.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Bundle bundle=new Bundle();
                      bundle.putString("orderId",item.getOrderId());
                      bundle.putString("tag","");
                      InputActivity(OrderDetailActivity.class, bundle);
                  }
              });
          }
      };
    listView.getRefreshableView().setDividerHeight(8);
    listView.setOnRefreshListener(this);
    // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page; each
    // gesture calls one of the listener methods below.
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    listView.setAdapter(adapter);

  }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every return to the screen, so orders changed elsewhere show
        // up.
        doWork(true, 1,userId,orderStatus,pageIndex);
    }


    /**
     * 请求网络
     */
    private void doWork(boolean isShow, int tag, String userId, String orderStatus, int pageIndex) {
        // Tag 1 always asks for page 1 and starts a fresh list, whatever page number the caller
        // passes.
        if(tag==1){
            pageIndex = 1;
            list=new ArrayList<MineOrderBean>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageIndex",""+pageIndex);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("orderStatus", "" + orderStatus);
        // The tag is passed through so getResult can tell a refresh from an append.
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderList.do", MineOrderEntity.class, params, this, tag, isShow);
    }

    /**
     * Sends a ship reminder for one order. Tag 2 makes getResult only toast the server message.
     */
    private void awakeSendGoods(boolean isShow,String storeId,String phoneType,String awakeOrderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId",storeId);
        params.addBodyParameter("phoneType", phoneType);
        params.addBodyParameter("orderId", awakeOrderId);
        NetManager.doNetWork(this, "app/userOrder/awakeSendGoods.do", BaseEntity.class, params, this, 2, isShow);
    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Stops the refresh indicator on every response, including reminder replies, so a pull
        // never stays spinning.
        listView.onRefreshComplete();
        if (entity instanceof MineOrderEntity) {
            MineOrderEntity mineOrderEntity = (MineOrderEntity) entity;
            counts = ((MineOrderEntity) entity).getData().getCount();
            List<MineOrderBean> newList = mineOrderEntity.getData().getDataList();

            // On a refresh, status 0 replaces the list; any other status only shows the message.
            // pageIndex is advanced in both cases.
            if (entity.getTag() == 1) {
                if (entity.getStatus() == 0) {
                    list.clear();
                    if (newList != null) {
                        list.addAll(newList);
                    }
                    adapter.UpDate(list);
                } else {
                    showToast(entity.getMsg());
                }
                // If the server reports current page 1, pageIndex becomes 2, so the next pull-up
                // asks for page 2.
                pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
                pageIndex++;
            }
            // An append adds rows when the page has data, without checking the status, and then
            // advances pageIndex the same way as a refresh.
            if (entity.getTag() == 0) {
                if (newList != null) {
                    list.addAll(newList);
                    adapter.UpDate(list);
                }
                pageIndex = ((MineOrderEntity) entity).getData().getCurrentPage();
                pageIndex++;
            }
        }
        if (entity.getTag() == 2) {
            showToast(entity.getMsg());
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads from page 1 without the loading dialog.
        doWork(false, 1,userId,orderStatus,1);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the page stored by the last response and appends it.
        doWork(false, 0,userId,orderStatus,pageIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            default:
                break;
        }
    }

    /**
     * Click listener that keeps one order's store id and order id and sends the reminder for that
     * pair.
     */
    class AwakeSend implements View.OnClickListener{
        String thisstoreId = "";
        String thisorderId = "";
        public AwakeSend(String storeId,String orderId){
            thisstoreId = storeId;
            thisorderId = orderId;
        }

        @Override
        public void onClick(View v) {
                awakeSendGoods(true,thisstoreId,phoneType,thisorderId);

        }
    }
}
