/*
 * Lists a store's goods of one type in the pull-to-refresh list provided by BaseListFragment,
 * requesting pages by store id, goods type and page number. The list reloads page 1 on every
 * onResume, and again whenever upDate receives a tab position: position 0 selects type "1" and any
 * other position selects type "0". Each row offers edit, preview and share actions. A host may
 * pass a scroll listener and a touch relay through setOnScrollListener before initView runs.
 * initView attaches the scroll listener and routes the list view's touches through onTouch to the
 * relay.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.AddCowryActivity;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.CowryManager;
import com.garteno.wenwanstyle.entity.mine.CowryManagerEntity;
import com.garteno.wenwanstyle.entity.mine.CowryManagerInfo;
import com.garteno.wenwanstyle.fragment.BaseListFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.ShareDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.lidroid.xutils.http.RequestParams;

public class CowryManagerFragment extends BaseListFragment<CowryManager> implements View.OnTouchListener {
    /**
     * Sent with every request and passed on to the edit screen. It is "1" for tab 0 and "0" for
     * any other tab.
     */
    private String goodsType = "1";
    /**
     * True only while setOnScrollListener holds a non-null scroll listener; reported through
     * isWork.
     */
    private boolean isWork = false;
    /**
     * Created in initView around a ShareDialog. The share action fills its arguments and shows it.
     */
    private I_BaseDialog mI_baseDialog;
    CowryOnTouch cowryOnTouch;

    /**
     * Read only in initView, so it takes effect only if it is set before the view is built.
     */
    AbsListView.OnScrollListener listener;

    @Override
    public void initView(View v) {
        super.initView(v);
        mI_baseDialog = new CreateDialog(getActivity());
        mI_baseDialog.setDialog(new ShareDialog(getActivity()));
        if (listener != null) {
            common_pull_listView.setOnScrollListener(listener);
        }
        ListView mlistView = common_pull_listView.getRefreshableView();
        mlistView.setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (cowryOnTouch != null) {
            cowryOnTouch.onTouch(v, event);
        }
        Log.e("onTouch: ", "onTouch--------------------------------");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, requests page 1 again without isShow.
        doWork(false, 1);
    }

    /**
     * Set by addDate and passed to NetManager for each request.
     */
    Activity activity = null;

    @Override
    public void doWork(boolean isShow, int tag) {
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", App.getInstance().getInfo().getStoreId());
        params.addBodyParameter("goodsType", goodsType);
        params.addBodyParameter("pageIndex", "" + pageIndex++);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(activity, "app/goods/getGoodsListByType.do", CowryManagerEntity.class, params, this, tag, isShow);
    }

    @Override
    public void converts(ViewHolder helper, CowryManager item, int position) {
        new CreateItem(helper, item).inovke();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cowrymanager;
    }

    @Override
    public boolean isWork() {
        return isWork;
    }

    @Override
    public void setResult(BaseEntity entity) {
        if (entity instanceof CowryManagerEntity) {
            CowryManagerInfo info = ((CowryManagerEntity) entity).getData();
            setList(entity, info.getDataList(), info.isNext());
        }
    }

    /**
     * Registers the scroll listener and touch relay, either of which may be null. isWork follows
     * only whether the scroll listener is present.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener, CowryOnTouch cowryOnTouch) {
        this.listener = listener;
        this.cowryOnTouch = cowryOnTouch;
        if (listener != null) {
            isWork = true;
        } else {
            isWork = false;
        }
    }

    @Override
    public void addDate(Object object) {
        super.addDate(object);
        // The object must be an Activity. It becomes the context for every later request.
        activity = (Activity) object;
    }

    @Override
    public void upDate(Object object) {
        super.upDate(object);
        // Only an Integer position switches the goods type and reloads page 1; other objects only
        // reach the base class.
        if (object instanceof Integer) {
            int pos = (Integer) object;
            if (pos == 0) {
                goodsType = "1";
            } else {
                goodsType = "0";
            }
            doWork(false, 1);
        }
    }

    /**
     * Receives every list touch from onTouch. The value it returns is ignored.
     */
    public interface CowryOnTouch {
        public boolean onTouch(View v, MotionEvent event);
    }

    /**
     * Binds one row with fixed text labels in front of the id, the sales and stock figures and the
     * date, and a currency sign before the discount price. It then registers itself as the click
     * listener for the three action areas.
     */
    class CreateItem implements I_CreateItemListener {
        ViewHolder helper;
        CowryManager item;

        public CreateItem(ViewHolder helper, CowryManager item) {
            this.helper = helper;
            this.item = item;

        }

        @Override
        public I_CreateItemListener inovke() {
            helper.setData(R.id.tv_treasured_number, "宝贝编号:" + item.getGoodsId());
            helper.setData(R.id.tv_name, item.getGoodsName());
            helper.setData(R.id.tv_goodsMarketPrince, "¥" + item.getGoodsDiscountPrince());
            helper.setData(R.id.tv_salesCount, "销量：" + item.getSalesCount() + " 库存：" + item.getGoodsRepertories());
            helper.setData(R.id.tv_time, "时间：" + item.getCreateDate());
            ImageView imageView = helper.getView(R.id.iv_image);
            ImageLoaderOptionUtil.displayImage(item.getGoodsHeadPic(), imageView);
            helper.getView(R.id.ll_inputedit).setOnClickListener(this);
            helper.getView(R.id.ll_preview).setOnClickListener(this);
            helper.getView(R.id.ll_share_layout).setOnClickListener(this);
            return this;
        }

        @Override
        public I_CreateItemListener LP() {
            return null;
        }

        @Override
        public void onClick(View v) {
            // Edit opens AddCowryActivity with type 2, the current goods type, the item's activity
            // flag and its goods id.
            if (v.getId() == R.id.ll_inputedit) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("goodtype", goodsType);
                bundle.putString("isActivity", item.getIsActivity());
                bundle.putString("goodsId", item.getGoodsId());
                InputActivity(AddCowryActivity.class, bundle);
            } else if (v.getId() == R.id.ll_preview) {
                Intent intent = new Intent(getActivity(), UnOfficialdetailsActivity.class);
                intent.putExtra("goodsId", item.getGoodsId());
                startActivity(intent);
            } else {
                String shareUrl = "http://app.collectshop.example/collectshop/app/h5/h5GoodsDetailShare?goodsId=" + item.getGoodsId() + "&userid=" + App.getInstance().getInfo().getUserid();
                Bundle bundle = new Bundle();
                bundle.putString("shareUrl", shareUrl);
                bundle.putString("title", item.getGoodsName());
                bundle.putString("text", item.getGoodsContent());
                bundle.putString("image_url", item.getGoodsPicAddress());
                mI_baseDialog.setArguments(bundle);
                mI_baseDialog.showDialog();
            }
        }
    }
}
