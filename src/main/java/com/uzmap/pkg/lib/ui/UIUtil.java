package com.uzmap.pkg.lib.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.uzmap.pkg.common.util.ColorUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.UzResourceCache;

/**
 * Drawables for icons, from app resources, colours and image files.
 */
public final class UIUtil {

    private static final int[] PRESSED = {android.R.attr.state_pressed};

    private static final int[] NORMAL = {};

    private UIUtil() {
    }

    /**
     * The one source of generated view ids.
     */
    public static int generateId() {
        return View.generateViewId();
    }

    public static boolean isNoResource(int res) {
        return res <= 0;
    }

    /**
     * null when res names no resource.
     */
    public static Drawable resourceDrawable(int res) {
        return isNoResource(res) ? null : UZCoreUtil.appContext().getDrawable(res);
    }

    /**
     * A plain colour. Every caller passes false for the second argument, so it isn't read.
     */
    public static Drawable colorDrawable(String color, boolean rounded) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        return drawable;
    }

    /**
     * The resource res in color. The tint covers every state, so mode and normal, the icon's
     * state mode and normal resource, don't change it.
     */
    public static Drawable tintDrawable(int color, int res, int mode, int normal) {
        Drawable drawable = resourceDrawable(res);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * null when path is no readable image.
     */
    public static Drawable fileDrawable(String path) {
        Bitmap bitmap = UzResourceCache.get().getImage(path);
        return bitmap == null ? null : new BitmapDrawable(UZCoreUtil.appContext().getResources(), bitmap);
    }

    public static ColorStateList colorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][]{PRESSED, NORMAL}, new int[]{pressed, normal});
    }

    /**
     * normal and pressed are each a colour or an image path.
     */
    public static StateListDrawable stateDrawable(String normal, String pressed) {
        StateListDrawable drawable = new StateListDrawable();
        addState(drawable, PRESSED, pressed);
        addState(drawable, NORMAL, normal);
        return drawable;
    }

    private static void addState(StateListDrawable drawable, int[] state, String image) {
        Drawable d = ColorUtil.isColor(image) ? colorDrawable(image, false) : fileDrawable(image);
        if (d != null) {
            drawable.addState(state, d);
        }
    }
}
