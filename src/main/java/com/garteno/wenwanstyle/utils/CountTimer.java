/*
 * Runs a countdown on a button. On each tick it disables the button and shows the remaining
 * seconds, and when time runs out it re-enables the button with retry text.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 定时触发操作
 */
public class CountTimer extends CountDownTimer {
    private Context  mContext;
    private Button    mBtnGetCode;

    public CountTimer(long millisInFuture, long countDownInterval,Context context, Button btnGetCode) {
        // Both arguments go straight to CountDownTimer, which calls onTick every countDownInterval
        // and onFinish once at the end.
        super(millisInFuture, countDownInterval);//millisInFuture 总时长,countDownInterval 时间间隔(两个参数的单位是毫秒),
        mContext = context;
        mBtnGetCode = btnGetCode;
    }

    @Override
    public void onFinish() {
        mBtnGetCode.setText("重新获取");
        mBtnGetCode.setClickable(true);
        mBtnGetCode.setEnabled(true);
        //设置可点击
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mBtnGetCode.setClickable(false);
        //设置不可点击
        mBtnGetCode.setEnabled(false);
        // Integer division drops the fraction, e.g. 4999 ms left shows as 4 seconds.
        mBtnGetCode.setText("还有" + millisUntilFinished / 1000 + "秒");//设置倒计时时间
    }
}
