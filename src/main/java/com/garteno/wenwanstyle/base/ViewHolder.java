/*
 * Caches the child views of one inflated list item so repeated binds skip findViewById. Each
 * holder is stored as its item view's tag when created, and get recovers it from a recycled view.
 * The setters return this so calls can be chained.
 */
package com.garteno.wenwanstyle.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表条目的控件缓存，随 convertView 复用
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot false lets the parent supply layout params while the list adds the view
		// itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the view is recycled.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A non-null convertView must have been made by this class, because its tag is cast
		// straight to ViewHolder.
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// The first request for an id searches the item view; later requests read the cache.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked; if the caller's target type does not match the view, a
		// ClassCastException occurs at the assignment.
		return (T) view;
	}

	/** 文字控件显示 data（不是字符串的显示其 toString） */
	public ViewHolder setData(int viewId, Object data) {
		TextView view = getView(viewId);
		// For example, data 12 shows "12", while null clears the text.
		view.setText(data == null ? null : String.valueOf(data));
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setHttpImage(int viewId, String url) {
		ImageView view = getView(viewId);
		// The ImageLoader singleton must be initialised before this is called.
		ImageLoader.getInstance().displayImage(url, view);
		return this;
	}

	public ViewHolder setHttpImage(int viewId, String url, DisplayImageOptions options) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage(url, view, options);
		return this;
	}
}
