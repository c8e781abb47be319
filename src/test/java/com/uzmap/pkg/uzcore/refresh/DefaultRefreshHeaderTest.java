/*
 * Robolectric tests for the DefaultRefreshHeader in uzcore.refresh. States and refresh info drive
 * the title text, the spinner and the arrow, and custom texts from the info replace the defaults.
 * create resolves headers through ModuleRegistry. showTestVersion adds a notice with a countdown
 * to a parent view and binds the PageCallback on the main looper: Retry reloads that page, Show
 * just closes the notice, and 进入应用 unbinds the page. All views are located by child-index paths.
 */
package com.uzmap.pkg.uzcore.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.PageCallback;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfoContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DefaultRefreshHeaderTest {

    private Activity activity;
    private DefaultRefreshHeader header;
    private FrameLayout parent;
    private int reloads;
    /**
     * Counts reloads, so tests can tell whether Retry reached the bound page.
     */
    private final PageCallback page = () -> reloads++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new DefaultRefreshHeader();
        parent = new FrameLayout(activity);
    }

    /**
     * Follows the indexes one level at a time from the given view; each step before the last must
     * land on a ViewGroup.
     */
    private static View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    private static String text(View view, int... path) {
        return ((TextView) child(view, path)).getText().toString();
    }

    private void info(String json) throws Exception {
        header.onSetRefreshInfo(new RefreshInfoContext(new JSONObject(json), 1, new UZWebView(activity)));
    }

    /**
     * Advances the main looper's clock so the countdown's delayed steps run.
     */
    private void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The notice's show, retry and 进入应用 buttons. */
    private View button(String label) {
        ViewGroup notice = (ViewGroup) parent.getChildAt(0);
        ViewGroup buttons = (ViewGroup) notice.getChildAt(notice.getChildCount() - 1);
        return "显示".equals(label) ? buttons.getChildAt(0) : "重试".equals(label) ? buttons.getChildAt(1)
                : notice.getChildAt(notice.getChildCount() - 2);
    }

    @Test
    public void theHeaderFollowsStatesAndAppliesRefreshInfoEndingOnThePullText() throws Exception {
        // A state change before the view exists is dropped, and the second onCreateView returns
        // the same view.
        header.onStateChange(1);
        View view = header.onCreateView(activity);
        assertSame(view, header.onCreateView(activity));
        header.onStateChange(1);
        assertEquals("松开立即刷新", text(view, 0, 0, 0));
        header.onRefresh();
        assertEquals("正在刷新...", text(view, 0, 0, 0));
        assertEquals(View.VISIBLE, child(view, 0, 1, 0).getVisibility());
        assertEquals(View.GONE, child(view, 0, 1, 1).getVisibility());
        header.onRelease();
        assertEquals("下拉可以刷新", text(view, 0, 0, 0));
        assertEquals(View.VISIBLE, child(view, 0, 1, 1).getVisibility());

        // The new pull text shows at once; later states and refresh use the custom release and
        // refreshing texts.
        info("{releaseText:'松手', refreshingText:'加载中', pullText:'拉', timeText:'刚刚', showUpdateTime:true}");
        assertEquals("拉", text(view, 0, 0, 0));
        assertEquals("刚刚", text(view, 0, 0, 1));
        header.onStateChange(1);
        assertEquals("松手", text(view, 0, 0, 0));
        header.onRefresh();
        assertEquals("加载中", text(view, 0, 0, 0));

        info("{}");
        // Empty info hides the time line; a forced refresh shows it again with the 最后更新 prefix.
        assertEquals(View.GONE, child(view, 0, 0, 1).getVisibility());
        header.onForceRefresh();
        assertEquals(View.VISIBLE, child(view, 0, 0, 1).getVisibility());
        assertTrue(text(view, 0, 0, 1).startsWith("最后更新: "));
    }

    @Test
    public void createGivesTheHeaderRegisteredUnderTheModuleName() {
        ModuleRegistry.get().register("noticeHeader", DefaultRefreshHeader.class);
        assertTrue(DefaultRefreshHeader.create("noticeHeader") instanceof DefaultRefreshHeader);
        assertNull(DefaultRefreshHeader.create("unknown"));
    }

    @Test
    public void theNoticeBindsThePageAndClosesWhenTheCountdownEnds() {
        // A countdown of 2 seconds.
        header.showTestVersion(parent, page, 2);
        ViewGroup notice = (ViewGroup) parent.getChildAt(0);
        assertEquals("此版本为测试版", text(notice, 0));
        assertEquals(View.VISIBLE, notice.getChildAt(2).getVisibility());
        // The page is bound by a task posted to the main looper, so it stays null until the looper
        // runs.
        assertNull(header.page);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, header.page);
        runFor(2);
        // Still shown after 2 seconds; removed only after 1 more, at 3 seconds.
        assertEquals(1, parent.getChildCount());
        runFor(1);
        assertEquals(0, parent.getChildCount());
        // Closing at the end of the countdown doesn't reload the page.
        assertEquals(0, reloads);
    }

    @Test
    public void retryReloadsTheBoundPageAndShowJustCloses() {
        header.showTestVersion(parent, page, 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Retry removes the notice and calls the bound page once.
        button("重试").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, parent.getChildCount());
        assertEquals(1, reloads);

        header.showTestVersion(parent, page, 5);
        shadowOf(Looper.getMainLooper()).idle();
        button("显示").performClick();
        // Ten seconds lets any leftover countdown steps run; the reload count stays at 1, so Show
        // never reloads.
        runFor(10);
        assertEquals(0, parent.getChildCount());
        assertEquals(1, reloads);
    }

    @Test
    public void enteringTheAppUnbindsThePageSoRetryIsIgnored() {
        header.showTestVersion(parent, page, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("进入应用", ((TextView) button("进入应用")).getText().toString());
        // 进入应用 clears the page right away, so the following Retry neither reloads nor closes the
        // notice.
        button("进入应用").performClick();
        assertNull(header.page);
        button("重试").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, parent.getChildCount());
        assertEquals(0, reloads);
    }
}
