/*
 * Checks under Robolectric how BadgeView takes its offsets, radius, colours, text size and
 * background from module options. It also checks how IconConfig and StateIconConfig turn a colour
 * string, an image path or a default resource into drawables. Image paths go through a
 * ResourceLoader lambda that records every path it is asked for and always returns the same green
 * drawable. That lets tests count loads and compare backgrounds by identity.
 */
package com.uzmap.pkg.uzcore.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleOptions;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconAndBadgeTest {

    /**
     * A platform drawable used as the resource and default argument for icons.
     */
    private static final int STAR = android.R.drawable.star_on;

    private Activity activity;
    private final List<String> loaded = new ArrayList<>();
    /**
     * One shared instance, so assertSame proves a background came from the loader.
     */
    private final Drawable image = new ColorDrawable(0xff00ff00);
    /**
     * Width, height, radius and flags are ignored; only the path is recorded.
     */
    private final ResourceLoader loader = (path, width, height, radius, flags) -> {
        loaded.add(path);
        return image;
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void applyStyleTakesOffsetsInDpColoursSizeAndABackground() throws Exception {
        BadgeView badge = new BadgeView(activity);
        // Empty options give the defaults: offsets of 5 dp, a radius of 10 dp and a red painted
        // background.
        badge.applyStyle(new ModuleOptions("{}"), loader);
        assertEquals(UZCoreUtil.dipToPix(5) + "," + UZCoreUtil.dipToPix(5) + "," + UZCoreUtil.dipToPix(10),
                badge.getOffsetX() + "," + badge.getOffsetY() + "," + badge.getRadius());
        assertEquals(0xffff0000, ((PaintDrawable) badge.getBackground()).getPaint().getColor());

        // Offsets and radius are read in dp and colours from hex strings. fontSize is multiplied
        // by scaledDensity, so 20 means 20 sp.
        badge.applyStyle(new ModuleOptions("{x:2, y:3, radius:4, color:'#0000ff', fontSize:20, background:'#00ff00'}"), loader);
        assertEquals(UZCoreUtil.dipToPix(2) + "," + UZCoreUtil.dipToPix(3) + "," + UZCoreUtil.dipToPix(4),
                badge.getOffsetX() + "," + badge.getOffsetY() + "," + badge.getRadius());
        assertEquals(0xff0000ff, badge.getCurrentTextColor());
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, badge.getTextSize(), 0.01f);
        assertEquals(0xff00ff00, ((PaintDrawable) badge.getBackground()).getPaint().getColor());

        // The same image background applied twice reaches the loader once, and the loader's
        // drawable is used as the background unchanged.
        badge.applyStyle(new ModuleOptions("{background:'widget://res/badge.png'}"), loader);
        badge.applyStyle(new ModuleOptions("{background:'widget://res/badge.png'}"), loader);
        assertSame(image, badge.getBackground());
        assertEquals("[widget://res/badge.png]", loaded.toString());

        // setLabelText shows the given text exactly as passed.
        badge.setLabelText("99+");
        assertEquals("99+", badge.getText().toString());
    }

    /**
     * An image background that returns after a colour is loaded again, and a colour background is
     * repainted with the new colour.
     */
    @Test
    public void switchingBackTheBackgroundShowsItAgain() throws Exception {
        BadgeView badge = new BadgeView(activity);
        badge.applyStyle(new ModuleOptions("{background:'#ffeb3b'}"), loader);
        badge.applyStyle(new ModuleOptions("{background:'fs://badge/dot.png'}"), loader);
        badge.applyStyle(new ModuleOptions("{background:'#ffeb3b'}"), loader);
        assertEquals(0xffffeb3b, ((PaintDrawable) badge.getBackground()).getPaint().getColor());

        badge.applyStyle(new ModuleOptions("{background:'fs://badge/dot.png'}"), loader);
        badge.applyStyle(new ModuleOptions("{background:'#e53935'}"), loader);
        badge.applyStyle(new ModuleOptions("{background:'fs://badge/dot.png'}"), loader);
        assertSame(image, badge.getBackground());
        // Three loads: the first time, then once after each colour in between, since only a repeat
        // of the current image is skipped.
        assertEquals("[fs://badge/dot.png, fs://badge/dot.png, fs://badge/dot.png]", loaded.toString());
    }

    @Test
    public void createDrawableTakesTheDefaultAColourOrAnImageFile() throws Exception {
        // The module context wraps an empty JSON object and a web view on this activity.
        IconConfig icon = new IconConfig(new UZModuleContext(new JSONObject(), 1, new UZWebView(activity)));
        // An empty path with STAR as the last argument gives a drawable, while a null path with -1
        // there gives none.
        assertNotNull(icon.createDrawable("", STAR, 1, 0, STAR));
        assertNull(icon.createDrawable(null, STAR, 1, 0, -1));

        // A colour with no resource (-1) becomes a GradientDrawable of that colour. With a
        // resource, the resource is tinted with the colour in SRC_IN mode instead.
        Drawable color = icon.createDrawable("#ff0000", -1, 1, 0, 0);
        assertEquals(0xffff0000, ((GradientDrawable) color).getColor().getDefaultColor());
        Drawable tinted = icon.createDrawable("#ff0000", STAR, 1, 0, 0);
        assertEquals(new PorterDuffColorFilter(0xffff0000, android.graphics.PorterDuff.Mode.SRC_IN), tinted.getColorFilter());

        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "icon.png"))) {
            Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Drawable file = icon.createDrawable("fs://icon.png", STAR, 1, 0, 0);
        assertEquals(24, ((BitmapDrawable) file).getBitmap().getWidth());
    }

    /**
     * Normal and pressed values map onto Android's pressed state and the default state, both for
     * text colours and for backgrounds.
     */
    @Test
    public void stateIconsGiveTheirPressedAndNormalLooks() throws Exception {
        StateIconConfig icon = new StateIconConfig(new UZModuleContext(new JSONObject(), 1, new UZWebView(activity)));
        icon.normalColor = 0xff111111;
        icon.pressedColor = 0xff222222;
        assertEquals(0xff222222, icon.getColorStateList().getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(0xff111111, icon.getColorStateList().getDefaultColor());

        icon.normalImage = "#ffffff";
        icon.pressedImage = "#000000";
        StateListDrawable states = icon.getStateDrawable();
        states.setState(new int[]{android.R.attr.state_pressed});
        // The pressed state shows the pressedImage colour, and an empty state set falls back to
        // normalImage.
        assertEquals(0xff000000, ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());
        states.setState(new int[0]);
        assertTrue(states.getCurrent() instanceof GradientDrawable);
        assertEquals(0xffffffff, ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());
    }
}
