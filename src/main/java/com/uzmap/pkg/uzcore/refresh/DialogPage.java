package com.uzmap.pkg.uzcore.refresh;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uzmap.pkg.uzcore.DisplayHelper;
import com.uzmap.pkg.uzcore.uzmodule.ModuleOptions;

public class DialogPage extends LinearLayout implements PageComponent {

    private int viewId;

    public static interface AppHost {
        Activity getActivity();
        boolean requestFinishApp(boolean fromUserAction);
        boolean requestRebootApp();
    }

    private boolean finished;

    private Listener listener;

    public DialogPage(Context context) {
        super(context);
        viewId = ViewIds.generate(this);
    }

    public static final int dpToPx(int dp) {
        return DisplayHelper.getInstance().dpToPx(dp);
    }

    public static final int dpToPxScaled(int dp) {
        return DisplayHelper.getInstance().dpToScaledPx(dp);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onBind(ModuleOptions opts) {
    }

    public void onResult(String key, String text) {
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void onStateChanged(boolean hide, boolean animated) {
        setFinished(hide);
    }

    public final boolean isFinished() {
        return finished;
    }

    public int getDefaultHeight() {
        return getContentHeight();
    }

    public int getContentHeight() {
        return dpToPx(45);
    }

    @Override
    public int getId() {
        return viewId;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onViewClick(v.getId(), v.getTag());
    }

}
