/*
 * Wraps a container's content in a full-size SwipeRefreshLayout so that the content can be pulled
 * to refresh. Pulling starts out disabled. setRefreshConfig turns it on and applies spinner
 * colours read from a module context. Subclasses place their content with addContentView, and it
 * ends up inside the refresh layout rather than directly in this container. A user pull and a
 * programmatic startRefresh both end in performRefresh, while stopRefresh only hides the spinner.
 */
package com.uzmap.pkg.uzcore.frame;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uzmap.pkg.common.util.ColorUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;

public abstract class PullRefreshContainer extends BaseContainer implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in the constructor, before any subclass code can call addContentView, which depends on
     * it being non-null.
     */
    private SwipeRefreshLayout refreshLayout;
    private boolean pullEnabled;

    public PullRefreshContainer(Context context) {
        super(context);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout = new SwipeRefreshLayout(getContext());
        // Default four-colour spinner scheme, which stays in place unless setRefreshConfig is
        // given a pathColor.
        refreshLayout.setColorSchemeColors(0xFF0F9D58, 0xFFDB4437, 0xFF4285F4, 0xFFF4B400);
        refreshLayout.setOnRefreshListener(this);
        // Kept disabled so no pull gesture works until setRefreshConfig enables it.
        refreshLayout.setEnabled(false);
        ViewGroup.LayoutParams refreshLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(refreshLayout, refreshLp);
    }

    /**
     * Content is added as the refresh layout's child so the swipe gesture wraps it, and it is
     * sized to fill the layout.
     */
    protected void addContentView(View contentView) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        refreshLayout.addView(contentView);
    }

    @Override
    public void setRefreshConfig(UZModuleContext moduleContext, boolean disabled) {
        // Disabling only turns the gesture off; the stored context and colours are left as they
        // were.
        if (disabled) {
            refreshLayout.setEnabled(false);
            return;
        }
        // The context is stored and pulling enabled before the null check, so a null context still
        // turns pulling on with the current colours.
        setRefreshContext(moduleContext);
        refreshLayout.setEnabled(true);
        if ( moduleContext == null ) {
            return ;
        }
        if (!moduleContext.isNull("bgColor")) {
            setProgressBackground(ColorUtil.parseColor(moduleContext.optString("bgColor")));
        }
        // A string gives a one-colour scheme, and an array gives one colour per element in order,
        // so ["#f00","#0f0"] yields two colours. Any other value type leaves the scheme untouched.
        if (!moduleContext.isNull("pathColor")) {
            Object path = moduleContext.opt("pathColor");
            if (path instanceof String) {
                String pathColor = path.toString();
                setRefreshColors(new int[]{ColorUtil.parseColor(pathColor)});
            } else if (path instanceof JSONArray) {
                JSONArray pathColors = (JSONArray) path;
                int[] colors = new int[pathColors.length()];
                for (int i = 0; i < pathColors.length(); i++) {
                    colors[i] = ColorUtil.parseColor(pathColors.opt(i).toString());
                }
                setRefreshColors(colors);
            }
        }
    }

    protected void setRefreshColors(int[] color) {
        refreshLayout.setColorSchemeColors(color);
    }

    protected void setProgressBackground(int color) {
        refreshLayout.setProgressBackgroundColorSchemeColor(color);
    }

    @Override
    public void setPullEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    protected void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * SwipeRefreshLayout calls this when the user completes a pull.
     */
    @Override
    public void onRefresh() {
        performRefresh();
    }

    @Override
    public void stopRefresh() {
        setRefreshing(false);
    }

    @Override
    public void startRefresh() {
        // The state is read before the spinner is forced on, so performRefresh runs only when
        // going from idle to refreshing. A second call while the spinner is up does nothing more.
        boolean refreshing = refreshLayout.isRefreshing();
        setRefreshing(true);
        if (!refreshing) {
            performRefresh();
        }
    }
}
