/*
 * Shows the logged-in user's circles in two stacked containers: the list requested with type "1"
 * goes into ll_tuijian_circle with a join button per row, and the list with type "2" goes into
 * ll_my_circle with open and long-press-leave actions. Every request goes through NetManager with
 * a numeric tag, and requestSuccess dispatches on that tag. Tags 1 and 2 rebuild their container,
 * while tags 3 (join) and 4 (leave) fetch both lists again. onResume and pull-down refresh each
 * fire both list requests. Without user info the scroll view is hidden and nothing is requested.
 */
package com.garteno.wenwanstyle.fragment.showtreasure;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.CircleTopicListActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.showtreasure.ShowCircle;
import com.garteno.wenwanstyle.entity.showtreasure.ShowCircleEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 秀宝板块 这一栏的Fragment 圈子Fragment
 */
public class TreasureCircle extends BaseFragment implements OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Taken from the activity in initView and used to inflate every circle row.
     */
    private LayoutInflater inflater;
    @ViewInject(R.id.ll_my_circle)
    private LinearLayout ll_my_circle;
    @ViewInject(R.id.ll_tuijian_circle)
    private LinearLayout ll_tuijian_circle;

    @ViewInject(R.id.pull_scrollView)
    private PullToRefreshScrollView pull_scrollView;
    /**
     * Set by the long-press handler in returnMyCircle and dismissed by QuitCircleClick after the
     * leave request is sent; it always refers to the most recently created dialog.
     */
    TipsTwoButtonDialog dialog;
    /**
     * Both lists are replaced whole by each non-null reply rather than merged.
     */
    List<ShowCircle> myCircleList;
    List<ShowCircle> recommentCircleList;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_show_circle, container, false);
    }

    @Override
    public void initView(View v) {
        inflater =LayoutInflater.from(getActivity());
        myCircleList=new ArrayList<ShowCircle>();
        recommentCircleList=new ArrayList<ShowCircle>();
        // Only pulling from the top is enabled, and that gesture calls onRefresh below.
        pull_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scrollView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both lists are requested again on every resume, and every request reads getUserid from
        // the user info, so without that info the content is hidden instead.
        if (App.getInstance().getInfo()!=null) {
            pull_scrollView.setVisibility(View.VISIBLE);
            // The two requests run separately and may answer in either order; each reply is routed
            // by its own tag.
            getMyCircle("1", 1);
            getMyCircle("2", 2);
        }else{
            pull_scrollView.setVisibility(View.GONE);
        }
    }

    private void getMyCircle(String type, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("type",type);
        NetManager.doNetWork(getActivity(), "app/group/userGroupList", ShowCircleEntity.class, params, this, tag, true);
    }
    private void joinInGroup(String groupId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("groupId",groupId);
        // The join reply's content is not read; its tag 3 only makes requestSuccess reload both
        // lists.
        NetManager.doNetWork(getActivity(), "app/group/joinGroup", StringEntity.class, params, this, 3, true);
    }  private void signOutGroup(String groupId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("groupId",groupId);
        // Tag 4 makes requestSuccess reload both lists once leaving succeeds.
        NetManager.doNetWork(getActivity(), "app/group/signOutGroup", StringEntity.class, params, this, 4, true);
    }
    private void initTuiJIan(List<ShowCircle> list) {
        // Clearing first makes a refresh replace the rows instead of adding duplicates; an empty
        // list leaves the container empty.
        ll_tuijian_circle.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ShowCircle showCircle=list.get(i);
            View view =CreateItemView(showCircle);
            ll_tuijian_circle.addView(view);
        }
    }
    private void initMyCircle(List<ShowCircle> list) {
        // Same clear-then-rebuild pattern as initTuiJIan, one inflated row per circle.
        ll_my_circle.removeAllViews();
        for (final ShowCircle showCircle:list) {
            View view =returnMyCircle(showCircle);
            ll_my_circle.addView(view);
        }
    }
    private View returnMyCircle(final ShowCircle showCircle){
        View view=inflater.inflate(R.layout.item_my_circle,null,false);
        ImageView img_circle_image = (ImageView) view.findViewById(R.id.img_circle_image);
        TextView tv_circle_title= (TextView) view.findViewById(R.id.tv_circle_title);
        TextView tv_circle_about= (TextView) view.findViewById(R.id.tv_circle_about);
        TextView tv_circle_tiezi_number= (TextView) view.findViewById(R.id.tv_circle_tiezi_number);
        TextView tv_circle_today_number= (TextView) view.findViewById(R.id.tv_circle_today_number);
        getImageLoader().displayImage(showCircle.getPicUrl(), img_circle_image, ImageLoaderOptionUtil.getDefault300());
        tv_circle_title.setText(showCircle.getName());
        tv_circle_about.setText("说明："+showCircle.getContent());
        tv_circle_tiezi_number.setText("帖子："+showCircle.getCountGroup());
        tv_circle_today_number.setText("今日："+showCircle.getCountClick());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("topic_name",showCircle.getName());
                // The group id is turned into a String by concatenation and stored under
                // "group_id", the same key OnItemClick reads for leaving.
                bundle.putString("group_id", showCircle.getGroupId() + "");
                InputActivity(CircleTopicListActivity.class,bundle);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The leave dialog shows itself when built and is stored in dialog. Returning true
                // consumes the press so normal click handling does not follow.
                dialog=new TipsTwoButtonDialog(getActivity(),"要退出圈子吗",new QuitCircleClick(showCircle.getGroupId() + ""));
                return true;
            }
        });
        return view;
    }

    @NonNull
    private View CreateItemView(final ShowCircle showCircle) {
        View view=inflater.inflate(R.layout.item_my_circle_in,null,false);
        ImageView img_circle_image = (ImageView) view.findViewById(R.id.img_circle_image);
        TextView tv_circle_title= (TextView) view.findViewById(R.id.tv_circle_title);
        TextView tv_circle_about= (TextView) view.findViewById(R.id.tv_circle_about);
        TextView tv_circle_tiezi_number= (TextView) view.findViewById(R.id.tv_circle_tiezi_number);
        TextView tv_circle_today_number= (TextView) view.findViewById(R.id.tv_circle_today_number);
        getImageLoader().displayImage(showCircle.getPicUrl(), img_circle_image, ImageLoaderOptionUtil.getDefault300());
        tv_circle_title.setText(showCircle.getName());
        tv_circle_about.setText("说明："+showCircle.getContent());
        tv_circle_tiezi_number.setText("帖子："+showCircle.getCountGroup());
        tv_circle_today_number.setText("今日："+showCircle.getCountClick());
        // Wrapping the join button in NoDoubleClick drops a second tap within 1500 ms, so a quick
        // double tap sends only one join request.
        view.findViewById(R.id.bt_join_in).setOnClickListener(new NoDoubleClick() {
            @Override
            void onNoDoubleClick() {
                joinInGroup(showCircle.getGroupId()+"");
            }
        });
        return view;
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // The pull indicator is stopped on failure as well as success, otherwise it would keep
        // spinning after an error.
        pull_scrollView.onRefreshComplete();
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        pull_scrollView.onRefreshComplete();
        // A reply with null data leaves both the stored list and the rows on screen unchanged.
        if (entity.getTag()==1){
            if (((ShowCircleEntity)entity).getData()!=null) {
                recommentCircleList = ((ShowCircleEntity) entity).getData();
                initTuiJIan(recommentCircleList);
            }
        }
        if (entity.getTag()==2){
            if(((ShowCircleEntity)entity).getData()!=null) {
                myCircleList = ((ShowCircleEntity)entity).getData();
                initMyCircle(myCircleList);
            }
        }
        // After a join (3) or leave (4) succeeds, both lists are fetched again so the circle shows
        // up in its new container.
        if (entity.getTag()==3){
            getMyCircle("1",1);
            getMyCircle("2",2);
        }
        if (entity.getTag()==4){
            getMyCircle("1",1);
            getMyCircle("2",2);
        }
    }
    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // position carries the id of the pressed dialog button: tv_left opens the topic list with
        // the given bundle, and tv_right leaves the group named by its "group_id". A null bundle
        // is ignored.
        if (bundle!=null){
            switch (position){
                case R.id.tv_left:
                    InputActivity(CircleTopicListActivity.class,bundle);
                    break;
                case R.id.tv_right:
                    signOutGroup(bundle.getString("group_id"));
                    break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Both tags are sent again, and whichever reply comes back calls onRefreshComplete.
        getMyCircle("1", 1);
        getMyCircle("2", 2);
    }
    /**
     * Each instance keeps its own lastClickTime, so every button has its own window. With taps at
     * 10000 ms and 11000 ms the gap of 1000 is not over 1500, so the second tap is ignored; a tap
     * at 11600 ms (gap 1600) goes through. Because lastClickTime starts at 0, the first tap always
     * passes.
     */
    public abstract class NoDoubleClick implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1500;
        private long lastClickTime = 0;

        abstract void onNoDoubleClick();

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick();
            }
        }
    }
     /**
      * Click handler given to the leave dialog: it sends the leave request for the captured group
      * id and then closes the dialog held in the dialog field.
      */
     class QuitCircleClick  implements View.OnClickListener{
       String group_id="";
         public QuitCircleClick(String group_id) {
             this.group_id = group_id;
         }

         @Override
        public void onClick(View v) {
            signOutGroup(group_id);
            dialog.dismiss();
        }
    }


}
