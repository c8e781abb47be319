package com.uzmap.pkg.uzcore.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * A page's container. A refresh that it performs goes to the page that set the refresh context,
 * through that call's callback, which stays registered for the next refresh.
 */
public abstract class BaseContainer extends FrameLayout {

    private UZModuleContext refreshContext;

    public BaseContainer(Context context) {
        super(context);
    }

    public abstract void setRefreshConfig(UZModuleContext moduleContext, boolean disabled);

    public abstract void setPullEnabled(boolean enabled);

    public abstract void stopRefresh();

    public abstract void startRefresh();

    protected void setRefreshContext(UZModuleContext moduleContext) {
        refreshContext = moduleContext;
    }

    protected void performRefresh() {
        if (refreshContext != null) {
            refreshContext.success(new JSONObject(), false);
        }
    }
}
