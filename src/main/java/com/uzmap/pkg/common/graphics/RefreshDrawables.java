package com.uzmap.pkg.common.graphics;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The refresh headers' built-in images. The arrow is a plain placeholder: a solid grey
 * triangle pointing down.
 */
public final class RefreshDrawables {

    private static final String ARROW = "refresh_arrow.png";

    private RefreshDrawables() {
    }

    public static Drawable getArrow(Context context) {
        try (InputStream in = RefreshDrawables.class.getResourceAsStream(ARROW)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
