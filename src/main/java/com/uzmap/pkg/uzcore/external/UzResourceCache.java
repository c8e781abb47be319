package com.uzmap.pkg.uzcore.external;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Image files decoded once and kept for the next use.
 */
public final class UzResourceCache {

    private static final int MAX_IMAGES = 32;

    private static final UzResourceCache instance = new UzResourceCache();

    private final LruCache<String, Bitmap> images = new LruCache<>(MAX_IMAGES);

    private UzResourceCache() {
    }

    public static UzResourceCache get() {
        return instance;
    }

    /**
     * The image file's bitmap, or null when path is null or no readable image.
     */
    public Bitmap getImage(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = images.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                images.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
