/*
 * Shows one page-by-page list of the current store's orders, filtered by an order status that
 * addDate chooses from a Message before any request is made. addDate supplies both the Activity
 * used for the network call and the status filter. doWork posts the store id, page, status and
 * page size, and setResult hands each page to setList. Each row shows the order number, receiver,
 * creation time and goods image. Tapping a row opens SellerOrderStateActivity with the order id.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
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

public class FinishOrderListFragment extends BaseListFragment<OrderList> {
    /**
     * Stays empty until addDate sets "4" (what 0) or "5" (what 1); if no Message arrives first,
     * the empty value is still posted as orderStatus.
     */
    private String orderStatus = "";
    private String url = "app/storeOrder/selectStoreOrderList.do";
    Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
    }

    public void initView(View v) {
        super.initView(v);
    }

    @Override
    public void doWork(boolean isShow, int tag) {
        // Tag 1 restarts paging at page 1; any other tag keeps counting from where the last
        // request left off.
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", App.getInstance().getMineInfo().getStoreId());
        // The post-increment sends the current page and then advances it, so a refresh sends 1 and
        // the next load-more sends 2.
        params.addBodyParameter("pageIndex", pageIndex++ + "");
        params.addBodyParameter("orderStatus", orderStatus);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // The activity comes from addDate, or from the host when the fragment is restored
        // without one.
        NetManager.doNetWork(activity, url, OrderListEntity.class, params, this, tag, isShow);
    }

    @Override
    public void converts(ViewHolder helper, OrderList item, int position) {
        // Each bound row gets its own listener, which fills the views and handles that row's
        // click.
        new CreateItemListener(helper, item).inovke();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_orderlist;
    }

    @Override
    public boolean isWork() {
        return true;
    }

    @Override
    public void setResult(BaseEntity entity) {
        // Other entity types are ignored; the rows and the isNext flag go to setList together with
        // the entity.
        if (entity instanceof OrderListEntity) {
            OrderListInfo info = ((OrderListEntity) entity).getData();
            setList(entity, info.getDataList(), info.isNext());
        }
    }

    @Override
    public void addDate(Object object) {
        super.addDate(object);
        // Only a Message is read here: obj must be an Activity or the cast throws, and what picks
        // the status filter.
        if (object instanceof Message) {
            activity = (Activity) ((Message) object).obj;
            switch (((Message) object).what) {
                case 0:
                    orderStatus = "4";
                    break;
                case 1:
                    orderStatus = "5";
                    break;
                // Any other what leaves the previous status unchanged.
                default:
                    break;
            }
        }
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
            // The whole row layout, not only the image, is the click target.
            helper.getView(R.id.ll_item_layout).setOnClickListener(this);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
            ImageLoaderOptionUtil.displayImage(item.getGoodsPicAddress(), imageView);
            return this;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Only the order id goes to the state screen.
            bundle.putString("orderId", item.getOrderId());
            InputActivity(SellerOrderStateActivity.class, bundle);
        }
    }


}
