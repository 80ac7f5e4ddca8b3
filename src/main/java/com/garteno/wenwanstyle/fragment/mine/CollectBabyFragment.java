/*
 * Shows the signed-in user's collected goods in a pull-to-refresh grid, loading them page by page
 * from the collect goods-list endpoint. initData builds the adapter and requests page 1. Pulling
 * down reloads with tag 1, and pulling up appends the next page with tag 2. getResult reads the
 * tag back to decide whether to replace or extend the shared list. An edit flag set through upDate
 * turns item taps into selection toggles that redraw the grid and report to the host
 * CollectActivity; outside edit mode a tap opens a goods detail screen.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.mine.CollectActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.CollectBaby;
import com.garteno.wenwanstyle.entity.CollectBabyEnity;
import com.garteno.wenwanstyle.entity.CollectBabyInfo;
import com.garteno.wenwanstyle.entity.I_GetListListener;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/***
 * 收藏宝贝
 */
public class CollectBabyFragment extends BaseFragment implements
        I_GetListListener<CollectBabyInfo>,
        PullToRefreshBase.OnRefreshListener2<GridView> {
    /**
     * Built in initData before any data exists. getResult hands it every new list through UpDate,
     * and getDate returns it to callers.
     */
    private BaseCommonAdapter adapter;
    @ViewInject(R.id.common_pull_gridView)
    private PullToRefreshGridView common_pull_gridView;
    /**
     * Null until the first successful result; after that it holds every page loaded since the last
     * reload, in arrival order.
     */
    private List<CollectBabyInfo> list;
    /**
     * Edit mode: while true, row taps toggle selection and the checkmark appears on selected
     * items.
     */
    private boolean isEdot = false;
    /**
     * Next page number to send. The first request from initData uses tag 1, which sets this to 1
     * before anything is sent.
     */
    private int pageIndex = 0;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.common_pull_gridview, null);
    }

    @Override
    public void initView(View v) {
        initHeadFoot(common_pull_gridView);
    }

    @Override
    public void initData() {
        adapter = getAdapter();
        common_pull_gridView.setOnRefreshListener(this);
        common_pull_gridView.setAdapter(adapter);
        // isShow is true here and false for both pull handlers.
        doWork(true, 1);
    }

    /**
     * Tag 1 restarts at page 1, and any other tag continues from pageIndex. The post-increment
     * sends the current value and leaves the next one: a reload sends 1 and leaves 2, then two
     * pull-ups send 2 and 3 and leave 4. The tag goes through NetManager and comes back on the
     * entity, so getResult can tell a reload from an append.
     */
    public void doWork(boolean isShow, int tag) {
        if (tag == 1)
            pageIndex = tag;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo()
                .getUserid());
        params.addBodyParameter("pageIndex", "" + pageIndex++);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(getActivity(), "app/collect/selectGoodsList.do",
                CollectBabyEnity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 counts as success; a status-0 entity of any other type is ignored here.
        if (entity.getStatus() == 0) {
            if (entity instanceof CollectBabyEnity) {
                CollectBaby info = ((CollectBabyEnity) entity).getData();
                List<CollectBabyInfo> mlist = info.getDataList();
                // A reload swaps in a new list instead of clearing the old one. An append (tag 2)
                // that arrives before any tag-1 result starts a new list.
                if (entity.getTag() == 1 || list == null) {
                    list = new ArrayList<CollectBabyInfo>();
                }
                list.addAll(mlist);
                adapter.UpDate(list);
                // The page's isNext flag goes to the shared helper together with the grid whose
                // refresh is ending.
                setRefreshComplete(common_pull_gridView, info.isNext());
            }
        } else {
            // A refused page still ends the pull, and a failed next page is asked for again.
            common_pull_gridView.onRefreshComplete();
            // Only appends roll the counter back; after a failed reload the counter is left alone,
            // because the next tag-1 call resets it anyway.
            if (entity.getTag() == 2) {
                pageIndex--;
            }
            showToast(entity.getMsg());
        }
    }


    /**
     * The adapter receives the list as it is at creation time, which is null when initData calls
     * this. Each row is bound by a new OnClickItemListener, which also becomes that row's click
     * target.
     */
    public BaseCommonAdapter<CollectBabyInfo> getAdapter() {
        BaseCommonAdapter<CollectBabyInfo> adapter = new BaseCommonAdapter<CollectBabyInfo>(
                getActivity(), list, R.layout.item_collectbaby) {
            @Override
            public void convert(ViewHolder helper, CollectBabyInfo item, int position) {
                super.convert(helper, item, position);
                new OnClickItemListener(helper, item).invoke();
            }
        };
        return adapter;
    }

    @Override
    public List<CollectBabyInfo> getList() {
        return list;
    }

    @Override
    public void Update() {
        // Same request initData makes: page 1 with isShow true.
        doWork(true, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down reload runs with isShow false.
        doWork(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-up appends the page that pageIndex currently points to.
        doWork(false, 2);
    }

    @Override
    public void upDate(Object object) {
        super.upDate(object);
        // The caller must pass a Boolean. The redraw rebinds rows so the checkmarks follow the new
        // mode.
        isEdot = (Boolean) object;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object getDate() {
        return adapter;
    }


    /**
     * Binds one grid row and handles its tap. A new instance is made for every convert call, so it
     * holds the item currently shown in that row.
     */
    class OnClickItemListener implements View.OnClickListener {
        private ViewHolder helper;
        private CollectBabyInfo item;

        public OnClickItemListener(ViewHolder helper, CollectBabyInfo item) {
            this.helper = helper;
            this.item = item;
        }

        /**
         * Fills in the name, the price after a currency sign, and the image. The checkmark is
         * visible only in edit mode for an item whose isShow flag is set, and invisible in every
         * other case, so a reused row keeps no stale mark.
         */
        public OnClickItemListener invoke() {
            ImageView iv_back_image = helper.getView(R.id.iv_back_image);
            helper.setData(R.id.tv_name, item.getGoodsName());
            helper.setData(R.id.shop_item_price, "￥" + item.getPrice());
            ImageLoaderOptionUtil.displayImage(item.getGoodsImgSrc(), iv_back_image);
            if (isEdot) {
                if (item.isShow()) {
                    helper.getView(R.id.tv_gou).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_gou).setVisibility(View.INVISIBLE);
                }
            } else {
                helper.getView(R.id.tv_gou).setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.ll_item_view).setOnClickListener(this);
            setLllp(helper);
            return this;
        }

        /**
         * Column width is half of the screen width minus 18dp, and the height is width*320/305 in
         * integer math. On a 1080px screen at density 3: (1080-54)/2 = 513, and 513*320/305 = 538.
         */
        public void setLllp(ViewHolder helper) {
            ImageView image = helper.getView(R.id.iv_back_image);
            int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(18)) / 2;
            image.getLayoutParams().height = with * 320 / 305;
        }


        @Override
        public void onClick(View v) {
            // Edit mode flips the item's selection, redraws, and tells the host the current mode.
            // The cast requires the host to be a CollectActivity.
            if (isEdot) {
                if (item.isShow()) {
                    item.setShow(false);
                } else {
                    item.setShow(true);
                }
                adapter.notifyDataSetChanged();
                ((CollectActivity) getActivity()).showDeleteLayout(isEdot);
            } else {
                // Goods type "1" opens UnOfficialdetailsActivity and any other type opens
                // OfficialdetailsActivity; both receive the goodsId extra.
                if (item.getGoodsType().equals("1")) {
                    Intent intent = new Intent(getActivity(), UnOfficialdetailsActivity.class);
                    intent.putExtra("goodsId", item.getGoodsId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OfficialdetailsActivity.class);
                    intent.putExtra("goodsId", item.getGoodsId());
                    startActivity(intent);
                }
            }
        }
    }
}
