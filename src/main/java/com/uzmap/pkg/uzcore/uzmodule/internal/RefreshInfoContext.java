package com.uzmap.pkg.uzcore.uzmodule.internal;

import android.view.View;

import com.uzmap.pkg.common.util.ColorUtil;
import com.uzmap.pkg.uzcore.LocaleStrings;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * A page's refresh header settings. Each field is read from the argument of the same name;
 * a missing one keeps the header's default.
 */
public class RefreshInfoContext extends UZModuleContext {

    public final int textColor;
    public final int bgColor;
    public final int arrowVisibility;
    /** 1 turns the arrow up, 0 back down; -1 leaves it. */
    public final int arrowState;
    public final int progressVisibility;
    public final boolean showUpdateTime;
    public final String pullText;
    public final String releaseText;
    public final String refreshingText;
    /** Replaces the last-update line when set. */
    public final String timeText;
    /** A real file path, or null for the default arrow. */
    public final String arrowImage;

    public RefreshInfoContext(JSONObject args, int callbackId, UZWebView webView) {
        super(args, callbackId, webView);
        textColor = ColorUtil.parse(optString("textColor"), 0xff6d8099);
        bgColor = ColorUtil.parse(optString("bgColor"), 0xffbbec99);
        arrowVisibility = intArg("arrowVisibility", View.VISIBLE);
        arrowState = intArg("arrowState", -1);
        progressVisibility = intArg("progressVisibility", View.GONE);
        showUpdateTime = Boolean.TRUE.equals(opt("showUpdateTime"));
        pullText = textArg("pullText", LocaleStrings.pullToRefresh);
        releaseText = textArg("releaseText", LocaleStrings.releaseToRefresh);
        refreshingText = textArg("refreshingText", LocaleStrings.refreshing);
        timeText = textArg("timeText", null);
        arrowImage = isNull("arrowImage") ? null : makeRealPath(optString("arrowImage"));
    }

    private int intArg(String name, int defValue) {
        return isNull(name) ? defValue : optInt(name);
    }

    private String textArg(String name, String defValue) {
        return isNull(name) ? defValue : optString(name);
    }
}
