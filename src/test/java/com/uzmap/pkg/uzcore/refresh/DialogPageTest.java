/*
 * Drives a DialogPage under Robolectric through its click, state, update, install, reboot and exit
 * prompts, with a host object that records finish and reboot requests into a shared buffer. Each
 * test gets a fresh activity and a local HTTP server on a free loopback port that serves a
 * 20000-byte body at /app.apk, so the update download really runs on a background thread. Prompts
 * only become visible once the main looper is idled, which the shown, click and installer helpers
 * do. installer also joins threads named Request before it reads the started intent.
 */
package com.uzmap.pkg.uzcore.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzkit.support.model.UpdateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DialogPageTest {

    private Activity activity;
    private DialogPage page;
    private HttpServer server;
    /**
     * Each host request appends a word with no separator, so tests check the whole order as one
     * string. For example, a reboot followed by a user finish reads "rebootfinish true".
     */
    private final StringBuilder host = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's folders for the process; every test has new ones.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new DialogPage(activity);
        page.setAppHost(new DialogPage.AppHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public boolean requestFinishApp(boolean fromUserAction) {
                host.append("finish ").append(fromUserAction);
                return true;
            }

            @Override
            public boolean requestRebootApp() {
                host.append("reboot");
                return true;
            }
        });
        // Port 0 lets the system choose a free port, and update() reads it back through getAddress
        // so the URLs match. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The declared length equals the 20000 bytes written, which the download test compares
            // with the saved file. A path with no context, such as /missing.apk, gets the server's
            // 404.
            exchange.sendResponseHeaders(200, 20000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[20000]);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the port at once, so no server outlives its test.
        server.stop(0);
    }

    /**
     * The version, size and time set here appear verbatim in the prompt message checked in the
     * download test.
     */
    private UpdateInfo update(String path) {
        UpdateInfo info = new UpdateInfo();
        info.version = "3.2";
        info.size = "20 KB";
        info.time = "2026-12-01";
        info.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return info;
    }

    private AlertDialog shown() {
        // Idling runs whatever the page posted to the main looper before the latest alert dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling after the click runs anything the click posted, such as a follow-up dialog or a
        // started activity.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasButton(AlertDialog dialog, int which) {
        // getButton still returns a button the dialog was never given, but it is not VISIBLE, so
        // visibility shows whether the button was set.
        return dialog.getButton(which).getVisibility() == View.VISIBLE;
    }

    /** Waits for the download thread, then lets the main thread run what it posted. */
    private Intent installer() throws InterruptedException {
        // Each live thread named Request is joined for up to ten seconds, and then the main looper
        // runs what those threads posted. The result is null when no activity was started, as
        // after a failed download.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Request".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the first ProgressDialog in ShadowDialog's shown list, or null if there is none. The
     * download tests use it to inspect a progress dialog that has already closed.
     */
    private static ProgressDialog progressDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }

    /**
     * A click reports the page id and tag to the listener and leaves the id unchanged. The first
     * argument of onStateChanged sets isFinished, and both heights equal 45 dp converted to
     * pixels.
     */
    @Test
    public void aClickTellsTheListenerAndStateAndHeightsFollow() {
        StringBuilder clicks = new StringBuilder();
        page.setListener((id, tag) -> clicks.append(id).append(' ').append(tag));
        page.setTag("tab");
        int id = page.getId();
        page.performClick();
        assertEquals(id + " tab", clicks.toString());
        assertEquals(id, page.getId());
        page.onStateChanged(true, false);
        assertTrue(page.isFinished());
        page.onStateChanged(false, false);
        assertFalse(page.isFinished());
        assertEquals(UZCoreUtil.dipToPix(45), page.getDefaultHeight());
        assertEquals(UZCoreUtil.dipToPix(45), page.getContentHeight());
    }

    @Test
    public void okDownloadsTheUpdateUnderAProgressDialogAndInstallsIt() throws Exception {
        // false marks the update as optional, so the prompt keeps its negative button.
        page.showUpdateInfo(false, update("/app.apk"));
        AlertDialog prompt = shown();
        // The message puts version, size and time from update() into a fixed template, with the
        // size on a line of its own.
        assertEquals("新版本已发布，是否立即更新？\n\n版本：3.2\n大小：\n20 KB\n发布时间：2026-12-01\n",
                shadowOf(prompt).getMessage().toString());
        assertTrue(hasButton(prompt, DialogInterface.BUTTON_NEGATIVE));
        click(prompt, DialogInterface.BUTTON_POSITIVE);

        // After OK the download runs to completion, and the install intent opens the saved
        // update.apk through a FileProvider content URI instead of a file path.
        Intent install = installer();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.priberio.chargersdk.fileprovider/download/update.apk", install.getData().toString());
        // The whole 20000-byte body is saved in the cache directory as update.apk.
        assertEquals(20000, new File(activity.getCacheDir(), "update.apk").length());
        ProgressDialog progress = progressDialog();
        // The progress dialog reaches 100 and is dismissed. It is still the latest alert dialog,
        // so no other prompt followed it.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aMandatoryUpdateHasOnlyOkAndKeepsAnInstallButton() throws Exception {
        // true marks the update as mandatory, which gives a different title and no negative
        // button.
        page.showUpdateInfo(true, update("/app.apk"));
        AlertDialog prompt = shown();
        assertEquals("发现新版本，需要更新后才能使用", shadowOf(prompt).getTitle().toString());
        assertFalse(hasButton(prompt, DialogInterface.BUTTON_NEGATIVE));
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        installer();

        // A mandatory update shows a download-complete prompt instead of starting the installer
        // straight away.
        AlertDialog installPrompt = shown();
        assertEquals("下载完成", shadowOf(installPrompt).getTitle().toString());
        click(installPrompt, DialogInterface.BUTTON_POSITIVE);
        // The prompt stays showing after OK, and the install intent is still started.
        assertTrue(installPrompt.isShowing());
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialogWithAToast() throws Exception {
        // The server has no context for this path and answers 404, so the download fails.
        page.showUpdateInfo(false, update("/missing.apk"));
        click(shown(), DialogInterface.BUTTON_POSITIVE);
        // No installer starts, a toast reports the failure, and the progress dialog ends closed.
        assertEquals(null, installer());
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(progressDialog().isShowing());
    }

    @Test
    public void theInstallPromptAnswersAndFinishesThePageOnOk() {
        StringBuilder answers = new StringBuilder();
        // Each prompt answers its own callback. Cancel answers false and leaves the page
        // unfinished, while OK answers true and finishes it.
        page.showInstallPrompt(ok -> answers.append(ok).append(' '));
        click(shown(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(page.isFinished());
        page.showInstallPrompt(ok -> answers.append(ok).append(' '));
        click(shown(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinished());
        assertEquals("false true ", answers.toString());
    }

    @Test
    public void rebootAndExitPromptsAskTheHost() {
        // With success and the second flag false, the prompt offers a reboot, and OK asks the host
        // to reboot.
        page.showRebootPrompt(true, false);
        AlertDialog reboot = shown();
        assertEquals("更新已完成，重启应用后生效", shadowOf(reboot).getMessage().toString());
        click(reboot, DialogInterface.BUTTON_POSITIVE);
        assertEquals("reboot", host.toString());

        // With the second flag set, the notice has no OK button. Its negative button closes it and
        // asks the host to finish as a user action.
        page.showRebootPrompt(true, true);
        AlertDialog notice = shown();
        assertEquals("新功能已更新，下次启动应用时生效", shadowOf(notice).getMessage().toString());
        assertFalse(hasButton(notice, DialogInterface.BUTTON_POSITIVE));
        click(notice, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(notice.isShowing());
        assertEquals("rebootfinish true", host.toString());

        // A failed update shows only a toast and no alert dialog, so the earlier notice stays the
        // latest.
        page.showRebootPrompt(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());

        // The exit prompt shows the given text as its message, and OK asks the host to finish as a
        // user action.
        page.showExitPrompt("确定退出？");
        AlertDialog exit = shown();
        assertEquals("确定退出？", shadowOf(exit).getMessage().toString());
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("rebootfinish truefinish true", host.toString());
    }
}
