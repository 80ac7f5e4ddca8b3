// Stand-in for android-wheel (kankan.wheel.widget) WheelView: shows the items around the current one (dimming the others);
// dragging up/down or tapping an item makes it current, and the listeners are told of every change.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/** 每一行显示的是哪一项 */
	private final List<Integer> rowItems = new ArrayList<Integer>();
	private float downY, lastY;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Changes to the adapter's data are not watched here; android-wheel registers a data-set
		// observer and redraws.
		this.adapter = adapter;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 超出范围的位置不处理 */
	public void setCurrentItem(int index) {
		// Out-of-range indexes are dropped; android-wheel wraps them on a cyclic wheel, and this
		// stub has no setting for that.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private void rebuild() {
		removeAllViews();
		rowItems.clear();
		if (adapter == null) {
			return;
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View row = adapter.getItem(i, null, this);
			if (row == null) {
				TextView empty = new TextView(getContext());
				empty.setText(" ");
				empty.setTextSize(16);
				int pad = (int) (8 * getResources().getDisplayMetrics().density);
				empty.setPadding(pad, pad, pad, pad);
				row = empty;
			}
			row.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			rowItems.add(i);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = y;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int step = getChildCount() > 0 && getChildAt(0).getHeight() > 0 ? getChildAt(0).getHeight()
						: (int) (40 * getResources().getDisplayMetrics().density);
				// Moves whole items per row height dragged, with no smooth scrolling or fling as
				// in android-wheel.
				while (lastY - y >= step) {
					setCurrentItem(currentItem + 1);
					lastY -= step;
				}
				while (y - lastY >= step) {
					setCurrentItem(currentItem - 1);
					lastY += step;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (Math.abs(y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					for (int i = 0; i < getChildCount(); i++) {
						View row = getChildAt(i);
						if (y >= row.getTop() && y < row.getBottom()) {
							setCurrentItem(rowItems.get(i));
							break;
						}
					}
				}
				break;
			default:
				break;
		}
		return true;
	}
}
