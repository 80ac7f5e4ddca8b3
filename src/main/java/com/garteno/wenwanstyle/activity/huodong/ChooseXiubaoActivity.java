/*
 * Lets the user pick from their own shows in a paged, pull-to-refresh grid, then returns the
 * picked show ids. doWork fetches a page for the logged-in user, and getResult replaces or extends
 * the shared list and hands it to the adapter. Each cell's CrateItemListener draws it and toggles
 * its isShow flag on tap, and every tap rebuilds lists from the flagged items. The confirm, back
 * and left actions return that list under "list" with result code 0, which HuoDApplyActivity reads
 * as a show selection.
 */
package com.garteno.wenwanstyle.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.CollectBaby;
import com.garteno.wenwanstyle.entity.CollectBabyEnity;
import com.garteno.wenwanstyle.entity.CollectBabyInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动选择秀宝。
 */

public class ChooseXiubaoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.common_pull_gridView)
    private PullToRefreshGridView gridView;
    private BaseCommonAdapter<CollectBabyInfo> adapter;
    /**
     * Holds every loaded page; the tick state lives in each item's isShow flag.
     */
    private List<CollectBabyInfo> list;
    /**
     * Show ids of the ticked items, refreshed only by a tap and returned on every exit.
     */
    private List<String> lists;
    /**
     * Next page to request: tag 1 resets it to 1, and each request sends it and then adds one, so
     * a pull-down sends 1 and leaves 2.
     */
    private int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_choose_xiubao);
        setTitleName("选择秀宝");
        setRightName("确定");
        initData();
    }

    private void initData() {
        lists = new ArrayList<>();
        // Created before the adapter, so the adapter starts with an empty list rather than none.
        list = new ArrayList<>();
        gridView.setOnRefreshListener(this);
        adapter = new BaseCommonAdapter<CollectBabyInfo>(this, list, R
                .layout.item_supee) {
            @Override
            public void convert(ViewHolder helper, final CollectBabyInfo item, int position) {
                super.convert(helper, item, position);
                // Runs for every cell drawn; a new listener ties the recycled cell's views to its
                // current item.
                new CrateItemListener(helper, item).invoke();
            }
        };
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        doWork(true, 1);
    }

    /**
     * 请求网络
     *
     * @param isShowDialog 是否显示进度框
     */
    public void doWork(boolean isShowDialog, int tag) {
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // This endpoint is keyed by userId and pages by pageIndex and pageSize.
        params.addBodyParameter("pageIndex", "" + (pageIndex++));
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/mine/mineShowsList.do", CollectBabyEnity.class,
                params, this, tag, isShowDialog);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof CollectBabyEnity) {
                CollectBabyEnity enity = (CollectBabyEnity) entity;
                CollectBaby data = enity.getData();
                List<CollectBabyInfo> mlist = data.getDataList();
                // A tag 1 reply starts a new list, and a tag 2 reply appends to the pages already
                // loaded.
                if (entity.getTag() == 1) {
                    list = new ArrayList<>();
                }
                if (mlist != null) {
                    list.addAll(mlist);
                }
                // Passes the full accumulated list, so appended pages keep earlier items and their
                // ticks.
                adapter.UpDate(list);
                setRefreshComplete(gridView, data.isNext());
            }

        } else {
            // A refused page still ends the pull, and a failed next page is asked for again.
            gridView.onRefreshComplete();
            if (entity.getTag() == 2) {
                pageIndex--;
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        doWork(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doWork(false, 2);
    }

    @Override
    public void clickRight() {
        super.clickRight();
        Log.e("sdfd:", lists.toString().replace("[", "").replace("]", ""));
        // Confirm needs at least one show; otherwise the screen stays open with a toast.
        if (lists.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("list", (Serializable) lists);
            setResult(0, intent);
            finish();
        } else {
            showToast("请选择秀宝！");
        }
    }

    /**
     * Back and the left button return the current selection, even when empty, with result code 0,
     * so the caller resets its show count and ids.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) lists);
        setResult(0, intent);
        finish();
    }

    @Override
    public void clickLeft() {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) lists);
        setResult(0, intent);
        finish();
    }

    class CrateItemListener implements View.OnClickListener {
        private ViewHolder helper;
        private CollectBabyInfo item;

        public CrateItemListener(ViewHolder helper, CollectBabyInfo item) {
            this.helper = helper;
            this.item = item;
        }

        /**
         * 动态修改图片的高度并设置数据
         */
        public void setLllp(ViewHolder helper) {

            ImageView image = (ImageView) helper.getView(R.id.iv_back_image);
            // Each cell is half the screen width less 18dp, and the image height is width * 320 /
            // 305, so a 513px width gives 538px.
            int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(18)) / 2;
            image.getLayoutParams().height = with * 320 / 305;
            ImageLoaderOptionUtil.displayImage(item.getPageUrl(), image);
            helper.setData(R.id.tv_show_title, item.getName());
            // resType "0" hides the plau_img overlay, and any other value shows it.
            if (item.getResType().equals("0")) {
                helper.getView(R.id.plau_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.plau_img).setVisibility(View.VISIBLE);
            }
        }

        public CrateItemListener invoke() {
            // INVISIBLE keeps the tick's space reserved, so the cell does not reflow when ticked.
            if (item.isShow()) {
                helper.getView(R.id.tv_gou).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_gou).setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.ll_item_view).setOnClickListener(this);
            setLllp(helper);
            return this;
        }

        @Override
        public void onClick(View v) {
            if (item.isShow()) {
                item.setShow(false);
            } else {
                item.setShow(true);
            }
            // Redraws cells to match the flag, then rebuilds the selection so lists always
            // reflects the latest tap.
            adapter.notifyDataSetChanged();
            lists = getList();
        }
    }

    /**
     * Collects showId for each flagged item the adapter holds, over all loaded pages, in list
     * order; the list is empty when none is flagged.
     */
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    CollectBabyInfo info = adapter.getItem(i);
                    if (info.isShow()) {
                        list.add(info.getShowId());
                    }
                }
            }
        }
        return list;
    }

}
