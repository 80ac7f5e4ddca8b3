/*
 * Gives fragments a fixed creation order and the same helpers as BaseActivity. onCreateView asks
 * the subclass for its root view, injects xUtils annotations into it, and then calls initView and
 * initData in that order, so both can use injected fields. addDate, upDate and getDate are empty
 * hooks for passing data to and from the host. getResult splits results by status the same way the
 * activity does.
 */
package com.garteno.wenwanstyle.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.http.BaseCallResult;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有 Fragment 的基类：getView 给出布局，注入后依次 initView、initData
 */
public abstract class BaseFragment extends Fragment implements BaseCallResult,
		View.OnClickListener {
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept so that setContent can look up views after creation.
		rootView = getView(inflater, container);
		// Injection must come before initView, which may read @ViewInject fields.
		ViewUtils.inject(this, rootView);
		initView(rootView);
		// This runs on every onCreateView, so initData runs again whenever the view is recreated.
		initData();
		return rootView;
	}

	/**
	 * Overloads Fragment.getView by its parameters; the no-argument version still returns the
	 * created view.
	 */
	public abstract View getView(LayoutInflater inflater, ViewGroup container);

	public abstract void initView(View v);

	public abstract void initData();

	/** 页面传来的数据 */
	public void addDate(Object object) {
	}

	/** 页面通知刷新 */
	public void upDate(Object object) {
	}

	/** 页面要取的数据（如列表的适配器） */
	public Object getDate() {
		// Returns null unless overridden, so callers must check for it.
		return null;
	}

	@Override
	public void onClick(View v) {
	}

	public void InputActivity(Class<?> cls, Bundle bundle) {
		// The intent is built from getActivity, so this needs the fragment to be attached.
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public void setContent(int id, String text) {
		((TextView) rootView.findViewById(id)).setText(text);
	}

	public void initHeadFoot(PullToRefreshBase<?> view) {
		BaseActivity.initHeadFoot(view);
	}

	public void setRefreshComplete(PullToRefreshBase<?> view, boolean isNext) {
		BaseActivity.setRefreshComplete(view, isNext);
	}

	/** 状态为 0 时交给 requestSuccess，否则交给 requestFailed */
	@Override
	public void getResult(BaseEntity entity) {
		if (entity.getStatus() == 0) {
			requestSuccess(entity);
		} else {
			requestFailed(entity);
		}
	}

	public void requestSuccess(BaseEntity entity) {
	}

	public void requestFailed(BaseEntity entity) {
	}
}
