/*
 * Lists, page by page, users tied to the current user, fetched from one of two endpoints. upDate
 * must run before any request, because it picks the endpoint from a Message's what and supplies
 * the Activity. It loads the first page only while nothing is shown yet. Each row shows an avatar
 * and a user name. Tapping a row opens PersonalDetailActivity for that user.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.Follerfg;
import com.garteno.wenwanstyle.entity.FollerfgEntity;
import com.garteno.wenwanstyle.entity.FollerfgInfo;
import com.garteno.wenwanstyle.fragment.BaseListFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.lidroid.xutils.http.RequestParams;

/**
 * 关注
 */
public class FollerFragment extends BaseListFragment<Follerfg> {

    private Activity activity;
    private int position = 0;
    /**
     * Indexed by position, so position must be 0 or 1 or the lookup in doWork throws.
     */
    private String[] urls = {"app/watch/selectWatchsList..do", "app/watch/selectFansList.do"};

    @Override
    public void initView(View v) {
        super.initView(v);
    }

    @Override
    public void doWork(boolean isShow, int tag) {
        // Tag 1 resets paging to the first page; other tags continue from the last one sent.
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Sends the current page and then advances it: 1, then 2 on the next load.
        params.addBodyParameter("pageIndex", pageIndex++ + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // activity stays null until upDate has run.
        NetManager.doNetWork(activity, urls[position], FollerfgEntity.class, params, this, tag, isShow);
    }

    @Override
    public void converts(ViewHolder helper, Follerfg item, int position) {
        new CreateItemListener(helper, item, position).inovke();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_follow;
    }

    @Override
    public boolean isWork() {
        return false;
    }

    @Override
    public void setResult(BaseEntity entity) {
        if (entity instanceof FollerfgEntity) {
            FollerfgInfo info = ((FollerfgEntity) entity).getData();
            setList(entity, info.getDataList(), info.isNext());
        }
    }

    public void upDate(Object object) {
        super.upDate(object);
        if (object instanceof Message) {
            // what is one-based here: a Message with what 1 selects urls[0], and what 2 selects
            // urls[1].
            position = ((Message) object).what - 1;
            activity = (Activity) ((Message) object).obj;
            // Loads only when no rows are held yet, so coming back to a filled tab keeps its rows
            // instead of fetching again.
            if (list == null || list.size() == 0){
                doWork(true, 1);
            }

        }
    }

    class CreateItemListener implements I_CreateItemListener {
        ViewHolder helper;
        Follerfg item;
        int position;

        public CreateItemListener(ViewHolder helper, Follerfg item, int position) {
            this.helper = helper;
            this.item = item;
            this.position = position;
        }


        @Override
        public I_CreateItemListener LP() {

            // Returns this listener itself.
            return this;
        }

        @Override
        public I_CreateItemListener inovke() {
            CircleImageView mCircleImageView = (CircleImageView) helper.getView(R.id.cc_headview);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            tv_name.setText(item.getUsername());
            ImageLoaderOptionUtil.displayImage(item.getAvatar(), mCircleImageView);
            // The whole row view is the click target.
            helper.getConvertView().setOnClickListener(this);
            return this;
        }


        @Override
        public void onClick(View v) {
            Bundle bd = new Bundle();
            // The row's user id is passed under the key watchUserId.
            bd.putString("watchUserId",item.getUserid());
            InputActivity(PersonalDetailActivity.class,bd);
        }
    }
}
