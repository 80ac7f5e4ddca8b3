/*
 * Hosts a two-page ViewPager of CowryManagerFragment instances, two tab TextViews and a floating
 * commit bar (ll_commit). Tapping a tab switches the pager. Selecting a page restyles the tabs,
 * shows or hides the bar and calls upDate on that page's fragment. The first fragment reports list
 * touches and scroll state back here, which shows the bar again. A Runnable posted on the handler
 * hides the bar five seconds after each show, and clicking the bar opens AddCowryActivity.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.PagerAdapter;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.fragment.mine.CowryManagerFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺管理->宝贝管理
 */
public class CowryManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener,CowryManagerFragment.CowryOnTouch {

    @ViewInject(R.id.tv_bt1)
    private TextView tv_bt1;
    @ViewInject(R.id.tv_bt2)
    private TextView tv_bt2;

    @ViewInject(R.id.vp)
    private ViewPager vp;

    @ViewInject(R.id.ll_commit)
    private LinearLayout ll_commit;

    /**
     * Holds the tab currently styled as selected so setTextViewStyle can restore its plain look;
     * initdate seeds it with tv_bt1 because page 0 shows first.
     */
    private TextView lastTextView;//上次选中的TextView

    private CowryManagerFragment mCowryManagerFragment;

    /**
     * Page order for the pager: index 0 is mCowryManagerFragment and index 1 the second fragment;
     * onPageSelected indexes this list by position.
     */
    private List<BaseFragment> mlist;

    Handler handler = new Handler();
    /**
     * Hides the commit bar; each place that shows the bar posts this with a 5000 ms delay.
     */
    Runnable run = new Runnable(){

        @Override
        public void run() {
            ll_commit.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_cowrymagager);
        hideTopBar();
        // initdate uses vp and ll_commit, so it runs only after the layout is set.
        initdate();
    }

    private void initdate() {
        lastTextView=tv_bt1;

        mlist=new ArrayList<>();
        mCowryManagerFragment = new CowryManagerFragment();
        // Only the first fragment gets the scroll and touch listeners, so list activity on the
        // second page never shows the bar again.
        mCowryManagerFragment.setOnScrollListener(this,this);
        mCowryManagerFragment.addDate(this);

        mlist.add(mCowryManagerFragment);
        CowryManagerFragment mCowry=new CowryManagerFragment();
        mCowry.addDate(this);
        mlist.add(mCowry);

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),mlist);
        vp.addOnPageChangeListener(this);
        vp.setAdapter(adapter);

        // Schedules the first automatic hide of the commit bar, 5000 ms after creation.
        handler.postDelayed(run, 5000l);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }




    @OnClick(R.id.ll_commit)
    public void onClickCommit(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);//1表示添加宝贝   2表示修改宝贝
        InputActivity(AddCowryActivity.class, bundle);
    }

    @OnClick(R.id.tv_bt1)
    public void onClickBt1(View view) {
        vp.setCurrentItem(0);
    }
    @OnClick(R.id.tv_bt2)
    public void onClickBt2(View view) {
        vp.setCurrentItem(1);
    }
    /**
     * Closes this screen and returns to the previous one.
     */
    @OnClick(2131558603)
    public void onClickRight(View view) {
        finish();
    }

    /**
     * Resets the previous tab to a white background with 16sp red text, then gives tv 18sp text
     * and the layer_title background; if tv is already the previous tab the selected style is
     * applied last, so repeat calls are harmless.
     */
    private void setTextViewStyle(TextView tv){
        lastTextView.setBackgroundResource(R.color.colorWhite);
        lastTextView.setTextColor(getResources().getColor(R.color.color_red));
        lastTextView.setTextSize(16);

        tv.setTextSize(18);
        tv.setBackgroundResource(R.drawable.layer_title);
        tv.setTextColor(getResources().getColor(R.color.color_3eb5bf));
        lastTextView = tv;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 get no styling; the adapter only holds two pages.
        switch (position){
            case 0:
                ll_commit.setVisibility(View.VISIBLE);
                setTextViewStyle(tv_bt1);
                // Returning to page 0 shows the bar and restarts the hide timer, while page 1
                // hides it at once.
                handler.postDelayed(run, 5000l);
                break;
            case 1:
                ll_commit.setVisibility(View.GONE);
                setTextViewStyle(tv_bt2);
                break;
        }
        // Runs for every selection, telling the shown fragment its position.
        mlist.get(position).upDate(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger-driven scroll start shows the bar; fling and idle states leave it as it
        // is.
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ll_commit.setVisibility(View.VISIBLE);
                handler.postDelayed(run,5000l);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 列表触屏监听 用于显示隐藏发布按钮
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the first fragment's list shows the bar, restores the first tab's selected
        // style and restarts the hide timer; returning false lets the list still handle the touch.
        ll_commit.setVisibility(View.VISIBLE);
        setTextViewStyle(tv_bt1);
        handler.postDelayed(run,5000l);
        return false;
    }



}
