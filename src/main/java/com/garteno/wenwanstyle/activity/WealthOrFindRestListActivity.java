/*
 * Shows a paged ranking of stores or users, chosen by the "rankListType" intent extra, where "1"
 * means stores. Each server page is appended to the shared list, and after every response the
 * whole list is re-rendered. setWealthData fills the three podium slots from entries 0–2, and
 * setWealthList builds rows for entry 3 onward. Pull-down clears the list and reloads page 1,
 * while pull-up asks for the next page until the list holds the server's total count. Taps open a
 * store home page or a user page for signed-in users, and the login screen for everyone else.
 */
package com.garteno.wenwanstyle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.RankListEntity;
import com.garteno.wenwanstyle.entity.home.RankListItemInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class WealthOrFindRestListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Avatars for the top three entries; all three are loaded with the same 50-size default image
     * options.
     */
    @ViewInject(R.id.img_first)
    private CircleImageView imgFirst;
    @ViewInject(R.id.img_second)
    private CircleImageView imgSecond;
    @ViewInject(R.id.img_third)
    private CircleImageView imgThird;
    /**
     * Container that receives one inflated row per entry from rank 4 onward; it is emptied and
     * rebuilt on every render.
     */
    @ViewInject(R.id.wealthList)
    private LinearLayout wealthList;
    @ViewInject(R.id.wealthList_wealth_num_1)
    private TextView wealthNum1;
    @ViewInject(R.id.wealthList_wealth_num_2)
    private TextView wealthNum2;
    @ViewInject(R.id.wealthList_wealth_num_3)
    private TextView wealthNum3;
    @ViewInject(R.id.wealth_name_1)
    private TextView wealthname1;
    @ViewInject(R.id.wealth_name_2)
    private TextView wealthname2;
    @ViewInject(R.id.wealth_name_3)
    private TextView wealthname3;
    @ViewInject(R.id.rank_first)
    private TextView rank_first;
    @ViewInject(R.id.rank_second)
    private TextView rank_second;
    @ViewInject(R.id.rank_third)
    private TextView rank_third;

    @ViewInject(R.id.scrollview)
    private PullToRefreshScrollView scrollView;
    /**
     * Accumulates every page received since the last pull-down; list index 0 is rank 1, so the
     * podium and row numbering both depend on this order.
     */
    private List<RankListItemInfo> list;
    /**
     * Set to 1 on pull-down and recomputed from the list size on pull-up before each request.
     */
    private int count = 1;//页数
    private String rankListType;//排行类型 "1"为店铺榜，其他为用户榜
    private int pageNum = 10;//每页显示数量

    /**
     * Total number of entries the server reports for this ranking; pull-up compares the list size
     * against it to decide whether another page exists.
     */
    private int counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_wealthlist);
        String title = getIntent().getStringExtra("title");
        setTitleName(title);
        setTitleTextColor(R.color.colorWhite);
        setTopColor(R.color.color_3eb5bf);
        setImageLeft(R.drawable.icon_white_back);
        addData();

    }

    /**
     * Must run after the layout is set, because it registers the refresh listener on the injected
     * scroll view.
     */
    public void addData() {
        list = new ArrayList<>();
        scrollView.setOnRefreshListener(this);
        // BOTH enables pull-down, which resets to page 1, and pull-up, which loads the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Later code calls equals on this value in every branch, so the launching intent has to
        // supply the extra.
        rankListType = getIntent().getStringExtra("rankListType");
        doWork(true, rankListType, count, pageNum);
    }

    /**
     * Posts the ranking type, page number and page size as string body parameters, and names this
     * activity as the callback that receives the parsed RankListEntity in getResult; isShow is
     * passed straight through to NetManager.
     */
    private void doWork(boolean isShow, String rankListType, int currentPage, int pageNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("rankListType", rankListType);
        params.addBodyParameter("currentPage", "" + currentPage);
        params.addBodyParameter("pageNum", "" + pageNum);
        NetManager.doNetWork(this, "app/rank/getRankList", RankListEntity.class, params, this,
                1, isShow);
    }

    /**
     * Called with the parsed response; only a RankListEntity with status 0 changes the list.
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Runs before the status check so the refresh indicator stops on failures as well as
        // successes.
        scrollView.onRefreshComplete();
        if (entity.getStatus() == 0) {
            if (entity instanceof RankListEntity) {
                // The reported total is stored on every successful page and sets the limit for
                // onPullUpToRefresh.
                counts = ((RankListEntity) entity).getData().getCount();
                List<RankListItemInfo> data = ((RankListEntity) entity).getData().getDataList();

                // New entries are appended, not replacing earlier pages, so a second page of 10
                // makes the list 20 long.
                for (RankListItemInfo datas : data) {
                    list.add(datas);
                }
                // Both renders take the full accumulated list; rows start at index 3, so the
                // podium and the rows never show the same entry.
                setWealthList(list);

                setWealthData(list);
            }

        } else {
            Log.i("ContentValues", "getResult: " + entity.getMsg() + "");
            showToast(entity.getMsg());
        }
    }

    //点击前往排行榜第一名店铺首页
    @OnClick(R.id.rl_first)
    public void LinserFirst(View view) {
        // Only a non-null user from App counts as signed in; otherwise the tap goes to
        // LoginActivity.
        if (App.getInstance().getInfo() != null) {
            // Returns without navigating when the podium slot has no entry yet, for example before
            // the first response arrives.
            if (list.size() < 1) {
                return;
            }
            if (rankListType.equals("1")) {
                Bundle bd = new Bundle();
                bd.putString("item", list.get(0).getStoreId());
                // Store routing: when type is "0", cooperation "1" opens ShopHomeType3Activity and
                // any other cooperation opens ShopHomeType2Activity; any other type opens
                // ShopHomeType1Activity. The store id travels under the "item" key.
                if (list.get(0).getStoreCooperation().equals("1")) {
                    if (list.get(0).getStoreType().equals("0")) {
                        InputActivity(ShopHomeType3Activity.class, bd);
                    } else {
                        InputActivity(ShopHomeType1Activity.class, bd);
                    }
                } else {
                    if (list.get(0).getStoreType().equals("0")) {
                        InputActivity(ShopHomeType2Activity.class, bd);
                    } else {
                        InputActivity(ShopHomeType1Activity.class, bd);
                    }
                }
            } else {
                //查看用户主页
                Bundle bd = new Bundle();
                bd.putString("watchUserId", list.get(0).getUserId());
                InputActivity(PersonalDetailActivity.class, bd);
            }
        } else {
            // Not signed in: opens the login screen with "unofficaldetails" set to "1".
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    //点击前往排行榜第二名店铺首页
    @OnClick(R.id.rl_second)
    public void LinserSecond(View view) {
        if (App.getInstance().getInfo() != null) {
            // Needs at least two entries before index 1 can be read.
            if (list.size() < 2) {
                return;
            }
            if (rankListType.equals("1")) {
                Bundle bd = new Bundle();
                // It uses the same routing rules as the first-place click.
                bd.putString("item", list.get(1).getStoreId());
                if (list.get(1).getStoreCooperation().equals("1")) {
                    if (list.get(1).getStoreType().equals("0")) {
                        InputActivity(ShopHomeType3Activity.class, bd);
                    } else {
                        InputActivity(ShopHomeType1Activity.class, bd);
                    }
                } else {
                    if (list.get(1).getStoreType().equals("0")) {
                        InputActivity(ShopHomeType2Activity.class, bd);
                    } else {
                        InputActivity(ShopHomeType1Activity.class, bd);
                    }
                }
            } else {
                //查看用户主页
                Bundle bd = new Bundle();
                bd.putString("watchUserId", list.get(1).getUserId());
                InputActivity(PersonalDetailActivity.class, bd);
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    //点击前往排行榜第三名店铺首页
    @OnClick(R.id.rl_thrid)
    public void LinserThrid(View view) {
        if (App.getInstance().getInfo() != null) {
            // Needs at least three entries before index 2 can be read.
            if (list.size() < 3) {
                return;
            }
            if (rankListType.equals("1")) {
                Bundle bd = new Bundle();
                // It uses the same routing rules as the first-place click.
                bd.putString("item", list.get(2).getStoreId());
                if (list.get(2).getStoreCooperation().equals("1")) {
                    if (list.get(2).getStoreType().equals("0")) {
                        InputActivity(ShopHomeType3Activity.class, bd);
                    } else {
                        InputActivity(ShopHomeType1Activity.class, bd);
                    }
                } else {
                    if (list.get(2).getStoreType().equals("0")) {
                        InputActivity(ShopHomeType2Activity.class, bd);
                    } else {
                        InputActivity(ShopHomeType1Activity.class, bd);
                    }
                }
            } else {
                //查看用户主页
                Bundle bd = new Bundle();
                bd.putString("watchUserId", list.get(2).getUserId());
                InputActivity(PersonalDetailActivity.class, bd);
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    /**
     * Fills the three podium slots, taking the name from storeName for store rankings and from
     * userName otherwise, along with the total value, the rank title and the logo of each entry.
     */
    public void setWealthData(List<RankListItemInfo> list) {
        if (list.size() > 0) {
            // Each branch fills the slots that have entries and blanks the name and value text of
            // the empty ones; for example, two entries fill the first and second slots and clear
            // the third.
            if (list.size() == 1) {
                // 只有一条数据，第二、第三个不显示
                if (rankListType.equals("1")) {
                    wealthname1.setText(list.get(0).getStoreName());
                } else {
                    wealthname1.setText(list.get(0).getUserName());
                }
                wealthNum1.setText(list.get(0).getTotalVal());
                rank_first.setText(list.get(0).getRankListTitle());
                getImageLoader().displayImage(list.get(0).getLogoMin(), imgFirst, ImageLoaderOptionUtil.getDefault50());

                wealthname2.setText("");
                wealthNum2.setText("");

                wealthname3.setText("");
                wealthNum3.setText("");

            } else if (list.size() == 2) {

                if (rankListType.equals("1")) {
                    wealthname1.setText(list.get(0).getStoreName());
                    wealthname2.setText(list.get(1).getStoreName());
                } else {
                    wealthname1.setText(list.get(0).getUserName());
                    wealthname2.setText(list.get(1).getUserName());
                }
                wealthNum1.setText(list.get(0).getTotalVal());
                rank_first.setText(list.get(0).getRankListTitle());
                wealthNum2.setText(list.get(1).getTotalVal());
                rank_second.setText(list.get(1).getRankListTitle());

                getImageLoader().displayImage(list.get(0).getLogoMin(), imgFirst, ImageLoaderOptionUtil.getDefault50());
                getImageLoader().displayImage(list.get(1).getLogoMin(), imgSecond, ImageLoaderOptionUtil.getDefault50());

                wealthname3.setText("");
                wealthNum3.setText("");
            } else if (list.size() == 3) {

                if (rankListType.equals("1")) {
                    wealthname1.setText(list.get(0).getStoreName());
                    wealthname2.setText(list.get(1).getStoreName());
                    wealthname3.setText(list.get(2).getStoreName());
                } else {
                    wealthname1.setText(list.get(0).getUserName());
                    wealthname2.setText(list.get(1).getUserName());
                    wealthname3.setText(list.get(2).getUserName());
                }
                wealthNum1.setText(list.get(0).getTotalVal());
                rank_first.setText(list.get(0).getRankListTitle());
                wealthNum2.setText(list.get(1).getTotalVal());
                rank_second.setText(list.get(1).getRankListTitle());
                wealthNum3.setText(list.get(2).getTotalVal());
                rank_third.setText(list.get(2).getRankListTitle());

                getImageLoader().displayImage(list.get(0).getLogoMin(), imgFirst, ImageLoaderOptionUtil.getDefault50());
                getImageLoader().displayImage(list.get(1).getLogoMin(), imgSecond, ImageLoaderOptionUtil.getDefault50());
                getImageLoader().displayImage(list.get(2).getLogoMin(), imgThird, ImageLoaderOptionUtil.getDefault50());

            } else {

                // Four or more entries: the podium shows entries 0–2 exactly as in the three-entry
                // case, and setWealthList shows the rest.
                if (rankListType.equals("1")) {
                    wealthname1.setText(list.get(0).getStoreName());
                    wealthname2.setText(list.get(1).getStoreName());
                    wealthname3.setText(list.get(2).getStoreName());
                } else {
                    wealthname1.setText(list.get(0).getUserName());
                    wealthname2.setText(list.get(1).getUserName());
                    wealthname3.setText(list.get(2).getUserName());
                }
                wealthNum1.setText(list.get(0).getTotalVal());
                rank_first.setText(list.get(0).getRankListTitle());
                wealthNum2.setText(list.get(1).getTotalVal());
                rank_second.setText(list.get(1).getRankListTitle());
                wealthNum3.setText(list.get(2).getTotalVal());
                rank_third.setText(list.get(2).getRankListTitle());

                getImageLoader().displayImage(list.get(0).getLogoMin(), imgFirst, ImageLoaderOptionUtil.getDefault50());
                getImageLoader().displayImage(list.get(1).getLogoMin(), imgSecond, ImageLoaderOptionUtil.getDefault50());
                getImageLoader().displayImage(list.get(2).getLogoMin(), imgThird, ImageLoaderOptionUtil.getDefault50());

            }
        } else {
            // Empty list, as right after a pull-down: only the name and value texts are cleared.
            wealthname1.setText("");
            wealthNum1.setText("");

            wealthname2.setText("");
            wealthNum2.setText("");

            wealthname3.setText("");
            wealthNum3.setText("");
        }

    }

    /**
     * Rebuilds the rows for rank 4 onward from scratch, each 56dp tall with a 5dp top margin
     * converted to pixels for the device.
     */
    public void setWealthList(List<RankListItemInfo> list) {

        // Views from the previous render are removed first; since the list is cumulative, adding
        // rows without clearing would duplicate earlier entries.
        wealthList.removeAllViews();
        // 前三名单独显示，从第四名开始加入列表
        for (int i = 3; i < list.size(); i++) {
            //          创建一个LinearLayout.LayoutPrams(LinearLayout带参数的构造函数) 并实例化
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(this, 56));
            // 设置上边距
            lllp.topMargin = Utils.dip2px(this, 5);


            View view = getLayoutInflater().inflate(R.layout.wealthlist_item, null);
            ImageView imgWealth = (ImageView) view.findViewById(R.id.img_wealth);
            TextView ranking = (TextView) view.findViewById(R.id.wealthList_ranking);
            TextView wealthNum = (TextView) view.findViewById(R.id.wealthList_wealth_num);
            TextView wealthName = (TextView) view.findViewById(R.id.wealth_name);

            // The displayed rank is the index plus one, so index 3 shows "No.4".
            ranking.setText("No." + (i + 1) + "");
            wealthNum.setText(list.get(i).getTotalVal());
            if (rankListType.equals("1")) {
                wealthName.setText(list.get(i).getStoreName());
            } else {
                wealthName.setText(list.get(i).getUserName());
            }

            ImageLoader.getInstance().displayImage(
                    list.get(i).getLogoMin(), imgWealth, ImageLoaderOptionUtil.getDefault50());
            wealthList.addView(view, lllp);
            // The anonymous listener needs a final copy of the loop index, and it reads the list
            // when the row is tapped, not when the row is built.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same sign-in check and store or user routing as the podium click
                    // handlers.
                    if (App.getInstance().getInfo() != null) {
                        if (rankListType.equals("1")) {
                            Bundle bd = new Bundle();
                            bd.putString("item", list.get(finalI).getStoreId());
                            if(list.get(finalI).getStoreCooperation().equals("1")){
                                if (list.get(finalI).getStoreType().equals("0")) {
                                    InputActivity(ShopHomeType3Activity.class, bd);
                                } else {
                                    InputActivity(ShopHomeType1Activity.class, bd);
                                }
                            }else {
                                if (list.get(finalI).getStoreType().equals("0")) {
                                    InputActivity(ShopHomeType2Activity.class, bd);
                                } else {
                                    InputActivity(ShopHomeType1Activity.class, bd);
                                }
                            }
                        } else {
                            //查看用户主页
                            Bundle bd = new Bundle();
                            bd.putString("watchUserId", list.get(finalI).getUserId());
                            InputActivity(PersonalDetailActivity.class, bd);
                        }
                    } else {
                        Bundle bd = new Bundle();
                        bd.putString("unofficaldetails", "1");
                        InputActivity(LoginActivity.class, bd);
                    }
                }
            });
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is cleared and both views are rendered empty before the request, so stale rows
        // are gone while page 1 loads.
        list.clear();
        setWealthList(list);
        setWealthData(list);
        // Resets to the first page, because everything accumulated earlier has just been
        // discarded.
        count = 1;
        doWork(true, rankListType, count, pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // While the list holds fewer entries than the server total, another page is requested.
        if (list.size() < counts) {
            // The next page number comes from the list size; for example, 20 entries with a page
            // size of 10 gives 20 / 10 + 1 = 3.
            count = list.size() / pageNum + 1;
            doWork(true, rankListType, count, pageNum);
        } else {
            showToast("没有更多了！");
            // No request is sent on this path, so the refresh indicator has to be stopped here.
            scrollView.onRefreshComplete();
        }
    }
}
