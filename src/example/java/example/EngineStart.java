/*
 * Loads a module class by name, builds it on a UZWebView that is the activity's content, and
 * invokes its jsmethod_ methods by reflection in the order given, one UZModuleContext per call.
 * After each call, and after an optional button press, report drains the main looper and prints
 * only what is new: an evaluated script, started activities, toasts and dialogs, views added to
 * the page window, and log lines under chosen tags. The fields record what has already been
 * printed, so output never repeats between reports. Each started activity is built and its page
 * driven through the JavaScript object it exposes as android. Every event posted on the default
 * EventBus is printed by class name.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Does the engine's part for one module, and no more: builds the module on an Activity with a
 * UZWebView, calls jsmethod_METHOD with a UZModuleContext of the JSON arguments, lets the main
 * looper run, and prints what came back. Run by the README's start command:
 * mvn -q test -Dtest=EngineStart -Dmodule=CLASS -Dmethod=NAME[,NAME...] -Dargs=JSON [-Dpress=TEXT] [-Dpage=NAME,...]
 * args is one JSON object, or an array of one object per method. press clicks the button with that
 * text on the dialog shown last, after the calls. page makes the calls a started page makes on its
 * "android" object.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineStart {

    /**
     * Only log items with one of these tags are printed. ChargerSdk is also made loggable at DEBUG
     * at the start of the test.
     */
    private static final String[] LOG_TAGS = {"INetSDK", "IPlaySDK", "ChargerSdk"};

    /**
     * The buttons searched for the press text and listed when a dialog is printed, in this order.
     */
    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};

    private UZWebView webView;
    /**
     * The last callback script printed, so the same script is not printed again in a later report.
     */
    private String lastScript;
    /**
     * How many toasts have already been printed; the next report starts its sublist here.
     */
    private int toastsSeen;
    private int logsSeen;
    /**
     * Views and dialogs already printed, so each appears once.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * Dialogs already reported as closed, so a dismissal is printed only once.
     */
    private final List<Dialog> closed = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ShadowLog.setLoggable("ChargerSdk", Log.DEBUG);
        // Registered before the module is built so events posted during construction are printed
        // too. onEvent takes Object, so with EventBus's default event inheritance every posted
        // event reaches it.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity);
        activity.setContentView(webView.getCurWindow());
        Class<?> type = Class.forName(System.getProperty("module"));
        // The module must have a public constructor that takes a UZWebView, or getConstructor
        // throws NoSuchMethodException.
        Object module = type.getConstructor(UZWebView.class).newInstance(webView);
        String[] methods = System.getProperty("method").split(",");
        String args = System.getProperty("args", "{}").trim();
        // A single object becomes a one-element array so that index i lines up with methods[i].
        // For example, -Dmethod=a,b with -Dargs={"x":1} gives a {"x":1}, and b gets an empty
        // object because optJSONObject(1) is null.
        JSONArray argList = args.startsWith("[") ? new JSONArray(args) : new JSONArray().put(new JSONObject(args));
        for (int i = 0; i < methods.length; i++) {
            JSONObject callArgs = argList.optJSONObject(i) != null ? argList.optJSONObject(i) : new JSONObject();
            System.out.println("> " + methods[i] + " " + callArgs);
            // getMethod finds only public methods. Each call's context gets its own number,
            // counting from 1.
            type.getMethod("jsmethod_" + methods[i], UZModuleContext.class)
                    .invoke(module, new UZModuleContext(callArgs, i + 1, webView));
            report(activity);
        }
        String press = System.getProperty("press");
        if (press != null) {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // The press targets the most recently shown dialog, which must be an AlertDialog.
            // Every listed button whose text exactly equals the press text is clicked.
            AlertDialog dialog = (AlertDialog) dialogs.get(dialogs.size() - 1);
            System.out.println("> press " + press);
            for (int which : BUTTONS) {
                Button button = dialog.getButton(which);
                if (button != null && press.contentEquals(button.getText())) {
                    button.performClick();
                }
            }
            report(activity);
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        System.out.println("EventBus: " + event.getClass().getName() + " posted");
    }

    private void report(Activity activity) throws Exception {
        // Draining the looper first lets work the call posted, including work posted from other
        // threads, finish before the outputs are read.
        runLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script != null && !script.equals(lastScript)) {
            System.out.println("callback: " + script);
            lastScript = script;
        }
        Intent started;
        // getNextStartedActivity removes each intent from the queue, so every started activity is
        // opened exactly once.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            openStarted(started);
        }
        printToastsAndDialogs();
        ViewGroup window = webView.getCurWindow();
        for (int i = 0; i < window.getChildCount(); i++) {
            View view = window.getChildAt(i);
            // The module's own web view is skipped. Each other child of the window is printed once
            // with its RelativeLayout margins, and a size of MATCH_PARENT shows as fill.
            if (view != webView && !seen.contains(view)) {
                seen.add(view);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                System.out.println("view in window: " + view.getClass().getSimpleName() + " size " + size(lp.width)
                        + " x " + size(lp.height) + ", margins left " + lp.leftMargin + " top " + lp.topMargin
                        + " right " + lp.rightMargin + " bottom " + lp.bottomMargin);
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Only entries after logsSeen are examined, so logs printed by earlier reports are not
        // repeated.
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            for (String tag : LOG_TAGS) {
                if (tag.equals(item.tag)) {
                    System.out.println("log " + item.tag + ": " + item.msg);
                }
            }
        }
        logsSeen = logs.size();
    }

    /** Runs what the main looper holds, for a second, while other threads deliver to it. */
    private static void runLooper() throws InterruptedException {
        // Twenty rounds of idle plus a 50 ms sleep, about one second in all. Tasks that background
        // threads post during a sleep run on the next idle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void openStarted(Intent intent) throws Exception {
        System.out.println("started: " + intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // The extras are printed sorted by key through the TreeSet, so the output order is stable.
        for (String key : new TreeSet<>(extras.keySet())) {
            System.out.println("  extra " + key + " = " + extras.get(key));
        }
        // Builds the started activity's class with its intent and moves it through setup, then
        // prints any toasts or dialogs it showed while starting.
        Activity opened = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        printToastsAndDialogs();
        WebView page = findWebView(opened.getWindow().getDecorView());
        if (page == null) {
            System.out.println("  no web view");
            return;
        }
        ShadowWebView shadow = shadowOf(page);
        System.out.println("  loaded: " + shadow.getLastLoadedUrl());
        // The object that the page's code registered under the name android; its class is printed
        // so the bridge type is visible.
        Object android = shadow.getJavascriptInterface("android");
        System.out.println("  JavaScript object android: " + android.getClass().getName());
        // The page finishes loading, as the WebView would tell.
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        System.out.println("  JavaScript called: " + shadow.getLastEvaluatedJavascript());
        String pageCalls = System.getProperty("page");
        // The page property lists no-argument methods to call on the android object. setAccessible
        // lets a method of a non-public class be invoked; each call prints its return value and
        // whether the activity is now finishing.
        for (String name : pageCalls == null ? new String[0] : pageCalls.split(",")) {
            Method method = android.getClass().getMethod(name);
            method.setAccessible(true);
            Object answer = method.invoke(android);
            System.out.println("  page calls android." + name + "()" + (answer == null ? "" : ": " + answer)
                    + (opened.isFinishing() ? ", page closes" : ""));
        }
        runLooper();
    }

    /**
     * Depth-first search in child order, returning the first WebView found, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void printToastsAndDialogs() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(toastsSeen, toasts.size())) {
            // The toast text is read from the shadow's text field through reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        toastsSeen = toasts.size();
        // A dialog not yet seen is printed with its title, message and visible button labels. A
        // dialog already seen that is no longer showing is reported closed once. The cast assumes
        // every shown dialog is an AlertDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!seen.contains(dialog)) {
                seen.add(dialog);
                AlertDialog alert = (AlertDialog) dialog;
                StringBuilder line = new StringBuilder("dialog: " + shadowOf(alert).getTitle() + " / "
                        + shadowOf(alert).getMessage());
                for (int which : BUTTONS) {
                    Button button = alert.getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        line.append(" [").append(button.getText()).append(']');
                    }
                }
                System.out.println(line);
            } else if (!dialog.isShowing() && !closed.contains(dialog)) {
                closed.add(dialog);
                System.out.println("dialog closed: " + shadowOf(dialog).getTitle());
            }
        }
    }

    private static String size(int value) {
        return value == ViewGroup.LayoutParams.MATCH_PARENT ? "fill" : String.valueOf(value);
    }
}
