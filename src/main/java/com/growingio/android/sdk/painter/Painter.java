/*
 * Loads images by URL: load returns a RequestCreator, whose into builds an action and passes it to
 * enqueue. A memory-cache hit completes the action at once. A miss downloads and decodes on a pool
 * of three threads through RequestHandler, stores the bitmap under its URL and posts complete or
 * error back through a main-looper Handler. All callers share the one instance that get returns.
 */
package com.growingio.android.sdk.painter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small image loader: fetches images on worker threads, keeps recent ones in memory and hands
 * the results to their actions on the main thread.
 */
public class Painter {
    /**
     * Eight MiB; sizeOf below makes this a byte limit, not an entry count.
     */
    private static final int MEMORY_CACHE_SIZE = 8 * 1024 * 1024;
    /**
     * Volatile so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile Painter sInstance;

    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final RequestHandler mRequestHandler = new RequestHandler();
    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(MEMORY_CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Weighs each entry by its pixel bytes: a 1000×1000 ARGB_8888 bitmap is 4,000,000
            // bytes, so two fit under 8,388,608 and a third evicts the least recently used.
            return value.getByteCount();
        }
    };

    /**
     * Checks once without the lock and again inside it, so only one instance is ever created.
     */
    public static Painter get() {
        if (sInstance == null) {
            synchronized (Painter.class) {
                if (sInstance == null) {
                    sInstance = new Painter();
                }
            }
        }
        return sInstance;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(this, new Request(url));
    }

    /**
     * Runs on the main thread. A cached image completes the action at once.
     */
    void enqueue(final Action action) {
        final Request request = action.getRequest();
        Bitmap cached = mMemoryCache.get(request.url);
        if (cached != null) {
            action.complete(new RequestHandler.Result(cached));
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final RequestHandler.Result result = mRequestHandler.load(request);
                    // Put from a worker thread; LruCache synchronizes its own operations. Requests
                    // are not merged, so two for the same URL made before the first finishes both
                    // download.
                    mMemoryCache.put(request.url, result.getBitmap());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.complete(result);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from the load, not just IOException, reaches the action's
                    // error on the main thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.error(e);
                        }
                    });
                }
            }
        });
    }
}
