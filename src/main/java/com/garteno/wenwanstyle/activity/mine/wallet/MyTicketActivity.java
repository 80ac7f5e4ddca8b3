/*
 * Lists the user's coupons in a pull-to-refresh list loaded page by page from
 * app/mine/voucherList.do, and opens the coupon center from the buy button. The pull handlers move
 * pageNumber before each request. getResult then decides from pageNumber alone whether the reply
 * replaces or extends ticketList, so pageNumber must match the page in flight. Every request is
 * sent with tag 1, whichever way the list was pulled.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MyTicketBean;
import com.garteno.wenwanstyle.entity.mine.MyTicketEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyTicketActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.lv_list)
	private PullToRefreshListView lv_list;

	/**
	 * Rebuilt on each page-1 reply, after which the new list is handed to the adapter through
	 * UpDate.
	 */
	List<MyTicketBean> ticketList;
	BaseCommonAdapter<MyTicketBean> adapter;

	private UserInfo info;

	/**
	 * Incremented before each pull-up request and stepped back when that page is refused. A
	 * pull-down resets this counter and requests page 1.
	 */
	int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_my_ticket);
		setTitleName("优惠券");
		ticketList = new ArrayList<MyTicketBean>();
		adapter = new BaseCommonAdapter<MyTicketBean>(MyTicketActivity.this,
				ticketList, R.layout.item_my_ticket) {
			@Override
			public void convert(ViewHolder helper, MyTicketBean item, int position) {
				super.convert(helper, item, position);
				// The amount is shown after the yuan sign, and the use limit and date range fill
				// the rest of the row.
				helper.setData(R.id.tv_money, "￥" + item.getSum());// 金额
				helper.setData(R.id.tv_ticket_typename, item.getTypeName());// 优惠券类型
				helper.setData(R.id.tv_ticket_useLimit,
						"满" + item.getUseLimit() + "可用");// 满多少钱可用
				// The period is shown as the start date and end date joined by a dash.
				helper.setData(R.id.tv_ticket_date,
						"期限" + item.getUseStartDate() + "-"
								+ item.getUseEndDate());
			}
		};
		lv_list.setAdapter(adapter);
		lv_list.getRefreshableView().setDividerHeight(10);
		lv_list.setOnRefreshListener(this);
		info = App.getInstance().getInfo();
		// The first load passes true to show the loading indicator; pulls pass false, so only the
		// pull header shows progress.
		doWork(true, pageNumber, info.getUserid());

	}

	private void doWork(boolean isShow, int pageIndex, String userId) {
		RequestParams params = new RequestParams();
		// The user id comes from info, not from the userId argument.
		params.addBodyParameter("userId", info.getUserid());
		params.addBodyParameter("pageIndex", pageIndex + "");
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		NetManager.doNetWork(MyTicketActivity.this, "app/mine/voucherList.do",
				MyTicketEntity.class, params, MyTicketActivity.this, 1, isShow);
	}

	// 网络请求成功返回
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Ends the pull animation for accepted and refused replies alike.
		lv_list.onRefreshComplete();
		// Only a successful reply is a MyTicketEntity; a refused or failed one is left to
		// requestFailed.
		if (entity.getStatus() != 0) {
			return;
		}
		MyTicketEntity myTicketEntity = (MyTicketEntity) entity;
		// Page 1 replaces the list; later pages are appended to it.
		if (pageNumber == 1) {
			ticketList = new ArrayList<MyTicketBean>();
		}
		// With pageNumber 3, the reply's rows are appended after pages 1 and 2.
		ticketList.addAll(myTicketEntity.getData().getDataList());
		adapter.UpDate(ticketList);
	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		// A failed next page is asked for again on the next pull-up.
		if (pageNumber > 1) {
			pageNumber--;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Reset before the request so getResult treats the reply as page 1 and replaces the list.
		pageNumber = 1;
		doWork(false, pageNumber, info.getUserid());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageNumber++;
		doWork(false, pageNumber, info.getUserid());
	}
	
	/**
	 * 添加优惠券
	 */
	@OnClick(R.id.tv_buy)
	public void addClick(View view) {
		// Opens TicketCenterActivity with no extras.
		InputActivity(TicketCenterActivity.class, null);
	}

}
