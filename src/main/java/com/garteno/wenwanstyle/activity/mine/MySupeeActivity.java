/*
 * Lists the user's own shows in a pull-to-refresh grid, pages them in from the server, and lets
 * the user select several and delete them in one request. Page loads go through the two-argument
 * doWork with tag 1 for the first page or 2 for the next one. A delete goes through the
 * three-argument doWork and comes back tagged 0. getResult tells the replies apart by that tag and
 * by entity type. The isEdot flag is shared by the title button, the grid cells and the item click
 * handler: it decides whether a cell shows its check mark and whether a tap selects the item or
 * opens its detail page.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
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
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MySupeeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    @ViewInject(R.id.common_pull_gridView)
    private PullToRefreshGridView common_pull_gridView;

    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @ViewInject(R.id.tv_del_number)
    private TextView tv_del_number;
    @ViewInject(R.id.fl_layout)
    private FrameLayout fl_layout;
    @ViewInject(R.id.iv_del)
    private TextView iv_del;

    private BaseCommonAdapter adapter;
    /**
     * Next page to request. doWork sends the current value and then advances it, so after a
     * successful first load it already points at page 2.
     */
    private int pageIndex = 1;
    /**
     * Every item loaded so far, in server order. It stays null until the first reply and is
     * replaced, not appended to, when a page-1 reply arrives.
     */
    private List<CollectBabyInfo> list;
    /**
     * True while the grid is in selection mode.
     */
    private boolean isEdot = false;
    private TipsTwoButtonDialog dialog;
    private String showids,showid;
    private String str;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_mysupee);
        initdate();
    }


    private void initdate() {
        setTitleName("秀宝");
        setRightName("编辑");
        adapter = getAdapter();
        common_pull_gridView.setOnRefreshListener(this);
        common_pull_gridView.setAdapter(adapter);
        doWork(true, 1);

    }

    public void doWork(boolean isShow, int tag) {

        // Tag 1 restarts paging from page 1. Tag 2 keeps the advanced index: after pages 1 and 2
        // have loaded, pageIndex is 3, so a pull-up asks for page 3.
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("pageIndex", pageIndex++ +"");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(MySupeeActivity.this, "app/mine/mineShowsList.do", CollectBabyEnity.class, params, this, tag, isShow);
    }

    public void doWork(boolean isShow, int tag,String showIds) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("showIds", showIds);
        // The reply is tagged 0, which getResult uses to recognize a finished delete and reload
        // the list.
        NetManager.doNetWork(MySupeeActivity.this, "app/mine/updateMineShows.do", BaseEntity.class, params, this, 0, isShow);

    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof CollectBabyEnity) {
                CollectBaby data = ((CollectBabyEnity) entity).getData();
                List<CollectBabyInfo> mlist = data.getDataList();
                // A page-1 reply, or the very first reply, starts a fresh list so that a pull-down
                // refresh doesn't duplicate items; other pages are appended.
                if (entity.getTag() == 1 || list == null) {
                    list = new ArrayList<>();
                }
                list.addAll(mlist);
                adapter.UpDate(list);
                // 刷新完成
                setRefreshComplete(common_pull_gridView, data.isNext());
            }
            // Tag 0 is the delete reply. The list is reloaded from page 1, and clicking the title
            // button runs onClickRight. Since deleting is done from selection mode, that click
            // leaves selection mode and hides the delete bar.
            if (entity.getTag()==0){

                showToast(entity.getMsg());
                doWork(true, 1);
                tv_right.performClick();
            }
        }
        else {
            // A refused page still ends the pull, and a failed next page is asked for again.
            common_pull_gridView.onRefreshComplete();
            if (entity.getTag() == 2) {
                pageIndex--;
            }
            showToast(entity.getMsg());
        }
    }

    @Override
    @OnClick(R.id.iv_del)
    public void onClick(View v) {
        // Collects the id of every selected item into one comma-separated string, each id followed
        // by a comma: selecting ids a and b gives "a,b,". Items with an empty id are skipped.
        String select="";
        if (list != null && list.size() > 0) {
            showids = "";
            for (CollectBabyInfo mCollectBabyInfo : list) {
                if (mCollectBabyInfo.isShow()) {
                    showids=mCollectBabyInfo.getShowId();
                        if (!showids.equals("")){

                            select+=showids+",";
                        }
                }
            }
            // With nothing selected no request is made. With an empty or unloaded list the tap
            // does nothing at all.
            if (select.equals("")) {
                showToast("请编辑内容");
            } else {
                Log.i("aaaaaaaaaaaaaaaa",""+select);
                // Copied to a local so the anonymous listener can capture it; select is reassigned
                // in the loop and so isn't effectively final.
                String finalSelect = select;
                dialog = new TipsTwoButtonDialog(this, "是否确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent only when the dialog's confirm button is
                        // pressed.
                        doWork(true, 0, finalSelect);
                        dialog.dismiss();
                    }
                });

            }
        }
    }


    @OnClick(R.id.tv_right)
    public void onClickRight(View v) {

        if (!isEdot) {
            isEdot = true;
            fl_layout.setVisibility(View.VISIBLE);
            setRightName("完成");

        } else {
            isEdot = false;
            fl_layout.setVisibility(View.GONE);
            setRightName("编辑");
        }
        // Redraws every cell, because CrateItemListener.invoke reads isEdot to show or hide the
        // check marks.
        adapter.notifyDataSetChanged();
    }

    public BaseCommonAdapter<CollectBabyInfo> getAdapter() {
        // Built in initdate before any page has loaded, so list is still null here; getResult
        // later hands the loaded list over through UpDate.
        BaseCommonAdapter<CollectBabyInfo> adapter = new BaseCommonAdapter<CollectBabyInfo>(this, list, R.layout.item_supee) {
            @Override
            public void convert(ViewHolder helper, CollectBabyInfo item, int position) {
                super.convert(helper, item, position);
                // Each bound cell gets its own listener holding that cell's item, so a tap acts on
                // the item currently shown in that view.
                new CrateItemListener(helper, item).invoke();

            }
        };
        return adapter;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-down reloads page 1 without the progress flag; pull-up below asks for the next
        // page.
        doWork(false, 1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        doWork(false, 2);

    }

    /*判断选中条目*/
    public int getCount() {
        // Counts the selected items among those the adapter holds, appending each selected id plus
        // a comma to showids along the way. Returns 0 when the adapter is null or empty.
        int count = 0;
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CollectBabyInfo info = (CollectBabyInfo) adapter.getItem(i);
                if (info.isShow()) {
                    showid=((CollectBabyInfo) adapter.getItem(i)).getShowId();
                 showids+=showid+",";
                    count++;
                }
            }
        }
        return count;
    }

    class CrateItemListener implements View.OnClickListener {
        private ViewHolder helper;
        private CollectBabyInfo item;

        public CrateItemListener(ViewHolder helper, CollectBabyInfo item) {
            this.helper = helper;
            this.item = item;
        }

        public void setLllp(ViewHolder helper) {
            ImageView image = helper.getView(R.id.iv_back_image);
            // Each cell is half the screen width less 18dp, and the image keeps a 305:320
            // width-to-height ratio. On a 1080px screen where 18dp is 54px, the width is
            // (1080-54)/2 = 513 and the height is 513*320/305 = 538. Multiplying before dividing
            // leaves the integer rounding to the last step.
            int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(18)) / 2;

            image.getLayoutParams().height = with*320/ 305;
            ImageLoaderOptionUtil.displayImage(item.getPageUrl(), image);
            helper.setData(R.id.tv_show_title, item.getName());

            // Result type "0" hides the plau_img overlay; any other value shows it.
            if (item.getResType().equals("0")) {
                helper.getView(R.id.plau_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.plau_img).setVisibility(View.VISIBLE);
            }

        }

        public CrateItemListener invoke() {
            // The check mark shows only in selection mode and only for a selected item. INVISIBLE
            // rather than GONE keeps the mark's space in the layout in both modes.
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

        @Override
        public void onClick(View v) {
            // In selection mode a tap flips the item's selected flag, redraws the grid and
            // refreshes the selected-count label from getCount. Outside that mode it opens
            // ShowDetailActivity with the item's id under "show_id".
            if (isEdot) {
                if (item.isShow()) {
                    item.setShow(false);
                } else {
                    item.setShow(true);
                }
                adapter.notifyDataSetChanged();
                int count = getCount();
                tv_del_number.setText("已经选择" + count + "件");
                fl_layout.setVisibility(View.VISIBLE);
            } else {
                fl_layout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("show_id", item.getShowId());

                InputActivity(ShowDetailActivity.class, bundle);
            }
        }
    }

}
