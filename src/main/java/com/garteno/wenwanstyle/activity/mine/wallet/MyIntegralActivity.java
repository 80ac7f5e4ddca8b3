/*
 * Shows the user's points total and a paged points history in a pull-to-refresh list. onCreate
 * sends two requests: the total (tag 1, StringEntity) and the first page (tag 3). Pull-down asks
 * for page 1 again with tag 3, which starts integralList afresh. Pull-up asks for the page in
 * pageIndex with tag 2, which appends to the list. Every reply goes through getResult, which stops
 * the refresh indicator, dispatches on tag and type, and sets pageIndex to the server's current
 * page plus one.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MyIntegralBean;
import com.garteno.wenwanstyle.entity.mine.MyIntegralEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.listView)
	private PullToRefreshListView listView;
	@ViewInject(R.id.tv_integral_num)
	private TextView tv_integral_num;
	/**
	 * Replaced with a new list each time a tag-3 request is sent; both tag-2 and tag-3 replies
	 * append to it.
	 */
	List<MyIntegralBean> integralList;
	BaseCommonAdapter<MyIntegralBean> adapter;
	private UserInfo info;
	/**
	 * Total record count from the latest list reply.
	 */
	private int counts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView(R.layout.ac_my_integral);
		setTitleName("我的积分");
		adapter = new BaseCommonAdapter<MyIntegralBean>(MyIntegralActivity.this,
				integralList, R.layout.item_my_integral) {
			@Override
			public void convert(ViewHolder helper, MyIntegralBean item,
					int position) {
				super.convert(helper, item, position);

				helper.setData(R.id.tv_ingetral_actionname,
						item.getActionName());

				TextView tv_ingetral_num = (TextView) helper
						.getView(R.id.tv_ingetral_num);
				// Type "1" is shown as a deduction in green, any other type as a gain. For
				// example, num 20 gives "-20" for type "1" and "+20" otherwise.
				if (item.getType().equals("1")) {
					tv_ingetral_num.setText("-" + item.getNum());
					tv_ingetral_num.setTextColor(Color.GREEN);
				} else {
					tv_ingetral_num.setText("+" + item.getNum());
					tv_ingetral_num.setTextColor(MyIntegralActivity.this.getResources().getColor(
							R.color.color_e37174));
				}
				helper.setData(R.id.tv_ingetral_createtime,
						item.getCreateDate());
			}
		};
		listView.getRefreshableView().setDividerHeight(10);
		// BOTH turns on pull-down and pull-up, which call the two OnRefreshListener2 methods
		// below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);

		info = App.getInstance().getInfo();
		doWork(true, info.getUserid());
		// Tag 3 forces page 1 inside doWork, whatever pageNumber holds.
		doWork(true, pageNumber, info.getUserid(), 3);

		listView.setOnRefreshListener(this);
	}

	// 我的积分总数
	private void doWork(boolean isShow, String userId) {
		RequestParams params = new RequestParams();
		// The reply is a StringEntity with tag 1 holding the total as text.
		params.addBodyParameter("userId", userId);
		NetManager.doNetWork(this, "app/mine/integralTotalNum.do",
				StringEntity.class, params, MyIntegralActivity.this, 1, isShow);
	}

	// 我的积分
	private void doWork(boolean isShow, int pageIndex, String userId, int tag) {
		// A tag-3 request resets the page and the list before sending, so its reply fills an empty
		// list. The parameter shadows the pageIndex field.
		if (tag == 3) {
			pageIndex = 1;
			integralList = new ArrayList<MyIntegralBean>();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("pageIndex", "" + pageIndex);
		// Page size comes from Urls.ONE_PAGE_NUMBER for every list request.
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		NetManager.doNetWork(this, "app/mine/integralList.do",
				MyIntegralEntity.class, params, MyIntegralActivity.this, tag,
				isShow);
	}

	int pageNumber = 1;
	/**
	 * Next page for pull-up, set from each list reply.
	 */
	int pageIndex = 1;

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Called for every reply, including the total and failures, so the refresh indicator
		// always stops.
		listView.onRefreshComplete();
		// Status 0 counts as success; any other status shows the server message prefixed with
		// "---".
		if (entity.getStatus() == 0) {
			if (entity.getTag() == 1) {
				String score=((StringEntity) entity).getData();
				// The total may come back as a decimal and is truncated: "85.7" parses to 85.7 and
				// shows as "85分".
				int s=(int) Float.parseFloat(score);
				tv_integral_num.setText(s+ "分");
			}
			// Matching on type rather than tag catches both list tags, 2 and 3.
			if (entity instanceof MyIntegralEntity) {
				MyIntegralEntity myIntegralEntity = (MyIntegralEntity) entity;

				List<MyIntegralBean> newList = myIntegralEntity.getData()
						.getDataList();

				counts = ((MyIntegralEntity) entity).getData().getCount();
				Log.e("counts", "-----" + counts);

				if (entity.getTag() == 3) {
					integralList.addAll(newList);
					adapter.UpDate(integralList);
				}
				// With a current page of 2 in the reply, pageIndex becomes 3, so the next pull-up
				// asks for page 3.
				pageIndex = ((MyIntegralEntity) entity).getData()
						.getCurrentPage();
				pageIndex = pageIndex + 1;
				if (entity.getTag() == 2) {
					integralList.addAll(newList);
					adapter.UpDate(integralList);
				}
				pageIndex = ((MyIntegralEntity) entity).getData()
						.getCurrentPage();
				pageIndex = pageIndex + 1;
			}
		} else {
			showToast("---" + entity.getMsg());
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// isShow false; the pull-to-refresh header already shows progress.
		doWork(false, 1, info.getUserid(), 3);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Asks for the page after the last one loaded; tag 2 appends the reply.
		doWork(false, pageIndex, info.getUserid(), 2);
	}
}
