// Stand-in for Android-SlideAndDragListView (com.yydcdut.sdlv) SlideAndDragListView: a ListView whose row, swiped to the
// left, shows the Menu's buttons at its right (swiped to the right, hides them); a button click is reported with the row
// position, button index and direction. Item clicks go to the OnListItemClickListener.
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Rows here only slide; the library also lets a long-pressed row be dragged to a new place, which
 * this stub cannot do.
 */
public class SlideAndDragListView extends ListView {

	public interface OnMenuItemClickListener {
		/** 返回值原库用来决定点击后的动作，这里点击后总是收起按钮 */
		int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
	}

	public interface OnListItemClickListener {
		void onListItemClick(View v, int position);
	}

	private Menu menu;
	private OnMenuItemClickListener onMenuItemClickListener;
	/** 显示按钮的那一行（适配器里的位置） */
	private int openPosition = INVALID_POSITION;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;

	public SlideAndDragListView(Context context) {
		super(context);
	}

	public SlideAndDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
		refreshRows();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	public void setOnListItemClickListener(final OnListItemClickListener listener) {
		setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onListItemClick(view, position);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	private void refreshRows() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Row) {
				((Row) getChildAt(i)).showMenu();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				swiping = false;
				downX = ev.getX();
				downY = ev.getY();
				int p = pointToPosition((int) downX, (int) downY);
				downPosition = p == INVALID_POSITION ? p : p - getHeaderViewsCount();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (!swiping && menu != null && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
						&& Math.abs(dx) > Math.abs(dy)) {
					swiping = true;
					// The buttons show at once, with no slide following the finger as in the
					// library, and only on the right.
					openPosition = dx < 0 ? downPosition : INVALID_POSITION;
					refreshRows();
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				break;
			default:
				break;
		}
		if (swiping) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				swiping = false;
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 一行：适配器给的视图，加上右边的菜单按钮 */
	private class Row extends LinearLayout {
		int position;
		View content;
		final LinearLayout buttons;

		Row(Context context) {
			super(context);
			buttons = new LinearLayout(context);
			addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		void bind(int position, View view) {
			this.position = position;
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
				addView(view, 0, new LayoutParams(0, height, 1f));
			}
			showMenu();
		}

		void showMenu() {
			buttons.removeAllViews();
			if (menu == null || position != openPosition) {
				buttons.setVisibility(GONE);
				return;
			}
			buttons.setVisibility(VISIBLE);
			for (int i = 0; i < menu.items.size(); i++) {
				final MenuItem item = menu.items.get(i);
				final int index = i;
				ImageView button = new ImageView(getContext());
				button.setImageDrawable(item.icon);
				button.setScaleType(ImageView.ScaleType.CENTER);
				Drawable bg = menu.background;
				if (bg != null && bg.getConstantState() != null) {
					bg = bg.getConstantState().newDrawable();
				}
				button.setBackground(bg);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openPosition = INVALID_POSITION;
						showMenu();
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(v, position, index, item.direction);
						}
					}
				});
				buttons.addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
		}
	}

	/** 把 app 的适配器的每一行包进 Row */
	private class RowAdapter implements WrapperListAdapter {
		final ListAdapter inner;

		RowAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
			row.bind(position, inner.getView(position, row.content, parent));
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
