/*
 * Pages through a list of image addresses and can download the one on screen. onCreate reads
 * "pic_list" and the starting "position" from the extras. init then attaches MyAdapter and a
 * listener that keeps the position field and the "n/total" title in step with the shown page. The
 * right-hand image button passes the current page's address to DownLoderFile.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.utils.DownLoderFile;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.photoview.PhotoView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片浏览
 * 
 */

public class BrowsePictureActivity extends BaseActivity {
	@ViewInject(R.id.viewpager)
	private ViewPager viewpager;
	List<String> picList;
	int position;
	private LinearLayout.LayoutParams params;
	HttpUtils httpUtils ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_browse_picture);
		// Extras are required here; a missing "position" starts at page 0.
		Bundle bundle = getIntent().getExtras();
		picList = bundle.getStringArrayList("pic_list");
		position = bundle.getInt("position");
		setIbRightImg(R.drawable.icon_down_icon);
		// The title is one-based, so position 0 of 5 images reads "1/5".
		setTop(position);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		httpUtils = new HttpUtils();
		init();
	}

	private void init() {
		viewpager.setAdapter(new MyAdapter());
		// The adapter is set first so the pager has pages to move to.
		viewpager.setCurrentItem(position);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Updated here so ibClickRight downloads the page now shown, not the starting one.
				BrowsePictureActivity.this.position = position;
				setTop(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 下载图片
	 */
	@Override
	public void ibClickRight() {
		super.ibClickRight();
		downImage(position);
	}

	private void downImage(int i) {
		// Uses the position field, which follows the page now shown.
		String url = picList.get(i);
		DownLoderFile downfile = new DownLoderFile(this);
		downfile.execute(url);
	}

	// 处理标题头
	private void setTop(int i) {
		int total = picList.size();
		setTitleName(i+1 + "/" + total);
	}

	class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the inflated views themselves, since instantiateItem returns the view it
			// adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates its own layout and is added straight into the ViewPager container
			// below.
			View view = getLayoutInflater().inflate(R.layout.photo_view, null,
					false);
			PhotoView photoView = (PhotoView) view
					.findViewById(R.id.photo_view);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(picList.get(position),photoView,
					ImageLoaderOptionUtil.getDefault640());
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeViewInLayout((View) object);
		}
	}
}
