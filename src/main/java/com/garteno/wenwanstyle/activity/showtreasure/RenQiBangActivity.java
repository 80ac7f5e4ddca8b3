/*
 * Shows the popularity ranking as a paged list inside a pull-to-refresh scroll view. getRankList
 * posts a page request tagged 1 for a fresh load or 2 for the next page; requestSuccess either
 * restarts or extends list and then rebuilds every row from it with addData. Pull-up asks for
 * another page only while fewer entries are loaded than the count the server reported. Tapping a
 * row opens ShowDetailActivity with that entry's userId.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.RankListEntity;
import com.garteno.wenwanstyle.entity.home.RankListItemInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气榜
 */
public class RenQiBangActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.linear)
    private LinearLayout linear;

    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshScrollView common_pull_listView;

    /**
     * Page number reported by the last successful response; pull-up asks for currentPage + 1.
     */
    private int currentPage = 1;

    /**
     * Total entry count from the latest response, compared with list.size() to decide whether more
     * pages exist.
     */
    private int counts;

    List<RankListItemInfo> list;

    /**
     * getRankList sends the literal "3" as rankListType, not this field or its parameter.
     */
    String rankListType = "3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("宝贝人气榜");
        contentView(R.layout.ac_renqi);
        common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
        common_pull_listView.setOnRefreshListener(this);
        list = new ArrayList<>();
        getRankList(1, true, currentPage, rankListType);
    }

    /**
     * tag 1 makes requestSuccess replace the list, tag 2 makes it append; isShow is passed to
     * NetManager and the page size comes from Urls.ONE_PAGE_NUMBER.
     */
    private void getRankList(int tag, boolean isShow, int currentPage, String rankListType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("rankListType", "3");
        params.addBodyParameter("currentPage", "" + currentPage);
        params.addBodyParameter("pageNum", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/rank/getRankList", RankListEntity.class, params, RenQiBangActivity.this, tag, isShow);
    }
    private void addData(final List<RankListItemInfo> list){

        // Rows are rebuilt from scratch each time, so after a page is appended all earlier rows
        // are recreated as well.
        linear.removeAllViews();
        for(int i =0;i<list.size();i++){
            View view = View.inflate(this,R.layout.item_renqi_treasure,null);
            ImageView iv_ren_qi_pic = (ImageView) view.findViewById(R.id.iv_ren_qi_pic);
            TextView tv_ren_qi_number=(TextView) view.findViewById(R.id.tv_ren_qi_number);
            TextView tv_ren_qi_name = (TextView) view.findViewById(R.id.tv_ren_qi_name);
            TextView tv_ren_qi_sup_number= (TextView) view.findViewById(R.id.tv_ren_qi_sup_number);
            TextView tv_ren_qi_title= (TextView) view.findViewById(R.id.tv_ren_qi_title);
            getImageLoader().displayImage(list.get(i).getLogo(), iv_ren_qi_pic, ImageLoaderOptionUtil.getDefault250());
            // Rank numbers come from the row position, e.g. the eleventh entry shows "NO.11".
            tv_ren_qi_number.setText("NO."+(i+1));
            tv_ren_qi_name.setText(list.get(i).getUserName());
            tv_ren_qi_sup_number.setText(list.get(i).getTotalVal());
            tv_ren_qi_title.setText(list.get(i).getRankListTitle());
            // Only the top three show their title; INVISIBLE keeps the row height the same for the
            // others.
            if(i<3){
                tv_ren_qi_title.setVisibility(View.VISIBLE);
            }else{
                tv_ren_qi_title.setVisibility(View.INVISIBLE);
            }
            linear.addView(view);
            // The listener reads the entry at this index from the list passed into addData.
            final  int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("show_id", list.get(finalI).getUserId());
                    InputActivity(ShowDetailActivity.class,bundle);
                }
            });

        }
    }


    @Override
    public void requestSuccess(BaseEntity response) {
        super.requestSuccess(response);
        // The refresh indicator is stopped on both success and failure, so the pull gesture never
        // stays stuck.
        common_pull_listView.onRefreshComplete();
        List<RankListItemInfo> responseList = ((RankListEntity) response).getData().getDataList();
        counts = ((RankListEntity) response).getData().getCount();
        // If the server sends no data list, list and currentPage stay unchanged, though counts is
        // still updated.
        if(responseList!=null){
           // A tag 1 response (first load or pull-down) starts a new list, which drops pages
           // loaded before.
           if(response.getTag() == 1){
               list = new ArrayList<>();
           }
            list.addAll(responseList);
            addData(list);
            Log.e("count", "-----------" + counts);
            // The page comes from the server's reply, e.g. after page 2 arrives the next pull-up
            // asks for page 3.
            currentPage = ((RankListEntity) response).getData().getCurrentPage();
        }
    }

    @Override
    public void requestFailed(BaseEntity response) {
        super.requestFailed(response);
        common_pull_listView.onRefreshComplete();
        showToast(response.getMsg());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down asks for page 1 with tag 1, and the list is replaced only when that page
        // arrives.
        getRankList(1, false, 1, rankListType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With 20 entries loaded and a count of 25 another page is asked for; at 25 of 25 the
        // toast shows and the indicator is stopped here, since no request will complete it.
        if (list.size() < counts) {
            // The next page is requested. requestSuccess sets currentPage to the page the server
            // returns.
            getRankList(2, false, currentPage + 1, rankListType);
        } else {
            showToast("没有更多了！");
            common_pull_listView.onRefreshComplete();
        }
    }

}
