/*
 * Shows one tab of a store's orders page by page, with the status filter and endpoint set by
 * addDate from a Message's what (0 to 3). The filter and endpoint are kept across recreation
 * through the saved-instance Bundle. Loading starts from several places: initView for tab 0 only,
 * every onResume, and every upDate; each of these restarts at page 1. setResult passes each page
 * to setList. Each row shows the order details. A click opens the refund detail screen on the
 * refund tab and the seller order state screen on the other tabs.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.RefundOrderDetail;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.SellerOrderStateActivity;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.OrderList;
import com.garteno.wenwanstyle.entity.mine.OrderListEntity;
import com.garteno.wenwanstyle.entity.mine.OrderListInfo;
import com.garteno.wenwanstyle.fragment.BaseListFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;

public class OrderListFragment extends BaseListFragment<OrderList> {
    /**
     * Defaults to "2", the same value as index 0; "-1" marks the refund tab and leaves orderStatus
     * out of the request.
     */
    private String orderStatus = "2";
    private String url = "app/storeOrder/selectStoreOrderList.do";
    Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the filter and endpoint after recreation, because the Message that set them in
        // addDate is not delivered again.
        if (savedInstanceState != null) {
            orderStatus = savedInstanceState.getString("orderStatus", orderStatus);
            url = savedInstanceState.getString("url", url);
        }
        // Falls back to the host activity only when addDate supplied none.
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderStatus", orderStatus);
        outState.putString("url", url);
    }

    public void initView(View v) {
        super.initView(v);
        int state = getArguments().getInt("state");
        // Only the first tab loads when its view is built; the others wait for upDate or onResume.
        if (state == 0)
            doWork(true, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 without a progress display.
        doWork(false, 1);
    }

    @Override
    public void doWork(boolean isShow, int tag) {
        if (tag == 1) {
            // Tag 1 resets paging to the first page; other tags continue from the last page sent.
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", App.getInstance().getMineInfo().getStoreId());
        // Sends the current page and then advances it: 1 on refresh, 2 on the next request.
        params.addBodyParameter("pageIndex", pageIndex++ + "");
        // The refund endpoint gets no orderStatus parameter at all.
        if (!orderStatus.equals("-1")) {
            params.addBodyParameter("orderStatus", orderStatus);
        }
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(activity, url, OrderListEntity.class, params, this, tag, isShow);
    }

    @Override
    public void converts(ViewHolder helper, OrderList item, int position) {
        new CreateItemListener(helper, item).inovke();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_orderlist;
    }

    @Override
    public boolean isWork() {
        return false;
    }

    @Override
    public void setResult(BaseEntity entity) {
        if (entity instanceof OrderListEntity) {
            OrderListInfo info = ((OrderListEntity) entity).getData();
            // Hands the rows and the isNext flag to setList with the entity.
            setList(entity, info.getDataList(), info.isNext());
        }
    }

    @Override
    public void addDate(Object object) {
        super.addDate(object);
        if (object instanceof Message) {
            // obj must be an Activity or the cast throws.
            activity = (Activity) ((Message) object).obj;
            switch (((Message) object).what) {
                // Maps index to filter: 0 sends "2", 1 sends "1" and 2 sends "3" on the order list
                // endpoint, while 3 switches to the refund endpoint with "-1".
                case 0:
                    orderStatus = "2";
                    url = "app/storeOrder/selectStoreOrderList.do";
                    break;
                case 1:
                    orderStatus = "1";
                    url = "app/storeOrder/selectStoreOrderList.do";
                    break;
                case 2:
                    orderStatus = "3";
                    url = "app/storeOrder/selectStoreOrderList.do";
                    break;
                case 3:
                    orderStatus = "-1";
                    url = "app/storeOrder/selectStoreRefundOrderList.do";
                    break;
                default:
                    // Any other what keeps the previous filter and endpoint.
                    break;
            }
        }
    }

    @Override
    public void upDate(Object object) {
        super.upDate(object);
        // Any upDate, whatever its argument, restarts from page 1 with progress shown.
        doWork(true, 1);
    }

    class CreateItemListener implements I_CreateItemListener {
        ViewHolder helper;
        OrderList item;

        public CreateItemListener(ViewHolder helper, OrderList item) {
            this.helper = helper;
            this.item = item;
        }


        @Override
        public I_CreateItemListener LP() {
            // Returns null here.
            return null;
        }

        @Override
        public I_CreateItemListener inovke() {
            helper.setData(R.id.tv_order, "订单号：" + item.getOrderNumber());
            helper.setData(R.id.tv_receive_name, "收货人：" + item.getUserName());
            helper.setData(R.id.tv_time, item.getCreateDate());
            // The whole row layout is the click target.
            helper.getView(R.id.ll_item_layout).setOnClickListener(this);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
            ImageLoaderOptionUtil.displayImage(item.getGoodsPicAddress(), imageView);
            return this;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", item.getOrderId());
            // The refund id is put in the bundle for every row, whichever screen opens.
            bundle.putString("orderRefundId", item.getOrderRefundId());
            // The tab's filter, not the item, decides which detail screen opens.
            if (orderStatus.equals("-1")) {
                InputActivity(RefundOrderDetail.class, bundle);
            } else {
                InputActivity(SellerOrderStateActivity.class, bundle);
            }

        }
    }


}
