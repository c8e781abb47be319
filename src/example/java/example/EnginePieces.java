/*
 * Drives several engine pieces in one Robolectric test and prints each result to standard output.
 * The pieces are the page script, a UZWebView inside a pull-to-refresh container that is started
 * and stopped, the default refresh header stepped through state calls, and the update prompt from
 * a DialogPage, whose positive button is then pressed. Each JSON input comes from a system
 * property read through json, with an empty object when the property is unset. After the press,
 * the test waits for threads named Request and then steps the main looper one task at a time,
 * printing progress values as they change. Last it reports any started intent, toast and closing
 * dialog.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.frame.PullRefreshContainer;
import com.uzmap.pkg.uzcore.refresh.DefaultRefreshHeader;
import com.uzmap.pkg.uzcore.refresh.DialogPage;
import com.uzmap.pkg.uzcore.script.PageScriptBuilder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfoContext;
import com.uzmap.pkg.uzkit.support.model.UpdateInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the engine's part for its own pieces, and no more: the page script, a page in a
 * pull-to-refresh container, the refresh header and the update prompt. Prints what came back.
 * Run by the README's command:
 * mvn -q test -Dtest=EnginePieces -Drefresh=JSON -Dinfo=JSON -Dupdate=JSON
 * refresh is setRefreshConfig's arguments, info the header's refresh info, and update the
 * UpdateInfo fields with "mandatory".
 */
@RunWith(RobolectricTestRunner.class)
public class EnginePieces {

    @Test
    public void start() throws Exception {
        // Robolectric creates the activity and moves it through its lifecycle with setup(). It is
        // the context for every view and dialog below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("page script: " + PageScriptBuilder.getInstance().getPageScript());

        UZWebView page = new UZWebView(activity);
        // The instance initializer adds the page's window as content as soon as the container is
        // constructed, so the page is in place before setRefreshConfig and startRefresh run.
        PullRefreshContainer container = new PullRefreshContainer(activity) {
            {
                addContentView(page.getCurWindow());
            }
        };
        System.out.println("> setRefreshConfig " + System.getProperty("refresh", "{}"));
        container.setRefreshConfig(new UZModuleContext(json("refresh"), 1, page), false);
        container.startRefresh();
        // The container's first child is cast to SwipeRefreshLayout so isRefreshing can be read
        // directly after startRefresh and again after stopRefresh.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) container.getChildAt(0);
        System.out.println("> startRefresh: refreshing " + layout.isRefreshing());
        // Robolectric's shadow keeps the last script passed to evaluateJavascript on the page, so
        // this prints whatever the container sent back, or null if nothing was evaluated.
        System.out.println("callback: " + shadowOf(page).getLastEvaluatedJavascript());
        container.stopRefresh();
        System.out.println("> stopRefresh: refreshing " + layout.isRefreshing());

        DefaultRefreshHeader header = new DefaultRefreshHeader();
        // Walks three levels of first children from the header's created view down to the group
        // that printHeader reads, with the title at child 0 and the time at child 1. A change to
        // the header's layout breaks these casts.
        ViewGroup texts = (ViewGroup) ((ViewGroup) ((ViewGroup) header.onCreateView(activity)).getChildAt(0)).getChildAt(0);
        header.onSetRefreshInfo(new RefreshInfoContext(json("info"), 2, page));
        printHeader("refresh info", texts);
        // The states are set to 1 and then 0, followed by onRefresh and onRelease. The title and
        // time are printed after every call, so each transition's text shows.
        header.onStateChange(1);
        printHeader("state 1", texts);
        header.onStateChange(0);
        printHeader("state 0", texts);
        header.onRefresh();
        printHeader("onRefresh", texts);
        header.onRelease();
        printHeader("onRelease", texts);

        DialogPage dialogPage = new DialogPage(activity);
        // The host hands out the test activity and answers true to finish and reboot requests
        // without doing anything else, so the dialog page can go on without closing the activity.
        dialogPage.setAppHost(new DialogPage.AppHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public boolean requestFinishApp(boolean fromUserAction) {
                return true;
            }

            @Override
            public boolean requestRebootApp() {
                return true;
            }
        });
        JSONObject args = json("update");
        // Missing keys in the update JSON become empty strings through optString, and a missing
        // mandatory flag is false through optBoolean.
        UpdateInfo info = new UpdateInfo();
        info.version = args.optString("version");
        info.size = args.optString("size");
        info.time = args.optString("time");
        info.url = args.optString("url");
        dialogPage.showUpdateInfo(args.optBoolean("mandatory"), info);
        // idle runs every task already queued on the main looper, so the prompt is shown before
        // getLatestAlertDialog looks for it.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        printDialog(prompt);
        System.out.println("> press " + prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 30 seconds for each live thread named Request, so whatever those threads
        // post to the main looper is queued before the loop below drains it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Request".equals(thread.getName())) {
                thread.join(30000);
            }
        }
        ProgressDialog progress = null;
        int shown = -1;
        // Runs tasks one at a time instead of idling, so each progress change between tasks is
        // caught. progress keeps the last ProgressDialog among the shown dialogs, and a value
        // prints only when it differs from the previous one; shown starts at -1, so the first
        // value always prints.
        while (!looper.isIdle()) {
            looper.runOneTask();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                progress = dialog instanceof ProgressDialog ? (ProgressDialog) dialog : progress;
            }
            if (progress != null && progress.getProgress() != shown) {
                shown = progress.getProgress();
                System.out.println("progress: " + shown);
            }
        }
        if (progress != null) {
            System.out.println("progress dialog " + (progress.isShowing() ? "open" : "closed"));
        }
        // Takes the next activity started from the test activity and prints its action, data URI
        // and MIME type when there is one.
        Intent install = shadowOf(activity).getNextStartedActivity();
        if (install != null) {
            System.out.println("install: " + install.getAction() + " " + install.getData() + " " + install.getType());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest alert dialog may be the progress
        // dialog. The final dialog is printed only when it is neither that nor the prompt.
        if (last != prompt && !(last instanceof ProgressDialog)) {
            printDialog(last);
        }
    }

    /**
     * Parses the named system property as a JSON object, or "{}" when the property is unset.
     * Malformed JSON throws JSONException out of the test.
     */
    private static JSONObject json(String property) throws Exception {
        return new JSONObject(System.getProperty(property, "{}"));
    }

    private static void printDialog(AlertDialog dialog) {
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
    }

    /**
     * The time shows as "hidden" unless its TextView is VISIBLE, so a header state that hides the
     * time is visible in the output.
     */
    private static void printHeader(String step, ViewGroup texts) {
        TextView time = (TextView) texts.getChildAt(1);
        System.out.println("header after " + step + ": title " + ((TextView) texts.getChildAt(0)).getText()
                + ", time " + (time.getVisibility() == View.VISIBLE ? time.getText() : "hidden"));
    }
}
