/*
 * Runs a background dispatcher thread, started in the constructor and looping forever, which waits
 * on a shared queue and hands each queued Runnable to a Threads pool; addTask is the only
 * producer.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.os.Handler;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

/**
 * 主线程，生命周期为app，不会随着activity的销毁而销毁
 */
public class MainThread {
    private Thread mainThread = null;

    private Handler mainHanlder = null;
    private volatile LinkedList<Runnable> mlist = new LinkedList<>();


    //加入一个线程池，控制最大线程数量
    private final Threads mThreads;
    private final Semaphore mPoolSemaphore;

    public MainThread() {
        int processor = Runtime.getRuntime().availableProcessors();
        int size = processor + 2;
        mThreads = new Threads();
        mPoolSemaphore = new Semaphore(size);
        mainThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The whole take-and-hand-off step holds the queue lock, so addTask blocks until
                // the current task has been passed to the pool.
                while (true) {
                    synchronized (mlist) {

                        // Looping on the size rather than waiting once rechecks the queue after
                        // spurious wakeups.
                        while (mlist.size() == 0) {

                            try {
                                mlist.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }


                        try {
                            mPoolSemaphore.acquire();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mThreads.execute(removeTask());
                        mPoolSemaphore.release();
                    }
                }
            }
        };
        mainThread.start();
    }


    public void addTask(Runnable runnable) {
        synchronized (mlist) {
            mlist.add(runnable);
            mlist.notify();
        }
    }

    /**
     * Callers must hold the queue lock; LinkedList.remove throws NoSuchElementException on an
     * empty queue, which the size check before it rules out.
     */
    public Runnable removeTask() {
        Runnable runnable = mlist.remove();
        return runnable;
    }

}
