// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner) ConvenientBanner: a ViewPager over the given items, each page
// made by a Holder from the app's creator, with page dots, timed turning and item clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {

	public enum PageIndicatorAlign {
		CENTER_HORIZONTAL
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private CBViewHolderCreator<? extends Holder> creator;
	private List<?> datas = new ArrayList<Object>();
	private int[] indicatorIds;
	private OnItemClickListener onItemClickListener;
	private long turningTime;
	private boolean turning;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (turning && datas.size() > 1) {
				// After the last page this goes straight back to page 0, unlike the library's
				// banner, which by default loops on so the first page seems to follow the last.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
				postDelayed(this, turningTime);
			}
		}
	};

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return creator == null ? 0 : datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<Object> holder = (Holder<Object>) creator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, datas.get(position));
			if (onItemClickListener != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onItemClickListener.onItemClick(position);
					}
				});
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 数据或点击监听变了，页面全部重建
			return POSITION_NONE;
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(adapter);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		indicator.setPadding(pad, pad, pad, pad);
		addView(indicator, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder> holderCreator, List<?> datas) {
		this.creator = holderCreator;
		this.datas = datas != null ? datas : new ArrayList<Object>();
		adapter.notifyDataSetChanged();
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/** ids[0] 未选中的点，ids[1] 选中的点 */
	public ConvenientBanner setPageIndicator(int[] ids) {
		indicatorIds = ids;
		indicator.removeAllViews();
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			indicator.addView(dot, lp);
		}
		updateIndicator();
		return this;
	}

	private void updateIndicator() {
		if (indicatorIds == null) {
			return;
		}
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(
					indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
		}
	}

	/**
	 * The align argument is ignored and the dots always stay centered, whereas the library also
	 * offers left and right alignment.
	 */
	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.addRule(CENTER_HORIZONTAL);
		indicator.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		adapter.notifyDataSetChanged();
		return this;
	}

	/**
	 * Turning goes on while the banner is pressed in this stub, unlike the library, which stops it
	 * on touch down and restarts it on release.
	 */
	public ConvenientBanner startTurning(long autoTurningTime) {
		stopTurning();
		turningTime = autoTurningTime;
		turning = true;
		postDelayed(turn, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turn);
	}
}
