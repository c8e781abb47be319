// Stand-in for the hybrid engine's module base class, which is not part of this project (see README).
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the engine's module base class. The engine builds each module with the page it
 * serves and calls its jsmethod_ methods; the members here are the ones the modules call.
 */
public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public void startActivity(Intent intent) {
        context().startActivity(intent);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams lp) {
        webView.getCurWindow().addView(view, lp);
    }
}
