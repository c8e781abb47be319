/*
 * Static helper that sets a Drawable on an ImageView; it cannot be instantiated.
 */
package com.uzmap.pkg.common.graphics;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageUtil {

    private ImageUtil() {
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
