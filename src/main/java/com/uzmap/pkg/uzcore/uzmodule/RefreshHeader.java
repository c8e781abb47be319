package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;

/**
 * A pull-to-refresh header: the engine builds its view once and drives it through these hooks
 * while a page is pulled and refreshed.
 */
public abstract class RefreshHeader {

    public abstract boolean isDefault();

    public abstract int getViewHeight(Context context);

    public abstract int getRefreshingThreshold(Context context);

    public abstract View onCreateView(Context context);

    public abstract void onScrollY(int y);

    public abstract void onRelease();

    public abstract void onSetVisibility(int visibility);

    public abstract void onRefresh();

    public abstract void onDestroyView();

    public abstract void onForceRefresh();

    public abstract void onSetRefreshInfo(UZModuleContext moduleContext);

    /**
     * state 1 is the release state; any other is pulling.
     */
    public abstract void onStateChange(int state);
}
