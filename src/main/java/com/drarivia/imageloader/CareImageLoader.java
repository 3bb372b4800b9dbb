package com.drarivia.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from the web in ImageViews: the placeholder at once, then the picture, downloaded
 * in the background into a file cache and kept in memory once decoded.
 */
public class CareImageLoader {
    private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    // The URL each view was last bound to, so a late download never lands on a recycled row.
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private File cacheDir;
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    private Handler handler = new Handler(Looper.getMainLooper());
    private int stubId;

    public CareImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    /**
     * The placeholder drawable shown until a picture is loaded.
     */
    public void setCacheImage(int resId) {
        stubId = resId;
    }

    public void DisplayImageFromUrl(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = url == null ? null : memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(stubId);
        if (url == null || url.length() == 0)
            return;
        executorService.submit(new Runnable() {
            public void run() {
                final Bitmap loaded = getBitmap(url);
                if (loaded == null)
                    return;
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    public void run() {
                        if (url.equals(imageViews.get(imageView)))
                            imageView.setImageBitmap(loaded);
                    }
                });
            }
        });
    }

    /**
     * Decodes the picture from the file cache, downloading it there first when missing; null when
     * it can't be had.
     */
    private Bitmap getBitmap(String url) {
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (!file.exists()) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                InputStream is = conn.getInputStream();
                OutputStream os = new FileOutputStream(file);
                Utils.CopyStream(is, os);
                os.close();
                is.close();
                conn.disconnect();
            } catch (Exception e) {
                Log.e("CareImageLoader", "Picture not loaded: " + url + " " + e);
                // A download that broke off leaves no partial file in the cache.
                file.delete();
                return null;
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
