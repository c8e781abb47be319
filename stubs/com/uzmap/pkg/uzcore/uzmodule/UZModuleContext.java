// Stand-in for the hybrid engine's call context, which is not part of this project (see README).
package com.uzmap.pkg.uzcore.uzmodule;

import android.net.Uri;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.script.CallbackScriptBuilder;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the engine's call context: the JSON arguments of one call from a page, and the id
 * of the page callback that the result goes to.
 */
public class UZModuleContext {

    private final JSONObject args;

    private final int callbackId;

    private final UZWebView webView;

    public UZModuleContext(JSONObject args, int callbackId, UZWebView webView) {
        this.args = args;
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public int optInt(String name) {
        return args.optInt(name);
    }

    public double optDouble(String name) {
        return args.optDouble(name);
    }

    public Object opt(String name) {
        return args.opt(name);
    }

    public boolean isNull(String name) {
        return args.isNull(name);
    }

    /**
     * Hands ret to the page's callback; isDelete lets the page forget the callback after it runs.
     */
    public void success(JSONObject ret, boolean isDelete) {
        webView.evaluateJavascript(
                CallbackScriptBuilder.buildJsonCallbackScript(ret, callbackId, isDelete), null);
    }

    /**
     * Hands ret and err to the page's callback, the way success hands ret alone.
     */
    public void error(JSONObject ret, JSONObject err, boolean isDelete) {
        webView.evaluateJavascript(
                CallbackScriptBuilder.buildJsonPairCallbackScript(err, ret, callbackId, isDelete), null);
    }

    /**
     * fs:// paths are under the app's files folder and file:// URLs are plain paths; anything
     * else is already a real path.
     */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) {
            return new File(webView.getActivity().getFilesDir(), path.substring(5)).getPath();
        }
        return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }
}
