package com.uzmap.pkg.uzcore.external;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class LayoutParamsUtil {

    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** Light grey behind panels and notice boxes. */
    public static final int PANEL_COLOR = 0xfff2f2f2;

    private LayoutParamsUtil() {
    }

    public static RelativeLayout.LayoutParams relative(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams linear(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
