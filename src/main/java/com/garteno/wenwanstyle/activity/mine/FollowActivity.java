/*
 * Shows three tabs over a ViewPager holding one store list page and two FollerFragment pages, with
 * each tab label carrying a count fetched from the server. Tab taps and swipes both end in
 * onPageSelected, which restyles the tab and sends that page's fragment a Message holding its
 * position and this activity. The counts are requested again on every onResume, so they refresh
 * when the user returns to this screen.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.PagerAdapter;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.mine.FollowEntity;
import com.garteno.wenwanstyle.entity.mine.FollowInfo;
import com.garteno.wenwanstyle.fragment.mine.FollerFragment;
import com.garteno.wenwanstyle.fragment.mine.ShopeFollerFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.vp)
	private ViewPager vp = null;

	/**
	 * The tab currently styled as selected. ChangBtnStyle resets it before highlighting the next
	 * one.
	 */
	private TextView lastTextView;

	@ViewInject(R.id.tv_table_btn1)
	private TextView tv_table_btn1;

	@ViewInject(R.id.tv_table_btn2)
	private TextView tv_table_btn2;

	@ViewInject(R.id.tv_table_btn3)
	private TextView tv_table_btn3;

	private List<BaseFragment> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_follow);
		inindata();
	}

	private void inindata() {
		setTitleName("关注");
		lastTextView = tv_table_btn1;

		mlist = new ArrayList<>();
		mlist.add(new ShopeFollerFragment());
		mlist.add(new FollerFragment());
		mlist.add(new FollerFragment());

		FragmentPagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mlist);

		vp.addOnPageChangeListener(this);
		// A limit of 3 with three pages keeps every fragment alive rather than recreating pages
		// that fall out of range.
		vp.setOffscreenPageLimit(3);
		vp.setAdapter(adapter);
		// Runs after the listener and adapter are set, so a page change requested by the intent
		// reaches onPageSelected.
		getI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		doWork(false);
	}

	public void getI() {
		Intent inent = getIntent();
		if (inent != null && inent.getExtras() != null) {
			// Bundle.getInt gives 0 when option is absent, so the first page is the default.
			int option = inent.getExtras().getInt("option");
			vp.setCurrentItem(option);
		}
	}

	private void doWork(boolean isShow) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
		NetManager.doNetWork(this, "app/watch/selectWatchTotalNum.do", FollowEntity.class, params, this, 1, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			if (entity instanceof FollowEntity) {
				FollowInfo info = ((FollowEntity) entity).getData();
				String fansnum = info.getFansNum();
				String storesNum = info.getStoresNum();
				String watchsNum = info.getWatchsNum();
				// Labels follow the page order: stores, then watches, then fans. A count of 3
				// stores reads 商家(3), and a null count string prints as null.
				setContent(R.id.tv_table_btn1, "商家(" + storesNum + ")");
				setContent(R.id.tv_table_btn2, "关注(" + watchsNum + ")");
				setContent(R.id.tv_table_btn3, "粉丝(" + fansnum + ")");
			}
		} else {
			showToast(entity.getMsg());
		}
	}

	@OnClick(R.id.tv_table_btn1)
	public void onClick_btn1(View v) {
		vp.setCurrentItem(0);
	}

	@OnClick(R.id.tv_table_btn2)
	public void onClick_btn2(View v) {
		vp.setCurrentItem(1);
	}

	@OnClick(R.id.tv_table_btn3)
	public void onClick_btn3(View v) {
		vp.setCurrentItem(2);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			ChangBtnStyle(tv_table_btn1);
			break;
		case 1:
			ChangBtnStyle(tv_table_btn2);
			break;
		case 2:
			ChangBtnStyle(tv_table_btn3);
			break;
		default:
			break;
		}
		// position comes from the three-page pager and indexes mlist directly. The default case
		// above only skips restyling.
		BaseFragment mBaseFragment = mlist.get(position);
		Message mMessage = new Message();
		mMessage.what = position;
		mMessage.obj = this;
		mBaseFragment.upDate(mMessage);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 改变按钮样式
	 */
	private void ChangBtnStyle(View v) {
		// Tapping the current tab resets and restyles the same view, so it ends up highlighted.
		lastTextView.setTextColor(getResources().getColor(R.color.color_999));
		lastTextView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
		((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
		v.setBackgroundResource(R.drawable.button_fill_green);
		lastTextView = (TextView) v;
	}

}
