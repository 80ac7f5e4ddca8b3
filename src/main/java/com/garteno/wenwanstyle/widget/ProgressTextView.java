/*
 * A text view that works as a hold-to-record button: pressing starts the attached ReacorderView
 * and resets the attached progress bar, and releasing stops and resets the recorder. A background
 * thread created in init waits on this view's monitor. start() notifies that thread, and on waking
 * with isStart set it schedules a one-second timer. The timer advances the progress bar and calls
 * stop() once the count reaches time. attact must supply the recorder and progress bar before
 * touches arrive, since start() checks only the recorder.
 */
package com.garteno.wenwanstyle.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressTextView extends TextView implements View.OnTouchListener, Runnable {
    ProgressBar mProgressBar;
    ReacorderView mReacorderView;
    private Timer mTimer;
    private Thread thread;
    private int time = 16;//录制的最大时长
    int mTimeCount = 0;
    /**
     * Written on the UI thread and read by the worker thread inside doWork.
     */
    private boolean isStart = false;

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @TargetApi(21)
    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The two-argument and this four-argument constructor run init, so the touch listener and
        // worker thread exist only when one of them is used.
        init(context);
    }

    private void init(Context context) {
        setOnTouchListener(this);
        thread = new Thread(this);
        thread.start();

    }

    /**
     * Supplies the recorder and progress bar that start, stop and the timer task use.
     */
    public void attact(ReacorderView reacorderView, ProgressBar progressBar) {
        this.mProgressBar = progressBar;
        this.mReacorderView = reacorderView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:

                stop();
                break;
        }
        //返回false让他继续走触摸事件
        return false;
    }

    private void stop() {
        isStart = false;
        mReacorderView.stop();
        mReacorderView.reset();
    }

    private void start() {
        if(mReacorderView!=null){
            isStart = true;
            // Cancels the timer from a previous press before the worker schedules a new one.
            if (mTimer != null)
                mTimer.cancel();
            mTimeCount = 0;
            // notify() must be called while holding this object's monitor.
            synchronized (this) {
                notify();
            }
            mProgressBar.setMax(time);
            mProgressBar.setProgress(0);
            mReacorderView.start();
        }


    }

    @Override
    public void run() {

        // Each doWork call blocks in wait() until start() notifies, so this loop idles between
        // presses instead of spinning.
        while (true) {
            doWork();
        }

    }

    /**
     * Runs on the worker thread holding this object's monitor; wait() releases it so that start()
     * can enter its synchronized block and notify.
     */
    private synchronized void doWork() {
        if (isStart) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // mTimeCount is reset in start(), so each recording counts from zero.
                    mTimeCount++;
                    mProgressBar.setProgress(mTimeCount);
                    // The first tick runs at delay 0, so with time 16 the sixteenth tick, about 15
                    // seconds after the press, calls stop().
                    if (mTimeCount == time) {
                        stop();
                    }
                }
            }, 0, 1000L);
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
