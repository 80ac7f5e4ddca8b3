/*
 * Shows the store's income and expense entries as a pull-to-refresh list, fetched page by page
 * from app/store/selectStoreIEDetail by store id. onCreate and a pull-down request page 1 with tag
 * 1, which starts a fresh list, while a pull-up requests pageIndex with tag 2. getResult appends
 * each successful page, refreshes the adapter and moves pageIndex to the server's current page
 * plus one. Rows reuse the withdrawal-record layout with its status field hidden.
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
import com.garteno.wenwanstyle.entity.mine.MyTradeDetailBean;
import com.garteno.wenwanstyle.entity.mine.MyTradeDetailEntity;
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
 *我的收支明细
 * 
 */
public class MyTradeDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.common_pull_listView)
	private PullToRefreshListView common_pull_listView;
	BaseCommonAdapter<MyTradeDetailBean> adapter;
	List<MyTradeDetailBean> listview;
	int pageIndex = 1; // 注意： 请求更多时加1
	/**
	 * Read once at construction, and its store id drives every request.
	 */
	private UserInfo info = App.getInstance().getInfo();
	/**
	 * Total count from the latest reply.
	 */
	private int counts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.common_pull_listview);
		setTitleName("收支明细");
		listview = new ArrayList<MyTradeDetailBean>();
		common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		common_pull_listView.setOnRefreshListener(this);
		adapter = new BaseCommonAdapter<MyTradeDetailBean>(
				MyTradeDetailActivity.this, listview,
				R.layout.item_money_record) {
			@Override
			public void convert(ViewHolder helper, MyTradeDetailBean item,
					int position) {
				super.convert(helper, item, position);

				TextView tv_state = (TextView) helper.getView(R.id.tv_state);
				TextView tv_money = (TextView) helper.getView(R.id.tv_money);
				// INVISIBLE hides the status slot in the shared layout but keeps its space.
				tv_state.setVisibility(View.INVISIBLE);
				helper.setData(R.id.tv_record_date, item.getCreateDate());
				helper.setData(R.id.tv_record_content, item.getAction());
				// An income row gets the accent color and a plus sign, and an expense row gets
				// grey and a minus sign. An action matching neither leaves tv_money's text and
				// color as the view already had them.
				if (item.getAction().equals("收入")) {
					tv_money.setTextColor(getResources().getColor(
							R.color.color_ef442d));
					helper.setData(R.id.tv_money, "+" + item.getAmt());
				}
				if (item.getAction().equals("支出")) {
					tv_money.setTextColor(getResources()
							.getColor(R.color.color_555));
					helper.setData(R.id.tv_money, "-" + item.getAmt());
				}
			}
		};
		common_pull_listView.getRefreshableView().setDividerHeight(10);
		common_pull_listView.setAdapter(adapter);
		// The list is keyed by the store id, not the user id.
		selectStoreIEDetail(true, info.getStoreId(), pageIndex, 1);
	}

	private void selectStoreIEDetail(boolean isShow, String storeId,
			int pageIndex, int tag) {
		if (tag == 1) {
			pageIndex = 1;
			// A fresh list for tag 1 means the page-1 reply replaces the old rows.
			listview = new ArrayList<MyTradeDetailBean>();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		params.addBodyParameter("pageIndex", "" + pageIndex);
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);

		NetManager.doNetWork(this, "app/store/selectStoreIEDetail",
				MyTradeDetailEntity.class, params, this, tag, isShow);
	}

	// 网络请求成功返回
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Ends the pull animation before reading the reply, whatever its status.
		common_pull_listView.onRefreshComplete();
		if (entity instanceof MyTradeDetailEntity) {
			MyTradeDetailEntity myTradeDetailEntity = (MyTradeDetailEntity) entity;
			counts = myTradeDetailEntity.getData().getCount();
			List<MyTradeDetailBean> newlistview = myTradeDetailEntity.getData()
					.getDataList();
			// A provisional value read before the status check; a successful reply overwrites it
			// below.
			pageIndex = myTradeDetailEntity.getData().getPage();
			if (entity.getStatus() == 0) {
				if (entity.getTag() == 1) {
					// A null data list leaves the rows unchanged, but the page still advances.
					if (newlistview != null) {
						listview.addAll(newlistview);
						adapter.UpDate(listview);
					}
					// For example, a reply for page 1 sets pageIndex to 2 for the next pull-up.
					pageIndex = ((MyTradeDetailEntity) entity).getData()
							.getCurrentPage();
					pageIndex++;
				}
				if (entity.getTag() == 2) {
					if (newlistview != null) {
						listview.addAll(newlistview);
						adapter.UpDate(listview);
					}
					pageIndex = ((MyTradeDetailEntity) entity).getData()
							.getCurrentPage();
					pageIndex++;
				}
			}
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		selectStoreIEDetail(false, info.getStoreId(), 1, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		selectStoreIEDetail(false, info.getStoreId(), pageIndex, 2);
	}
}
