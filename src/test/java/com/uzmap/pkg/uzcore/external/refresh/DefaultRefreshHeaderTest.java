/*
 * Robolectric tests for the DefaultRefreshHeader in external.refresh. Hook calls made before
 * onCreateView are ignored, and the view is built only once. State changes swap the title and turn
 * the arrow, a refresh swaps the arrow for the spinner, and onSetRefreshInfo sets colors, text,
 * the update time and the arrow image. create() finds the parts by child index, so a change in the
 * header's layout order breaks these tests first. createHeader resolves headers through
 * ModuleRegistry.
 */
package com.uzmap.pkg.uzcore.external.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.ScreenInfo;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfoContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DefaultRefreshHeaderTest {

    private Activity activity;
    private DefaultRefreshHeader header;
    private ViewGroup view;
    private TextView title, time;
    private View progress;
    private ImageView arrow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new DefaultRefreshHeader();
    }

    /**
     * Index path: root child 0 is the content; its child 0 is the text column (title, time) and
     * its child 1 is the image column (progress, arrow).
     */
    private void create() {
        view = (ViewGroup) header.onCreateView(activity);
        ViewGroup content = (ViewGroup) view.getChildAt(0);
        ViewGroup text = (ViewGroup) content.getChildAt(0);
        ViewGroup image = (ViewGroup) content.getChildAt(1);
        title = (TextView) text.getChildAt(0);
        time = (TextView) text.getChildAt(1);
        progress = image.getChildAt(0);
        arrow = (ImageView) image.getChildAt(1);
    }

    /**
     * Reads the end angle of the animation last set on the arrow through its private mToDegrees
     * field; it needs an animation to have been set.
     */
    private float arrowTurn() {
        return ReflectionHelpers.getField(arrow.getAnimation(), "mToDegrees");
    }

    private RefreshInfoContext info(String json) throws Exception {
        return new RefreshInfoContext(new JSONObject(json), 1, new UZWebView(activity));
    }

    private int arrowWidth() {
        return ((BitmapDrawable) arrow.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void hooksWaitForTheViewWhichIsBuiltOnce() throws Exception {
        // None of these may throw before the view exists, including null refresh info. The state 1
        // passed here is not kept, since the title starts on the pull text after create().
        header.onScrollY(10);
        header.onRelease();
        header.onSetVisibility(View.GONE);
        header.onRefresh();
        header.onForceRefresh();
        header.onSetRefreshInfo(null);
        header.onStateChange(1);
        create();
        assertSame(view, header.onCreateView(activity));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("下拉可以刷新", title.getText().toString());
        // The view is two-thirds of the screen height, divided first: for a height of 1920, 1920/3
        // = 640, and 640*2 = 1280.
        assertEquals(ScreenInfo.get().height / 3 * 2, header.getViewHeight(activity));
        assertEquals(ScreenInfo.get().refreshThreshold, header.getRefreshingThreshold(activity));
    }

    @Test
    public void statesTurnTheArrowAndRefreshSwapsItForTheSpinner() {
        create();
        header.onStateChange(1);
        assertEquals("松开立即刷新", title.getText().toString());
        // State 1 (release) turns the arrow to -180 degrees; state 0 turns it back to 0.
        assertEquals(-180f, arrowTurn(), 0f);
        header.onStateChange(0);
        assertEquals("下拉可以刷新", title.getText().toString());
        assertEquals(0f, arrowTurn(), 0f);

        header.onRefresh();
        assertEquals("正在刷新...", title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, arrow.getVisibility());
        // onRelease ends the refreshing look: the pull text returns, the spinner hides and the
        // arrow shows again.
        header.onRelease();
        assertEquals("下拉可以刷新", title.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }

    @Test
    public void refreshInfoStylesTheHeaderAndTakesAnArrowImage() throws Exception {
        create();
        File image = new File(activity.getCacheDir(), "arrow.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 48-pixel-wide PNG, so its width tells the loaded image apart from the 32-pixel
            // default arrow.
            Bitmap.createBitmap(48, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        header.onSetRefreshInfo(info("{textColor:'#112233', bgColor:'#445566', pullText:'拉我',"
                + " showUpdateTime:true, arrowState:1, arrowImage:'" + image.getPath() + "'}"));
        // #RRGGBB strings are parsed with full alpha, giving 0xff112233 for both text lines.
        assertEquals(0xff112233, title.getCurrentTextColor());
        assertEquals(0xff112233, time.getCurrentTextColor());
        assertEquals(0xff445566, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals("拉我", title.getText().toString());
        // arrowState 1 puts the arrow at -180 degrees as soon as the info is applied.
        assertEquals(-180f, arrowTurn(), 0f);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertTrue(time.getText().toString().startsWith("最后更新: "));
        assertEquals(48, arrowWidth());

        // Empty info restores the default arrow and hides the update time.
        header.onSetRefreshInfo(info("{}"));
        assertEquals(32, arrowWidth());
        assertEquals(View.GONE, time.getVisibility());
        // A forced refresh shows the update time even though showUpdateTime is off, and leaves the
        // arrow image unchanged.
        header.onForceRefresh();
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(32, arrowWidth());
    }

    @Test
    public void createHeaderGivesTheHeaderRegisteredUnderTheId() {
        ModuleRegistry.get().register("pageHeader", DefaultRefreshHeader.class);
        assertTrue(DefaultRefreshHeader.createHeader("pageHeader") instanceof DefaultRefreshHeader);
        // Names not registered in this test give null.
        assertNull(DefaultRefreshHeader.createHeader("pribeRioCharge"));
        assertNull(DefaultRefreshHeader.createHeader("none"));
    }
}
