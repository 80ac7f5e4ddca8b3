/*
 * TextView that shows a countdown. It refreshes the remaining time through a Handler on a fixed
 * interval until the time runs out. setRun(true) starts the loop: run() posts a render message,
 * then reposts itself after spaceTime. Each message renders the remaining days, hours and minutes
 * followed by appendText, then subtracts spaceTime. When the remaining time is no longer positive,
 * the view shows "已结束" and clears run, which stops the next repost. Detaching the view from its
 * window removes any pending callbacks and messages.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountTextView extends TextView implements Runnable {

	/**
	 * Remaining time in milliseconds; setCountTime never stores a negative value.
	 */
	private long countTime = 0;

	private boolean run = false;

	private long spaceTime = 1000;

	private String appendText = "";

	/**
	 * 0 includes whole days in the text; any other value leaves them out.
	 */
	private int mode = 0;

	public CountTextView(Context context) {
		super(context);
	}

	public CountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCountTime(long countTime) {
		if (countTime > 0)
			this.countTime = countTime;
		else
			this.countTime = 0;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setAppendText(String appendText) {
		this.appendText = appendText;
	}

	public void setRun(boolean run) {
		this.run = run;
		if (this.run)
			run();
	}

	/**
	 * 时间间隔，默认为1000ms好刷新时间
	 */
	public void setSpaceTime(long spaceTime) {
		this.spaceTime = spaceTime;
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(this);
		// Without these removals, ticks would keep firing and updating the view after it leaves
		// the window.
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		if (run) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			// The render message goes first, so the text updates right away; the next tick follows
			// spaceTime later.
			handler.postDelayed(this, spaceTime);
		}
	}

	/**
	 * get show time
	 */
	private String measureTime() {
		Integer DD = 1 * 1000;
		Integer SS = DD;
		Integer MI = SS * 60;
		Integer HH = MI * 60;
		Integer DH = HH * 24;

		// Breaks the remaining time into whole units by subtraction. For example, 5,400,000 ms
		// gives 0 days, 1 hour, 30 minutes, 0 seconds, shown as "1小时30分".
		Long day = countTime / DH;
		Long hour = (countTime - day * DH) / HH;
		Long minute = (countTime - day * DH - hour * HH) / MI;
		Long second = (countTime - day * DH - hour * HH - minute * MI) / SS;
		Long ms = (countTime - day * DH - hour * HH - minute * MI - second * SS)
				/ DD;

		StringBuffer sb = new StringBuffer();
		if (mode == 0&&day>0) {
			sb.append(day + "天");
		}
		// Units equal to zero are skipped, so under one minute this returns an empty string and
		// only appendText shows.
		if (hour > 0) {
			sb.append(hour + "小时");
		}
		if (minute > 0) {
			sb.append(minute + "分");
		}
		return sb.toString();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String time = measureTime();
				setText(time + appendText);
				if (countTime > 0) {
					// May drop below zero, for example 500 − 1000 = −500. The next tick then takes
					// the else branch.
					countTime -= spaceTime;
				} else {
					setText("已结束");
					// Clearing run makes the already-posted run() do nothing, which ends the loop.
					run = false;
				}
				break;
			}
		}
	};
}
