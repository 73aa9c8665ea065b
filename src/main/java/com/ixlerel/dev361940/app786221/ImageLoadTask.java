/*
 * The background step opens the asset, decodes it and stores the drawable in the shared cache
 * before returning. The main-thread step then applies the drawable to the view only if it is still
 * wanted. The result is cached even when the view is gone, so a later lookup of the same key hits.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes the asset named by the key off the main thread and caches it. It is shown only if the
 * view's tag still holds the key, as a view bound to another photo since has another tag.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    /**
     * Weak, so that a pending load does not keep a discarded view, or the activity behind it,
     * reachable.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final Context context;
    private final String key;

    public ImageLoadTask(ImageView imageView, String key) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        // The application context lives as long as the process, so holding it does not pin the
        // view's activity.
        this.context = imageView.getContext().getApplicationContext();
        this.key = key;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream in = context.getAssets().open(key);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and nothing is cached in
                // that case.
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                ImageCache.getInstance(context).putBitmap(key, drawable);
                return drawable;
            } finally {
                // Closed whatever the decode outcome; an IOException from open or close is caught
                // below and also yields null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        // Example: a view rebound to photo_2.jpg while photo_1.jpg loads now carries the
        // photo_2.jpg tag, so the photo_1.jpg result is ignored; a view whose tag was cleared
        // ignores every result.
        if (drawable != null && imageView != null && key.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
