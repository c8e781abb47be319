package com.uzmap.pkg.lib.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class BackgroundUtil {

    private BackgroundUtil() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
