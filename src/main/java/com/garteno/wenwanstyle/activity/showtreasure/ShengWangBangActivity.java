/*
 * Shows the shop owner reputation ranking, rank type "4", as a paged list inside a pull-to-refresh
 * scroll view. doWork posts a page request tagged 1 for a fresh load or 2 for the next page, and
 * getResult either restarts or extends list, advances pageNumber on appended pages and rebuilds
 * all rows with addData. Pull-up asks for a page only while fewer entries are loaded than the
 * server's count. The first row gets a crown and the top three show their titles; a tap opens the
 * person's detail screen when a user is logged in, otherwise the login screen.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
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
 * 声望榜
 */
public class ShengWangBangActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.linear)
    private LinearLayout linear;

    String userid;
    /**
     * Last page loaded. It is set back to 1 on pull-down and increased when a pulled-up page arrives.
     */
    int pageNumber = 1;
    String rankListType = "4";
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshScrollView common_pull_listView;

    /**
     * Total entry count from the latest successful response, compared with list.size() on pull-up.
     */
    private int counts;

    /**
     * Created at declaration, so a pull-up before any response compares a size of 0 with counts.
     */
    List<RankListItemInfo> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("店主声望榜");
        contentView(R.layout.ac_renqi);
        common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
        common_pull_listView.setOnRefreshListener(this);
        doWork(true, rankListType, pageNumber, 1);
    }

    /**
     * 动态添加声望榜单
     */
    private void addData(List<RankListItemInfo> list) {
        // Every call clears and rebuilds all rows, so appending one page recreates the earlier
        // rows too.
        linear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(this, R.layout.item_shengwang_bang, null);
            ImageView civ_shengwang_logo = (ImageView) view.findViewById(R.id.civ_shengwang_logo);
            ImageView iv_huangguan = (ImageView) view.findViewById(R.id.iv_huangguan);
            TextView tv_shengwang_username = (TextView) view.findViewById(R.id.tv_shengwang_username);
            TextView tv_shengwwang_rankListTitle = (TextView) view.findViewById(R.id.tv_shengwwang_rankListTitle);
            TextView tv_shengwang_totalVal = (TextView) view.findViewById(R.id.tv_shengwang_totalVal);
            TextView tv_shengwang_no = (TextView) view.findViewById(R.id.tv_shengwang_no);
            getImageLoader().displayImage(list.get(i).getLogo(), civ_shengwang_logo, ImageLoaderOptionUtil.getDefault250());
            tv_shengwang_no.setText("NO." + (i + 1));
            tv_shengwang_username.setText(list.get(i).getUserName());
            tv_shengwwang_rankListTitle.setText(list.get(i).getRankListTitle());
            tv_shengwang_totalVal.setText(list.get(i).getTotalVal());

            // The crown marks only the first place; other rows hide it with GONE.
            if(i == 0){
                iv_huangguan.setVisibility(View.VISIBLE);
            }else{
                iv_huangguan.setVisibility(View.GONE);
            }

            // Ranks four and below hide the title with INVISIBLE, which keeps the space it takes.
            if(i<3){
                tv_shengwwang_rankListTitle.setVisibility(View.VISIBLE);
            }else{
                tv_shengwwang_rankListTitle.setVisibility(View.INVISIBLE);
            }

            linear.addView(view);
            final  int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked at tap time, so signing in later makes the same row open
                    // the detail screen.
                    if (App.getInstance().getInfo() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("watchUserId", list.get(finalI).getUserId());
                        InputActivity(PersonalDetailActivity.class, bundle);
                    }else{
                        Bundle bundle = new Bundle();
                        // Without a logged-in user the login screen is opened with
                        // "unofficaldetails" set to "1".
                        bundle.putString("unofficaldetails", "1");
                        InputActivity(LoginActivity.class,bundle);
                    }
                }
            });

        }
    }

    /**
     * 获取声望榜单数据
     * @param rankListType 类型
     * @param pageIndex  页数
     */
    private void doWork(boolean isShow, String rankListType, int pageIndex,int tag) {
        // Unlike the popularity list, this sends the rankListType argument, which is always "4"
        // here, and pageIndex as currentPage.
        RequestParams params = new RequestParams();
        params.addBodyParameter("rankListType", "" + rankListType);
        params.addBodyParameter("currentPage", "" + pageIndex);
        params.addBodyParameter("pageNum", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/rank/getRankList", RankListEntity.class, params, ShengWangBangActivity.this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity response) {
        super.getResult(response);
        common_pull_listView.onRefreshComplete();
        // Only status 0 is handled as data; any other status shows the server message prefixed
        // with "---".
        if (response.getStatus() == 0) {

            RankListEntity mShowListResponse = (RankListEntity) response;
            // counts is updated before the null check, so it changes even when the page has no
            // data list.
            counts = ((RankListEntity)response).getData().getCount();
            List<RankListItemInfo> data = mShowListResponse.getData().getDataList();
            // Tag 1 starts a new list, and rows are rebuilt only when data is non-null.
            if(response.getTag() == 1){
                list = new ArrayList<>();
            if (data != null) {

                list.addAll(data);

                addData(list);
            }
            }
            // Tag 2 appends and advances pageNumber only when data is non-null, e.g. pageNumber 1
            // becomes 2 once page 2 arrives.
            if(response.getTag() == 2){
                if(data!=null){
                    pageNumber++;
                    list.addAll(data);

                    addData(list);
                }
            }

        } else {
            showToast("---" + response.getMsg());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page counter is reset at once, before the reply, so a later pull-up starts again
        // from page 2.
        pageNumber = 1;
        doWork(false, rankListType, 1, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With 20 entries loaded and a count of 25 the next page is asked for; at 25 of 25 the
        // toast shows and the indicator is stopped here, because no request will do it.
        if (list.size() < counts) {
            // The next page is requested. pageNumber moves on only when that page arrives, so a
            // failed request is asked for again on the next pull-up.
            doWork(false, rankListType, pageNumber + 1, 2);
        } else {
            showToast("没有更多了！");
            common_pull_listView.onRefreshComplete();

        }
    }
}
