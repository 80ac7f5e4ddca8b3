/*
 * Abstract pull-to-refresh list screen. initView finds the PullToRefreshListView and registers
 * this fragment as its refresh listener. initData then installs the adapter and, when isWork
 * allows, loads page one, so initData must run after initView. Subclasses fetch data in doWork,
 * where tag 1 means reload and tag 2 means next page. Results come back through getResult, which
 * passes successful ones to setResult. setList merges new items into the shared list and pushes
 * them to the adapter.
 */
package com.garteno.wenwanstyle.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	public PullToRefreshListView common_pull_listView;
	public BaseCommonAdapter<T> adapter;
	public List<T> list = null;
	/**
	 * Page counter for subclasses; this class only steps it back by one, when a tag 2 request
	 * fails.
	 */
	public int pageIndex = 1;

	@Override
	public View getView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.common_pull_listview, null);
	}

	@Override
	public void initView(View v) {

		common_pull_listView = (PullToRefreshListView) v
				.findViewById(R.id.common_pull_listView);
		common_pull_listView.setOnRefreshListener(this);
		initHeadFoot(common_pull_listView);
	}

	@Override
	public void initData() {
		adapter = getAdapter();
		common_pull_listView.setAdapter(adapter);
		if (isWork()) {
			doWork(true, 1);
		}
	}

	public BaseCommonAdapter<T> getAdapter() {
		// The adapter is built around list, which is still null here unless a subclass has set it.
		// setList later hands the filled list over through UpDate.
		BaseCommonAdapter<T> adapter = new BaseCommonAdapter<T>(getActivity(),
				list, getLayoutId()) {

			@Override
			public void convert(ViewHolder helper, T item, int position) {
				// Each row gets the base binding first, then the subclass hook converts.
				super.convert(helper, item, position);
				converts(helper, item, position);
			}
		};
		return adapter;
	}

	public abstract int getLayoutId();

	public abstract boolean isWork();

	public abstract void doWork(boolean isShow, int tag);

	public abstract void converts(ViewHolder helper, T item, int position);

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pulling down reloads from the first page without a progress dialog (isShow false).
		doWork(false,1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling up asks for the next page (tag 2), also without a dialog.
		doWork(false, 2);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Status 0 is success; any other status shows the server message.
		if (entity.getStatus() == 0) {
			setResult(entity);
		} else {
			// A refused page still ends the pull, and a failed next page is asked for again.
			common_pull_listView.onRefreshComplete();
			if (entity.getTag() == 2) {
				pageIndex--;
			}
			showToast(entity.getMsg());
		}
	}

	public abstract void setResult(BaseEntity entity);

	@SuppressWarnings("unchecked")
	public void setList(BaseEntity entity, List<T> mlist, boolean isNext) {
		// Tag 1 starts a new list; a tag 2 result arriving before any tag 1 result also starts
		// one.
		if (entity.getTag() == 1 || list == null) {
			list = new ArrayList<T>();
		}
		// Example: a tag 1 result of 10 items and then a tag 2 result of 10 leave 20 items in
		// arrival order. An item that arrives twice is appended twice, not merged.
		list.addAll(mlist);
		adapter.UpDate(list);
		setRefreshComplete(common_pull_listView, isNext);

	}
}
