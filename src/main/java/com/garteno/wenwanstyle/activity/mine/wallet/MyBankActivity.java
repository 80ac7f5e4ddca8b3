/*
 * Lists the user's bank cards and deletes one through a swipe menu. onResume requests the list
 * (tag 1) every time the screen shows, so returning from BandNewCardActivity refreshes it. The
 * reply replaces cardList and rebuilds the menu and adapter. A delete (tag 2) sends the card's
 * getUserBankcard value and reloads the list when it succeeds. onMenuItemClick indexes cardList,
 * so positions follow the most recent tag-1 reply.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MyBankBean;
import com.garteno.wenwanstyle.entity.mine.MyBankEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 * 
 */
public class MyBankActivity extends BaseActivity implements
		SlideAndDragListView.OnMenuItemClickListener {

	@ViewInject(R.id.lv_list)
	private SlideAndDragListView lv_list;
	BaseCommonAdapter<MyBankBean> adapter;
	/**
	 * Empty until the first list reply, then replaced by each reply's data.
	 */
	List<MyBankBean> cardList;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_my_bank);
		setTitleName("银行卡");
		// Starts empty so a swipe before the first reply finds no rows.
		cardList = new ArrayList<>();
		userInfo = App.getInstance().getInfo();
	}

	/**
	 * Runs on every list reply and builds a fresh menu and adapter each time. The menu has one
	 * delete icon, 56 dp converted to pixels, with direction -1.
	 */
	private void getAdapter(final List<MyBankBean> cardList) {
		Menu menu = new Menu(new ColorDrawable(Color.TRANSPARENT), false);
		menu.addItem(new MenuItem.Builder()
				.setIcon(getResources().getDrawable(R.drawable.msgcenter_delete))
				.setWidth(Utils.dip2px(this, 56)).setDirection(-1)
				.build());

		// The parameter shadows the field; requestSuccess passes the field, so the adapter and
		// onMenuItemClick read the same list.
		adapter = new BaseCommonAdapter<MyBankBean>(MyBankActivity.this,
				cardList, R.layout.item_bank_list) {
			@Override
			public void convert(ViewHolder helper, MyBankBean item, int position) {
				super.convert(helper, item, position);
				helper.setData(R.id.tv_card_number, item.getBankcardNumber());
				helper.setData(R.id.tv_card_number, item.getBankcardNumber());
			}
		};

		lv_list.setMenu(menu);
		lv_list.setAdapter(adapter);

		lv_list.setOnMenuItemClickListener(this);

	}

	// 我的银行卡
	private void doWork(boolean isShow, String userId) {
		// Reply is dispatched with tag 1 and parsed as MyBankEntity.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		NetManager.doNetWork(this, "app/mine/bankCardList.do",
				MyBankEntity.class, params, MyBankActivity.this, 1, isShow);
	}

	/**
	 * The id sent here is the row's getUserBankcard value; the reply comes back with tag 2.
	 */
	private void deleteBank(String bankCardId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("bankCardId", bankCardId);
		NetManager.doNetWork(this, "app/mine/deleteCard",
				StringEntity.class, params, MyBankActivity.this, 2, true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loads on every resume, not only on create, so the list catches cards bound on another
		// screen.
		doWork(true, userInfo.getUserid());
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		if (entity.getTag()==1) {
			MyBankEntity myBankEntity = (MyBankEntity) entity;
			cardList = myBankEntity.getData();
			getAdapter(cardList);
			adapter.UpDate(cardList);
		}
		if (entity.getTag()==2) {
			showToast("删除成功");
			// Reloads the list so positions match the server again after a removal.
			doWork(true, userInfo.getUserid());
		}
	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		showToast(entity.getMsg());
	}

	// 增加
	@OnClick(R.id.bt_add)
	public void addClick(View v) {
		// No list update here; the reload comes from onResume after BandNewCardActivity finishes.
		InputActivity(BandNewCardActivity.class, null);
	}

	@Override
	public int onMenuItemClick(View v, int itemPosition, int buttonPosition,
			int direction) {
		// itemPosition is the tapped row's index in cardList.
		deleteBank(cardList.get(itemPosition).getUserBankcard());
		return 0;
	}
}
