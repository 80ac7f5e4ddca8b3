/*
 * Shows three full-screen text pages in a ViewPager, built in code from titles and colors, and
 * shows the enter button only on the last page. Tapping the button records that the guide has been
 * seen, under the same key the welcome screen reads, and then opens the main screen.
 */
package com.garteno.wenwanstyle.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.utils.SharedPreferencesUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 引导页：第一次启动时由欢迎页打开，翻完引导页后进入主页，并记下引导已看过
 */
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.vp_guide)
    private ViewPager vp_guide;
    @ViewInject(R.id.bt_enter)
    private Button bt_enter;

    /**
     * 每一页的文字与底色
     */
    private String[] titles = new String[]{"精品文玩 一站尽览", "晒宝交流 以玩会友", "官方商城 积分好礼"};
    /**
     * Indexed by the same page position as titles, so it must have at least as many entries; the
     * page count comes from titles.
     */
    private int[] colors = new int[]{Color.parseColor("#3EB5BF"), Color.parseColor("#E37174"), Color.parseColor("#3EB5EF")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_guide);
        hideTopBar();
        vp_guide.setAdapter(new GuideAdapter());
        // onPageSelected fires only when the page changes, not for the first page shown, so the
        // button's state on page 0 comes from the layout. With three titles the button becomes
        // visible only at position 2.
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示进入按钮
                bt_enter.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.bt_enter)
    public void enterClick(View view) {
        // 欢迎页按 isFirstLaunch（默认 true）决定是否再打开引导页
        SharedPreferencesUtil.saveSharePre("isFirstLaunch", false, this);
        InputActivity(MainActivity.class, null, true);
    }

    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(GuideActivity.this);
            page.setText(titles[position]);
            page.setTextSize(24);
            page.setTextColor(Color.WHITE);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(colors[position]);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built fresh each time, so a page removed here is rebuilt by
            // instantiateItem when it scrolls back into range.
            container.removeView((View) object);
        }
    }
}
