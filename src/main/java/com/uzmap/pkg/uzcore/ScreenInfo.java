package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

/**
 * The screen's height in pixels, and how far a page is pulled before it refreshes.
 */
public final class ScreenInfo {

    private static final int REFRESH_THRESHOLD_DP = 60;

    public final int height;

    public final int refreshThreshold;

    private ScreenInfo(int height, int refreshThreshold) {
        this.height = height;
        this.refreshThreshold = refreshThreshold;
    }

    public static ScreenInfo get() {
        return new ScreenInfo(Resources.getSystem().getDisplayMetrics().heightPixels,
                UZCoreUtil.dipToPix(REFRESH_THRESHOLD_DP));
    }
}
