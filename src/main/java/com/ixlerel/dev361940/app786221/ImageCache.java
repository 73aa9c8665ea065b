/*
 * A process-wide singleton wraps an LruCache keyed by asset path. A lookup that misses starts the
 * caller's ImageLoadTask, which later writes the decoded drawable back through putBitmap. Eviction
 * is by total bitmap bytes, so a few large photos can push out many thumbnails.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The bitmap cache that the index's thumbnails and the viewer's pages share. */
public final class ImageCache {

    private static ImageCache instance;

    /** Sized in bytes: an eighth of what the VM may use. */
    private final LruCache<String, BitmapDrawable> bitmaps = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageCache() {
    }

    /**
     * The context argument is not used. Synchronized stops two first callers from each building a
     * cache.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** The cached drawable for the key, or null once the task that loads it has been started. */
    public BitmapDrawable getBitmap(String key, ImageLoadTask task) {
        BitmapDrawable bitmap = bitmaps.get(key);
        if (bitmap == null) {
            // An AsyncTask can run only once, so callers must pass a fresh task to every lookup;
            // on a hit the task is dropped without being started.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return bitmap;
    }

    void putBitmap(String key, BitmapDrawable bitmap) {
        bitmaps.put(key, bitmap);
    }
}
