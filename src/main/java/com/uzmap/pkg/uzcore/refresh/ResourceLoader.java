package com.uzmap.pkg.uzcore.refresh;

import android.graphics.drawable.Drawable;

/**
 * Loads a page's image; the caller of BadgeView.applyStyle hands one in.
 */
public interface ResourceLoader {

    /**
     * width and height scale the image (0 keeps its size), radius rounds its corners (0 none);
     * flags is 0 for a plain image.
     */
    Drawable loadDrawable(String path, int width, int height, int radius, int flags);
}
