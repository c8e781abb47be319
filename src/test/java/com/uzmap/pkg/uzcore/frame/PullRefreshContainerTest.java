/*
 * Robolectric tests for PullRefreshContainer, built through an empty anonymous subclass.
 * addContentView places the content as the last child of a SwipeRefreshLayout, which is the
 * container's child 0. setRefreshConfig applies the circle background and path colors and keeps
 * the module context that refresh callbacks go to; its boolean turns the pull off. Colors are read
 * back from SwipeRefreshLayout's private mProgress and mCircleView fields.
 */
package com.uzmap.pkg.uzcore.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.script.CallbackScriptBuilder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshContainerTest {

    /**
     * The path colors the layout shows when setRefreshConfig hasn't applied any; the
     * disabled-config test compares against them.
     */
    private static final int[] DEFAULT_COLORS = {0xFF0F9D58, 0xFFDB4437, 0xFF4285F4, 0xFFF4B400};

    private UZWebView page;
    private PullRefreshContainer container;
    private SwipeRefreshLayout layout;
    private View content;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new UZWebView(activity);
        container = new PullRefreshContainer(activity) {
        };
        content = new View(activity);
        container.addContentView(content);
        layout = (SwipeRefreshLayout) container.getChildAt(0);
    }

    /**
     * Callback id 9 is what the expected refresh callback is built with.
     */
    private UZModuleContext config(String json) throws Exception {
        return new UZModuleContext(new JSONObject(json), 9, page);
    }

    private int[] pathColors() {
        Object progress = ReflectionHelpers.getField(layout, "mProgress");
        return ReflectionHelpers.callInstanceMethod(progress, "getColorSchemeColors");
    }

    private int circleColor() {
        View circle = ReflectionHelpers.getField(layout, "mCircleView");
        return ((ShapeDrawable) circle.getBackground()).getPaint().getColor();
    }

    @Test
    public void aRefreshCallsThePageBackOnceThroughItsContext() throws Exception {
        assertSame(content, layout.getChildAt(layout.getChildCount() - 1));
        container.setRefreshConfig(config("{bgColor:'#ff0000', pathColor:'#00ff00'}"), false);
        assertTrue(layout.isEnabled());
        assertEquals(0xffff0000, circleColor());
        assertArrayEquals(new int[]{0xff00ff00}, pathColors());

        // The false last argument means the callback keeps no listener open; it is built once and
        // compared after each refresh.
        String callback = CallbackScriptBuilder.buildJsonCallbackScript(new JSONObject(), 9, false);
        container.startRefresh();
        assertTrue(layout.isRefreshing());
        assertEquals(callback, shadowOf(page).getLastEvaluatedJavascript());

        page.evaluateJavascript("other", null);
        // A second startRefresh while already refreshing calls nothing, so the script evaluated
        // just before stays last.
        container.startRefresh();
        assertEquals("other", shadowOf(page).getLastEvaluatedJavascript());

        container.stopRefresh();
        assertFalse(layout.isRefreshing());
        // After stopRefresh, a swipe's onRefresh calls back again through the same stored context.
        container.onRefresh();
        assertEquals(callback, shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pathColorTakesAnArrayAndMissingKeysChangeNothing() throws Exception {
        // The short '#123' form expands each digit, giving 0xff112233.
        container.setRefreshConfig(config("{pathColor:['#0000ff', '#123']}"), false);
        assertArrayEquals(new int[]{0xff0000ff, 0xff112233}, pathColors());

        // A config without keys keeps the earlier colors and leaves the pull enabled.
        container.setRefreshConfig(config("{}"), false);
        assertArrayEquals(new int[]{0xff0000ff, 0xff112233}, pathColors());
        assertTrue(layout.isEnabled());
    }

    @Test
    public void aDisabledConfigLeavesThePullOffAndKeepsNoContext() throws Exception {
        // When disabled, the colors are ignored and no context is kept, so startRefresh evaluates
        // nothing on the page.
        container.setRefreshConfig(config("{bgColor:'#ff0000', pathColor:'#00ff00'}"), true);
        assertFalse(layout.isEnabled());
        assertArrayEquals(DEFAULT_COLORS, pathColors());
        container.startRefresh();
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
        container.setRefreshConfig(config("{}"), false);
        // A null context is accepted when the flag disables the pull.
        container.setRefreshConfig(null, true);
        assertFalse(layout.isEnabled());
    }
}
