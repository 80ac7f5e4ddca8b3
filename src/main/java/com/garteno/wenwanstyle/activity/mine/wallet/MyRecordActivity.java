/*
 * Shows the user's cash-withdrawal records as a pull-to-refresh list, fetched page by page from
 * app/mine/drawCashList.do. onCreate builds the adapter over listview and asks for page 1 with tag
 * 1. A pull-down repeats that request, and a pull-up asks for the page held in pageIndex with tag
 * 2. NetManager calls back into getResult, which appends the returned rows, pushes the list to the
 * adapter and sets pageIndex to the server's current page plus one.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MyRecordBean;
import com.garteno.wenwanstyle.entity.mine.MyRecordEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 * 
 */
public class MyRecordActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.common_pull_listView)
	private PullToRefreshListView common_pull_listView;
	BaseCommonAdapter<MyRecordBean> adapter;
	List<MyRecordBean> listview;
	/**
	 * Next page for a pull-up, set from each successful reply: after the server returns page 2,
	 * this holds 3.
	 */
	int pageIndex = 1;
	/**
	 * Read once when the activity is constructed, and every request uses its user id.
	 */
	private UserInfo info = App.getInstance().getInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.common_pull_listview);
		setTitleName("提现记录");
		listview = new ArrayList<MyRecordBean>();
		// BOTH turns on pull-down and pull-up, which the listener methods below map to tags 1 and
		// 2.
		common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		common_pull_listView.setOnRefreshListener(this);
		adapter = new BaseCommonAdapter<MyRecordBean>(MyRecordActivity.this,
				listview, R.layout.item_money_record) {
			@Override
			public void convert(ViewHolder helper, MyRecordBean item, int position) {
				super.convert(helper, item, position);
				TextView tv_state = (TextView) helper.getView(R.id.tv_state);
				tv_state.setVisibility(View.VISIBLE);
				// The sum is shown with a leading minus because each row is money taken out.
				helper.setData(R.id.tv_money, "-" + item.getSum());
				helper.setData(R.id.tv_record_date, item.getCreateDate());
				// Rows with the paid-out status are drawn in the accent color and all others in
				// grey; the status text itself comes from the record.
				if (item.getStatusName().equals("已打款")) {
					tv_state.setTextColor(getResources().getColor(
							R.color.color_ef442d));
				} else {
					tv_state.setTextColor(getResources()
							.getColor(R.color.color_555));
				}
				helper.setData(R.id.tv_state, item.getStatusName());
				helper.setData(R.id.tv_record_content, "提现");
			}
		};
		common_pull_listView.getRefreshableView().setDividerHeight(10);
		common_pull_listView.setAdapter(adapter);
		doWork(true, info.getUserid(), pageIndex, 1);

	}

	private void doWork(boolean isShow, String userId, int pageIndex, int tag) {
		if (tag == 1) {
			pageIndex = 1;
			// Tag 1 starts over with an empty list, so a pull-down reply replaces the rows instead
			// of adding to them.
			listview = new ArrayList<MyRecordBean>();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("pageIndex", "" + pageIndex);
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		NetManager.doNetWork(this, "app/mine/drawCashList.do",
				MyRecordEntity.class, params, this, tag, isShow);
	}

	// 网络请求成功返回
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Stops the pull indicator before the status check, so it also ends when the server
		// refuses the request.
		common_pull_listView.onRefreshComplete();
		if (entity instanceof MyRecordEntity) {
			MyRecordEntity myRecordEntity = (MyRecordEntity) entity;
			if (entity.getStatus() == 0) {
				List<MyRecordBean> newlistview = myRecordEntity.getData()
						.getDataList();
				if (entity.getTag() == 1 || entity.getTag() == 2) {
					listview.addAll(newlistview);
					adapter.UpDate(listview);
				}
				// The next pull-up asks for the page after the one the server says it returned.
				pageIndex = ((MyRecordEntity) entity).getData()
						.getCurrentPage();
				pageIndex++;
			} else {
				showToast("---" + entity.getMsg());
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		doWork(false, info.getUserid(), 1, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		doWork(false, info.getUserid(), pageIndex, 2);
	}
}
