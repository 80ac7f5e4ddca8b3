/*
 * Lists the current user's notes page by page from one of two endpoints, chosen by postiont.
 * addDate or upDate must set postiont and the Activity from a Message's what and obj. initView
 * loads at once only for index 0, and other indexes load on their first upDate. setResult builds
 * the shared list itself rather than calling setList, then refreshes the adapter and the pull
 * list. Tapping a row opens TopicDetailActivity for that note.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.TopicDetailActivity;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.MyNoteFg;
import com.garteno.wenwanstyle.entity.MyNoteFgEntity;
import com.garteno.wenwanstyle.entity.MyNoteFgInfo;
import com.garteno.wenwanstyle.fragment.BaseListFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyNoteFragment extends BaseListFragment<MyNoteFg> {

    private Activity activity;
    /**
     * postiont indexes this array directly, so what must be 0 or 1.
     */
    private String[] urls = {"app/mine/pushNoteList.do", "app/mine/replayNoteList.do"};
    private int postiont = 0;


    @Override
    public void initView(View v) {
        super.initView(v);
        // Only the first endpoint loads as soon as the view exists; any other waits for upDate.
        if (postiont == 0)
            doWork(true, 1);
    }

    @Override
    public void doWork(boolean isShow, int tag) {
        if (tag == 1) {
            // Tag 1 resets paging to page 1; other tags continue counting.
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Sends the current page and then advances it, so a refresh sends 1 and the next request
        // sends 2.
        params.addBodyParameter("pageIndex", pageIndex++ + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // The result carries the tag passed in: setResult replaces the list on 1 and appends on 2.
        NetManager.doNetWork(activity, urls[postiont], MyNoteFgEntity.class, params, this, tag, isShow);
    }

    @Override
    public void setResult(BaseEntity entity) {
        if (entity instanceof MyNoteFgEntity) {
            MyNoteFgInfo info = ((MyNoteFgEntity) entity).getData();
            List<MyNoteFg> mlist = info.getDataList();
            // Tag 1, or a page arriving before any list exists, starts a new list; otherwise the
            // page is appended to the existing one.
            if (entity.getTag() == 1 || list == null) {
                list = new ArrayList<MyNoteFg>();
            }
            // The page's rows are appended to whichever list is current, and the adapter is then
            // given the whole list.
            list.addAll(mlist);
            adapter.UpDate(list);
            // Finishes the pull refresh and passes on whether the server reports more pages.
            setRefreshComplete(common_pull_listView,info.isNext());

        }
    }

    @Override
    public void converts(ViewHolder helper, final MyNoteFg item, int position) {
        helper.setData(R.id.tv_name, item.getTitle());
        helper.setData(R.id.tv_time, item.getCreateDate());
        // The listener captures the final item, so each row opens its own note.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bd = new Bundle();
                // Concatenating with "" turns each id and the title into a String for the bundle.
                bd.putString("group_note_id", "" + item.getGroupNoteId());
                bd.putString("group_id", "" + item.getGroupId());
                bd.putString("group_note_name", "" + item.getTitle());
                InputActivity(TopicDetailActivity.class, bd);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mynote;
    }

    @Override
    public boolean isWork() {
        return false;
    }

    @Override
    public void addDate(Object object) {
        super.addDate(object);
        if (object instanceof Message) {
            activity = (Activity) ((Message) object).obj;
            // Unlike FollerFragment, what is used as the array index without an offset.
            postiont = ((Message) object).what;
        }
    }

    @Override
    public void upDate(Object object) {
        super.upDate(object);
        if (object instanceof Message) {
            // Only an upDate that arrives before any data exists loads anything; once the list
            // exists, later calls do nothing and their Message is ignored.
            if (list == null) {
                postiont = ((Message) object).what;
                activity = (Activity) ((Message) object).obj;
                doWork(true, 1);
            }
        }
    }
}
