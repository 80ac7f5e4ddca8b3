/*
 * Shows the topics posted in one circle as a pull-to-refresh list that pages through the server's
 * note list for the group id passed in the intent. getTopicList sends each request with a tag: 1
 * to reload from the first page, 2 to load the next page. The tag comes back on the entity given
 * to requestSuccess, which uses it to choose between replacing the list and appending to it. Both
 * paths advance the shared pageIndex from the page number the server reports. Tapping a row opens
 * the topic detail, tapping the avatar opens the author's profile, and the right title button
 * opens the release screen for this circle.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.showtreasure.CircleTopicEntity;
import com.garteno.wenwanstyle.entity.showtreasure.CircleTopicList;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子话题列表
 */
public class CircleTopicListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Both values stay empty when the intent carries no extras bundle, so the title and the
     * request parameters never start out unset.
     */
    String topic = "";
    String groupId = "";
    /**
     * Holds the next page to request: reset to 1 on a refresh, then set after each successful
     * response to the server's current page plus one.
     */
    int pageIndex = 1;
    /**
     * Backing data for the adapter: a refresh replaces it with a new list, and a load-more appends
     * to it.
     */
    List<CircleTopicList> topicLists;
    BaseCommonAdapter<CircleTopicList> adapter;

    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView common_pull_listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_pull_listview);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            topic = b.getString("topic_name");
            groupId = b.getString("group_id");
        }
        // Set after reading the extras, because the title shows the topic name taken from them.
        setTitleName(topic);
        setIbRightImg(R.drawable.icon_release_topic);
        init();
    }

    private void init() {
        topicLists = new ArrayList<>();
        // BOTH enables pulling in both directions, which routes to onPullDownToRefresh (reload)
        // and onPullUpToRefresh (next page).
        common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
        common_pull_listView.setOnRefreshListener(this);
        // Each clickable area of a row gets its own ViewClick holding that row's item, so the
        // target screen is chosen by the clicked view's id in ViewClick.onClick.
        adapter = new BaseCommonAdapter<CircleTopicList>(this, topicLists, R.layout.item_topic_list) {
            @Override
            public void convert(ViewHolder helper, CircleTopicList item, int position) {
                super.convert(helper, item, position);
                helper.setHttpImage(R.id.civ_topic_head, item.getHeadPortraitPath());
                helper.setData(R.id.tv_topic_author, item.getNickname());
                helper.setData(R.id.tv_topic_time, item.getCreateDate());
                helper.setData(R.id.tv_topic_clickNum, item.getNoteCount());
                helper.setData(R.id.tv_topic_title, item.getTitle());
                helper.setData(R.id.tv_topic_content, item.getContent());
                LinearLayout ll_topic_pic = (LinearLayout) helper.getView(R.id.ll_topic_pic);
                helper.getView(R.id.ll_convert_view).setOnClickListener(new ViewClick(item));
                helper.getView(R.id.ll_empty).setOnClickListener(new ViewClick(item));
                helper.getView(R.id.hsv).setOnClickListener(new ViewClick(item));
                // Rows are recycled, so addPic rebuilds the picture strip for this item on every
                // bind.
                addPic(ll_topic_pic, item.getGroupImg());
                ll_topic_pic.setOnClickListener(new ViewClick(item));
                helper.getView(R.id.civ_topic_head).setOnClickListener(new ViewClick(item));
            }
        };
        common_pull_listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.color_f1f1f1)));
        common_pull_listView.getRefreshableView().setDividerHeight(ScreenUtils.dp2px(6));
        common_pull_listView.setAdapter(adapter);
        // The first load runs as a refresh (tag 1) and shows the progress dialog; later pulls pass
        // false and rely on the pull indicator instead.
        getTopicList(1, true);
    }

    /**
     * 获取话题列表
     *
     * @param tag  为1是刷新  为2是加载
     * @param show 为true时 显示弹窗
     */
    private void getTopicList(int tag, boolean show) {
        // Only a refresh resets the page; a load-more uses pageIndex as the last successful
        // response left it.
        if (tag == 1) {
            pageIndex = 1;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("groupId", groupId);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("pageIndex", pageIndex + "");
        // The tag passed here is returned by s.getTag() in requestSuccess, where it decides
        // between replacing and appending.
        NetManager.doNetWork(this, "app/group/selectAllNoteList", CircleTopicEntity.class, params, this, tag, show);
    }


    @Override
    public void ibClickRight() {
        // Passes the current group id so that the release screen posts into this circle.
        Bundle b = new Bundle();
        b.putString("group_id", groupId);
        InputActivity(ReleaseTopicActivity.class, b);
    }

    /**
     * 为话题添加图片
     */
    private void addPic(LinearLayout ll, List<String> picArr) {
        // Clears the views from a previous bind before adding this item's pictures.
        ll.removeAllViews();
        int padding = ScreenUtils.dp2px(10);
        // Fits three square thumbnails across the screen. For example, if dp2px(10) is 30 and
        // dp2px(20) is 60 on a 1080 px screen, the width is (1080 - (60 + 30) * 2) / 3 = 300.
        int width = (ScreenUtils.getScreenWidth() - (ScreenUtils.dp2px(20) + padding) * 2) / 3;
        for (int i = 0; i < picArr.size(); i++) {
            ImageView iv = new ImageView(CircleTopicListActivity.this);
            getImageLoader().displayImage(picArr.get(i), iv, ImageLoaderOptionUtil.getDefault300());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            // Only a right margin is set, so images sit flush left with a gap after each one.
            params.setMargins(0, 0, padding, 0);
            ll.addView(iv, params);
        }
    }


    @Override
    public void requestSuccess(BaseEntity s) {
        super.requestSuccess(s);
        // Stops the pull indicator before the response is inspected, so it ends even when no list
        // comes back.
        common_pull_listView.onRefreshComplete();
        List<CircleTopicList> newList = ((CircleTopicEntity) s).getData().getDataList();
        // A refresh swaps in a fresh list object, and the new reference is handed to the adapter
        // through UpDate.
        if (s.getTag() == 1 && newList != null) {
            topicLists = new ArrayList<>();
            topicLists.addAll(newList);
            adapter.UpDate(topicLists);
            // If the server reports current page 2, pageIndex becomes 3 and the next pull-up asks
            // for page 3.
            pageIndex = ((CircleTopicEntity) s).getData().getCurrentPage();
            pageIndex++;
        }
        // When a load-more returns a null list, pageIndex is left unchanged, so the next pull-up
        // asks for the same page again.
        if (s.getTag() == 2 && newList != null) {
            topicLists.addAll(newList);
            adapter.UpDate(topicLists);
            pageIndex = ((CircleTopicEntity) s).getData().getCurrentPage();
            pageIndex++;
        }
    }

    @Override
    public void requestFailed(BaseEntity s) {
        super.requestFailed(s);
        showToast(s.getMsg());
        // The indicator is also stopped on failure, so the list does not stay in its loading
        // state.
        common_pull_listView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getTopicList(1, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getTopicList(2, false);
    }

    class ViewClick implements View.OnClickListener {
        private CircleTopicList item;

        public ViewClick(CircleTopicList item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Bundle b;
            // The four content areas open the topic detail with the note id, title and group id.
            // The avatar opens the author's profile. Any other id does nothing.
            switch (v.getId()) {
                case R.id.ll_convert_view:
                case R.id.hsv:
                case R.id.ll_topic_pic:
                case R.id.ll_empty:
                    b = new Bundle();
                    b.putString("group_note_id", item.getGroupNoteId());
                    b.putString("group_note_name", item.getTitle());
                    b.putString("group_id", groupId);
                    InputActivity(TopicDetailActivity.class, b);
                    break;
                case R.id.civ_topic_head:
                    b = new Bundle();
                    b.putString("watchUserId", item.getUserId());
                    InputActivity(PersonalDetailActivity.class, b);
                    break;
            }
        }
    }
}
