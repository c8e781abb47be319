/*
 * Builds a WebView with JavaScript enabled inside a FrameLayout, optionally topped by a horizontal
 * progress bar, and adds that frame to the parent given to the Builder when createAgentWeb runs.
 * The chrome client drives both the bar and the loaded flag: at progress 100 the bar hides and the
 * queued scripts run. quickCallJs turns a function name and string arguments into a call, which it
 * runs at once or queues, so calls made between go and the end of loading keep their order.
 * Several accessors simply return this, so chained calls stay on the same object.
 */
package com.priberio.chargersdk.uitls.webutil;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页工具：在给定的父布局里放一个 WebView，顶部一条进度条作为加载指示。
 * Page functions called before the page has loaded run once it has.
 */
public class AgentWeb {

    /**
     * Applied only when defaultProgressBarColor is called. An indicator colour of 0 leaves the bar
     * with its theme tint.
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xff2483d9;

    private final WebView webView;

    private final ProgressBar indicator;

    /**
     * Scripts made while the page was loading. onPageLoaded runs them in order and then clears the
     * list.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    /**
     * False from go until progress reaches 100. It also starts false, so calls made before the
     * first load are queued.
     */
    private boolean loaded;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private AgentWeb(Builder builder) {
        FrameLayout frame = new FrameLayout(builder.activity);
        webView = new WebView(builder.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no client given, the WebView keeps its default client.
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        frame.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            indicator = new ProgressBar(builder.activity, null, android.R.attr.progressBarStyleHorizontal);
            // A colour of 0 means none was chosen, so the tint is left alone.
            if (builder.indicatorColor != 0) {
                indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            }
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            indicator = null;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    // The bar stays visible below 100 and hides at 100.
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                // Every report of 100 calls onPageLoaded; on repeats the queue is already empty,
                // so nothing runs twice.
                if (newProgress == 100) {
                    onPageLoaded();
                }
            }
        });
        // setAgentWebParent must have been called first, since parent is used here without a
        // check.
        builder.parent.addView(frame, builder.layoutParams);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        // Clearing loaded before loading makes calls made during the new load wait for that load
        // to reach 100.
        loaded = false;
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    /**
     * The page reaches object as window.name.
     */
    public void addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    public AgentWeb getJsEntraceAccess() {
        return this;
    }

    /**
     * Calls the page's function with the params as string arguments, once the page has loaded.
     */
    public void quickCallJs(String function, String... params) {
        // JSONObject.quote wraps each argument in double quotes and escapes it. For example,
        // quickCallJs("show", "a", "b\"c") gives show("a","b\"c"); and no params give show();.
        StringBuilder sb = new StringBuilder(function).append('(');
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? "" : ",").append(JSONObject.quote(params[i]));
        }
        String script = sb.append(");").toString();
        if (loaded) {
            webView.evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    private void onPageLoaded() {
        // loaded is set before the flush, so a quickCallJs made by a running script also runs at
        // once instead of being queued.
        loaded = true;
        for (String script : pendingScripts) {
            webView.evaluateJavascript(script, null);
        }
        pendingScripts.clear();
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * Back steps through the page history first; returns false for keys it leaves alone.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed only when the page has history to go back to. Any other case returns
        // false, so the caller handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Collects the parent, layout params, indicator choice and client. The activity is fixed by
     * with().
     */
    public static final class Builder {

        private final Activity activity;

        private ViewGroup parent;

        private ViewGroup.LayoutParams layoutParams;

        private boolean useIndicator;

        private int indicatorColor;

        private WebViewClient webViewClient;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public Builder defaultProgressBarColor() {
            indicatorColor = DEFAULT_PROGRESS_COLOR;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
