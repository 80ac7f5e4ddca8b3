/*
 * Wraps a fixed pool of available processors plus two threads, for example six on a four-core
 * device; extra tasks wait in the pool's queue.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Threads {
    private ExecutorService pool;

    public Threads() {
        int processor = Runtime.getRuntime().availableProcessors();
        int size = processor + 2;
        pool = Executors.newFixedThreadPool(size);
    }

    public void execute(Runnable run) {
        pool.execute(run);
    }
}
