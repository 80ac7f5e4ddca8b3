/*
 * Shows two tabs over a ViewPager of two MyNoteFragment pages, one for the user's posts and one
 * for replies, with each tab label showing a count from the server. The counts are fetched once in
 * onCreate, after inindata has built the pager. Each fragment is given a Message with its page
 * index and this activity before it is added. onPageSelected restyles the selected tab and sends
 * its fragment a fresh Message of the same form.
 */
package com.garteno.wenwanstyle.activity.mine;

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
import com.garteno.wenwanstyle.entity.MyNoteEntity;
import com.garteno.wenwanstyle.entity.MyNoteInfo;
import com.garteno.wenwanstyle.fragment.mine.MyNoteFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MyNoteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.vp)
	private ViewPager vp = null;

	private TextView lastTextView;

	@ViewInject(R.id.tv_table_btn1)
	private TextView tv_table_btn1;

	@ViewInject(R.id.tv_table_btn2)
	private TextView tv_table_btn2;

	private List<BaseFragment> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_mynote);
		inindata();
		// Counts are loaded only here, not on resume, so they show the values from when the screen
		// opened.
		doWork(false, 1);
	}

	private void doWork(boolean isShow, int tag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
		NetManager.doNetWork(this, "app/mine/noteTotalNum.do", MyNoteEntity.class, params, this, tag, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {

			if (entity instanceof MyNoteEntity) {
				MyNoteInfo mNoteInfo = ((MyNoteEntity) entity).getData();
				// With a push count of 4 and a reply count of 2, the tabs read 发布(4) and 回帖(2).
				setContent(R.id.tv_table_btn1, "发布(" + mNoteInfo.getPushCount() + ")");
				setContent(R.id.tv_table_btn2, "回帖(" + mNoteInfo.getReplayCount() + ")");
			}

		} else {
			showToast(entity.getMsg());
		}
	}

	private void inindata() {
		setTitleName("我的帖子");
		lastTextView = tv_table_btn1;

		mlist = new ArrayList<>();

		MyNoteFragment mMyNoteFragment = new MyNoteFragment();
		MyNoteFragment mMyNoteFragment1 = new MyNoteFragment();

		// what holds the page index, 0 for posts and 1 for replies, and obj holds this activity.
		// onPageSelected sets the same fields on the Message it sends.
		Message message = new Message();
		message.what = 0;
		message.obj = this;
		Message message1 = new Message();
		message1.what = 1;
		message1.obj = this;

		mMyNoteFragment.addDate(message);
		mMyNoteFragment1.addDate(message1);

		mlist.add(mMyNoteFragment);
		mlist.add(mMyNoteFragment1);
		FragmentPagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mlist);
		// No setOffscreenPageLimit is set, so the pager keeps its default. With only two pages,
		// each is always the other's neighbour and both stay alive.
		vp.addOnPageChangeListener(this);
		vp.setAdapter(adapter);
	}

	@OnClick(R.id.tv_table_btn1)
	public void onClick_btn1(View v) {
		vp.setCurrentItem(0);
	}

	@OnClick(R.id.tv_table_btn2)
	public void onClick_btn2(View v) {
		vp.setCurrentItem(1);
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

		default:
			break;
		}
		// position indexes mlist directly, since the two-page pager reports only 0 or 1.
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
		// Resets the previous tab to grey on transparent, highlights the chosen one white on
		// green, and records it as the current tab.
		lastTextView.setTextColor(getResources().getColor(R.color.color_999));
		lastTextView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
		((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
		v.setBackgroundResource(R.drawable.button_fill_green);
		lastTextView = (TextView) v;
	}

}
