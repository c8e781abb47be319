// Stand-in for the hybrid engine's page view, which is not part of this project (see README).
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Stand-in for the hybrid engine's page view, which the engine hands to every module it builds.
 * It holds the Activity and the current window: a RelativeLayout that holds this page and the
 * views that modules insert. The engine itself is not part of this project.
 */
public class UZWebView extends WebView {

    private final Activity activity;

    private final RelativeLayout window;

    public UZWebView(Activity activity) {
        super(activity);
        this.activity = activity;
        getSettings().setJavaScriptEnabled(true);
        window = new RelativeLayout(activity);
        window.addView(this, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getCurWindow() {
        return window;
    }
}
