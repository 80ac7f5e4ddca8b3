/*
 * Two-button dialog with zero margin, so it spans the full screen width. The right button reports
 * flag 1 with a bundle to the listener and closes; the left button just closes.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.R;

public class CallServiceDialog extends BaseDialog implements View.OnClickListener {
	
	Context context;

	public CallServiceDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int setContentView() {
		return R.layout.dialog_call_service;
	}


	@Override
	protected void onCreateView(View view) {
		view.findViewById(R.id.tv_left).setOnClickListener(this);
		view.findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	protected int setPaddingWith() {
		return 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_right:
			Bundle bundle=new Bundle();
			bundle.putString("", "");
			// Requires a listener set through setOnItemClickListener before the user taps this
			// button.
			listener.OnItemClick(1, view, bundle);
			CloseDialog();
			break;
			
		case R.id.tv_left:
			CloseDialog();
			break;

		default:
			break;
		}
	}

}
