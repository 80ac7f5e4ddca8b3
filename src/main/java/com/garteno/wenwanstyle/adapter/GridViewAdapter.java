/*
 * Shows one page of up to eight goods categories from a shared list as grid cells, each with a
 * name, an image and a frame that marks the selected cell. The page number given at construction
 * turns each cell position into an index in the full list, and getCount, getItem, getItemId and
 * getView all use that index. A click marks only that cell in this adapter's own selection list,
 * redraws the grid, and passes both the full-list index and the in-page position to the registered
 * OnItemClick.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.entity.home.GoodsTypeInfo;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsTypeInfo> mDatas;
	private LayoutInflater mLayoutInflater;
	/**
	 * Zero-based page number; this adapter's cells cover list indexes mIndex*8 through mIndex*8+7.
	 */
	private int mIndex;
	/**
	 * Holds one flag per item of the full list, not per page; getView reads it by full-list index
	 * to choose the cell frame.
	 */
	private List<Boolean> isClicks;
	private int mPageSize;
	private int columnWidth;
	private int selectedPosition = 0;//标识当前选中position

	public GridViewAdapter(Context context, List<GoodsTypeInfo> mDatas, int index) {
		this.context = context;
		this.mDatas = mDatas;
		mLayoutInflater = LayoutInflater.from(context);
		this.mIndex = index;
		this.mPageSize = 8;
		isClicks = new ArrayList<Boolean>();
		// Starts with the first item selected; an empty list leaves no flags.
		for(int i=0; i < mDatas.size(); i++){
			if(i==0){
				isClicks.add(true);
			}else{
				isClicks.add(false);
			}
		}
	}
	//分类员大图
	public GridViewAdapter(Context context, List<GoodsTypeInfo> datas,
			int columnWidth, int mIndex) {
		this.context = context;
		this.mDatas = datas;
		mLayoutInflater = LayoutInflater.from(context);
		this.mIndex = mIndex;
		this.mPageSize = 8;
		this.columnWidth = columnWidth;
		// getView 依赖选中状态列表
		isClicks = new ArrayList<Boolean>();
		for(int i=0; i < datas.size(); i++){
			isClicks.add(i==0);
		}
	}

	public void setSeclection(int position) {
		this.selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		// Returns a full page of 8 when more items lie beyond this page, otherwise the remainder:
		// with 19 items, page 1 gives 8 because 19 > 16, and page 2 gives 19 - 16 = 3.
		return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : (mDatas.size() - mIndex
				* mPageSize);
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(mIndex * mPageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return mIndex * mPageSize + position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("TAG", "position:"+position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.ac_recomseller_item, parent, false);
			vh = new ViewHolder();
			vh.tv = (TextView) convertView.findViewById(R.id.tv);
			vh.iv = (ImageView) convertView.findViewById(R.id.img_grid);
			vh.ll_ahsgd = (LinearLayout) convertView.findViewById(R.id.ll_ahsgd);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Full-list index of this cell, used for both the data and the selection flag.
		final int pos = position + mIndex * mPageSize;
		vh.tv.setText(mDatas.get(pos).getClassifyName());
		
		int corner = ScreenUtils.dp2px(3);
		// The first item of the full list shows the fixed placeholder as its background instead of
		// a loaded image.
		if (pos == 0) {
			vh.iv.setBackgroundResource(R.drawable.default_300_300);
		}else {
			ImageLoader.getInstance().displayImage(
					mDatas.get(pos).getClassifyImgMin(),
					vh.iv, ImageLoaderOptionUtil.cornerImage(R.drawable.default_300_300, corner)
			);
		}
		if (isClicks.get(pos)) {
			vh.ll_ahsgd.setBackgroundResource(R.drawable.imgview_green_line);
			Log.i("tag", "getView: red");
		}else{
			vh.ll_ahsgd.setBackgroundResource(R.drawable.imgview_with_line);
			Log.i("tag", "getView: green");
			
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			 int positions = pos;
			 int i =position;

			@Override
			public void onClick(View v) {
				// Clears every flag before setting this one, so at most one cell of this adapter
				// is framed as selected.
				for(int i=0; i < isClicks.size(); i++){
					isClicks.set(i, false);
				}
				isClicks.set(positions, true);
				GridViewAdapter.this.notifyDataSetChanged();
				if (GridViewAdapter.this.clickListener != null) {
					clickListener.onClick(positions,i);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView tv;
		public ImageView iv;
		public LinearLayout ll_ahsgd;
	}
	public interface OnItemClick {
		void onClick(int pos,int postion);
	}
	public OnItemClick clickListener;

	public void setOnItenClick(OnItemClick cilck) {
		this.clickListener = cilck;
	}

}
