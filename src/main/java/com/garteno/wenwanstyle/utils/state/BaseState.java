/*
 * Contract for one order status: build head, center and bottom views, then fill them from a Bundle
 * and take a click listener.
 */
package com.garteno.wenwanstyle.utils.state;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;

public interface BaseState {
	 public View addHeadView(Context context);
	 public View addBottomView(Context context);
	 public View addCenterView(Context context);
	 public void setDate(Bundle bundle);
	 public void setListener(OnItemClickListener listener);
}
