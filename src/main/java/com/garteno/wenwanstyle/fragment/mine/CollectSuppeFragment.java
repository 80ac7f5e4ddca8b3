/*
 * Shows the signed-in user's collected shows in a pull-to-refresh grid, paged from the collect
 * shows-list endpoint with the same reload and append scheme as the goods grid. Tag 1 reloads page
 * 1 and tag 2 appends the next page. initData only wires the adapter and refresh listener. The
 * first load waits for addDate to deliver a Message carrying the Activity, which is stored and
 * used for every later request. upDate switches edit mode, in which a tap toggles an item's
 * selection and reports to the host CollectActivity; outside edit mode a tap opens the show detail
 * screen.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.CollectActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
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
 * 收藏秀场
 */

public class CollectSuppeFragment extends BaseFragment implements
        I_GetListListener<CollectBabyInfo>,
        PullToRefreshBase.OnRefreshListener2<GridView> {
    /**
     * Created in initData. It receives each new list from getResult and is returned by getDate.
     */
    private BaseCommonAdapter adapter;
    @ViewInject(R.id.common_pull_gridView)
    private PullToRefreshGridView common_pull_gridView;
    /**
     * Null until a page arrives. addDate checks it so that only the first Message starts a load.
     */
    private List<CollectBabyInfo> list;
    /**
     * Edit mode flag, set only through upDate.
     */
    private boolean isEdot = false;
    /**
     * Next page to send. Tag-1 requests reset it to 1 before sending, so after a reload it holds
     * 2.
     */
    private int pageIndex = 1;
    /**
     * Set by addDate from the Message's obj and handed to NetManager on every request.
     */
    private Activity activity;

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
        // Unlike the goods grid, no request is made here; addDate asks for the first page.
        adapter = getAdapter();
        common_pull_gridView.setOnRefreshListener(this);
        common_pull_gridView.setAdapter(adapter);
    }

    /**
     * The post-increment sends the current page and advances the counter. A reload sends 1, the
     * following pull-ups send 2, 3 and so on, and getResult steps the counter back by one when an
     * append fails.
     */
    public void doWork(boolean isShow, int tag) {
        if (tag == 1)
            pageIndex = tag;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("pageIndex", "" + pageIndex++);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(activity, "app/collect/selectShowsList.do", CollectBabyEnity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is success. Shows arrive as CollectBabyEnity because doWork requests the shows
        // endpoint with that entity class.
        if (entity.getStatus() == 0) {
            if (entity instanceof CollectBabyEnity) {
                CollectBaby info = ((CollectBabyEnity) entity).getData();
                List<CollectBabyInfo> mlist = info.getDataList();
                // Tag 1 replaces the list. A tag-2 result before any tag-1 result starts a new
                // list.
                if (entity.getTag() == 1 || list == null) {
                    list = new ArrayList<>();
                }
                list.addAll(mlist);
                adapter.UpDate(list);
                setRefreshComplete(common_pull_gridView, info.isNext());
            }
        } else {
            // A refused page still ends the pull, and a failed next page is asked for again.
            common_pull_gridView.onRefreshComplete();
            if (entity.getTag() == 2) {
                pageIndex--;
            }
            showToast(entity.getMsg());
        }
    }

    /**
     * Rows use the show layout. Each convert call binds its row through a fresh CrateItemListener.
     */
    public BaseCommonAdapter<CollectBabyInfo> getAdapter() {
        BaseCommonAdapter<CollectBabyInfo> adapter = new BaseCommonAdapter<CollectBabyInfo>(
                getActivity(), list, R.layout.item_supee) {
            @Override
            public void convert(ViewHolder helper, CollectBabyInfo item, int position) {
                super.convert(helper, item, position);
                new CrateItemListener(helper, item).invoke();
            }
        };
        return adapter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull down reloads page 1 with isShow false.
        doWork(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull up appends the next page with isShow false.
        doWork(false, 2);
    }

    @Override
    public void addDate(Object object) {
        // Starts only the first load. When a Message arrives while list is still null, its obj is
        // stored as the Activity and page 1 is requested. Once any page has arrived, later
        // Messages start nothing, and objects of other types are ignored.
        super.addDate(object);
        if (object instanceof Message) {
            if (list == null) {
                activity = (Activity) ((Message) object).obj;
                doWork(true, 1);
            }
        }
    }

    @Override
    public List<CollectBabyInfo> getList() {
        return list;
    }

    @Override
    public void Update() {
        // Reloads page 1 with isShow true, through the stored activity.
        doWork(true, 1);
    }

    @Override
    public void upDate(Object object) {
        super.upDate(object);
        // Expects a Boolean. The redraw rebinds rows so the checkmarks match the new mode.
        isEdot = (Boolean) object;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object getDate() {
        return adapter;
    }

    /**
     * Binds one show row and handles its tap. Each convert call creates a new one for the item at
     * that position.
     */
    class CrateItemListener implements View.OnClickListener {
        private ViewHolder helper;
        private CollectBabyInfo item;

        public CrateItemListener(ViewHolder helper, CollectBabyInfo item) {
            this.helper = helper;
            this.item = item;
        }

        /**
         * getResUrl is loaded into the image first and getPageUrl last, with the height set in
         * between. The height math matches the goods grid: on a 1080px screen with 54px of margin,
         * a width of 513 gives a height of 538.
         */
        public void setLllp(ViewHolder helper) {
            ImageView image = helper.getView(R.id.iv_back_image);
            ImageLoaderOptionUtil.displayImage(item.getResUrl(), image);
            int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(18)) / 2;
            image.getLayoutParams().height = with * 320 / 305;
            ImageLoaderOptionUtil.displayImage(item.getPageUrl(), image);
        }

        public CrateItemListener invoke() {
            // The checkmark shows only in edit mode for a selected item. In every other case it is
            // hidden, which clears it on reused rows.
            if (isEdot) {
                if (item.isShow()) {
                    helper.getView(R.id.tv_gou).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_gou).setVisibility(View.INVISIBLE);
                }
            } else {
                helper.getView(R.id.tv_gou).setVisibility(View.INVISIBLE);
            }
            // The whole item area becomes this listener's click target.
            helper.getView(R.id.ll_item_view).setOnClickListener(this);
            helper.setData(R.id.tv_show_title, item.getName());
            setLllp(helper);
            return this;
        }

        @Override
        public void onClick(View v) {
            // Edit mode flips the selection, redraws, and tells the host the current mode. The
            // cast requires a CollectActivity host.
            if (isEdot) {
                if (item.isShow()) {
                    item.setShow(false);
                } else {
                    item.setShow(true);
                }
                adapter.notifyDataSetChanged();
                ((CollectActivity) getActivity()).showDeleteLayout(isEdot);
            } else {
                // Outside edit mode, the show id is handed over under the key show_id to open
                // ShowDetailActivity.
                Bundle bundle = new Bundle();
                bundle.putString("show_id", item.getShowId());
                InputActivity(ShowDetailActivity.class, bundle);
            }
        }
    }
}
