/*
 * Downloads images from URLs on a pool of three threads and keeps them in an unbounded map that
 * every instance shares. DisplayImage tags the view with its URL and shows a cached bitmap at
 * once. On a cache miss it downloads in the background, caches the result and posts it to the main
 * thread. The bitmap is set only if the view's tag still matches, so a recycled row never shows an
 * older request's image.
 */
package com.quarodor.companionforwarthunder.app.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the web off the UI thread and keeps them in a memory cache. A recycled
 * ImageView gets only the image it asked for last.
 */
public class ImageLoader {

    /**
     * ConcurrentHashMap, since pool threads write while the UI thread reads; it also rejects null
     * keys, so a null url throws at the get below.
     */
    private static final Map<String, Bitmap> memoryCache = new ConcurrentHashMap<String, Bitmap>();
    /**
     * At most three downloads run at once and the rest queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // The tag must be set before any early return so the check on the main thread sees this
        // call's URL.
        imageView.setTag(url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed download caches nothing, so the next call for that URL tries again.
                if (bitmap == null) return;
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a row asks for A and then for B; when A finishes, the tag
                        // is B, so A is only cached.
                        if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        try {
            InputStream is = new URL(url).openStream();
            try {
                // decodeStream gives null for data it cannot decode, which the caller treats as a
                // failure.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            Log.e("CWT", "Image " + url + " not loaded", e);
            return null;
        }
    }
}
