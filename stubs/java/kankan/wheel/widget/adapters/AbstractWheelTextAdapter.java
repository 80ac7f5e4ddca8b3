// Stand-in for android-wheel (kankan.wheel.widget.adapters) AbstractWheelTextAdapter: a wheel adapter whose items are
// TextViews; subclasses give getItemsCount() and getItemText(index).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(Gravity.CENTER);
		// Size and colour are fixed here; android-wheel's adapter lets both be set.
		view.setTextSize(16);
		view.setSingleLine();
		view.setText(getItemText(index));
		return view;
	}
}
