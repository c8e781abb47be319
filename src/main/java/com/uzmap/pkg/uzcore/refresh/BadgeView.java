/*
 * Shows a short label on a pill-shaped coloured background and takes its look from module options.
 * applyStyle reads the x and y offsets and radius in dp, the text colour, the font size, and a
 * background that is either a colour string or an image loaded through ResourceLoader. The
 * overridden setBackgroundColor remembers the last colour and image so it rebuilds the drawable
 * only when something changed. Callers read the resulting pixel offsets and radius back through
 * the getters.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.uzmap.pkg.common.util.ColorUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.ModuleOptions;

/**
 * Badge label with a rounded background.
 */
public class BadgeView extends TextView {

    /**
     * Radius in pixels, reported by getRadius; the background drawable uses its own fixed corner
     * value.
     */
    private int radius;

    /**
     * Offsets in pixels for the caller to position the badge, defaulting to 5 dp each once
     * applyStyle has run.
     */
    private int x, y;

    private CharSequence labelText;

    /**
     * Value of the image currently used as background, or null while a colour is shown. It lets
     * applyStyle skip reloading the same image.
     */
    private String backgroundImage;

    /**
     * Last colour drawn as background, compared in setBackgroundColor to skip rebuilding.
     */
    private int backgroundColor;

    private int textColor;

    public BadgeView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        setTextColor(0xff000000);
        // The field still holds 0 here, so red differs from it and the rounded drawable is built
        // on construction.
        setBackgroundColor(0xffff0000);
        int padding = UZCoreUtil.dipToPix(2);
        setPadding(padding, 0, padding, 0);
    }

    public int getRadius() {
        return radius;
    }

    public void applyStyle(ModuleOptions opts, ResourceLoader resLoader) {

        // A missing key falls back to its default before dp conversion, so with no "x" this is
        // dpToPx(5). The same applies to y with 5 and radius with 10.
        int xi = DialogPage.dpToPx(opts.isNull("x") ? 5 : opts.optInt("x"));
        if (x != xi) {
            x = xi;
        }

        int yi = DialogPage.dpToPx(opts.isNull("y") ? 5 : opts.optInt("y"));
        if (y != yi) {
            y = yi;
        }

        int rad = DialogPage.dpToPx(opts.isNull("radius") ? 10 : opts.optInt("radius"));
        if (radius != rad) {
            radius = rad;
        }

        if (!opts.isNull("color")) {
            int color = ColorUtil.parse(opts.optString("color"), 0xff000000);
            setTextColor(color);
        }

        if (!opts.isNull("fontSize")) {
            int fontSize = opts.optInt("fontSize", 12);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        // A value that parses as a colour goes through setBackgroundColor with a red fallback.
        // Anything else is treated as an image and loaded only when it differs from the one
        // already shown.
        if (!opts.isNull("background")) {
            String background = opts.optString("background", null);
            if (ColorUtil.isColor(background)) {
                int bg = ColorUtil.parse(background, 0xffff0000);
                setBackgroundColor(bg);
            } else if (!background.equals(backgroundImage)) {
                backgroundImage = background;
                // This bypasses the colour override, so backgroundColor keeps its old value. A
                // later setBackgroundColor with that same colour still rebuilds because
                // backgroundImage is now non-null.
                setBackgroundDrawable(resLoader.loadDrawable(background, 0, 0, 0, 0));
            }
        }
    }

    public void setLabelText(String text) {
        labelText = text;
        super.setText(labelText);
    }

    public int getOffsetX() {
        return x;
    }

    public int getOffsetY() {
        return y;
    }

    @Override
    public void setBackgroundColor(int b) {
        // Rebuilds when the colour changes or an image is showing. For example, setting red twice
        // rebuilds once, but red after an image rebuilds again and clears the image.
        if (backgroundColor != b || backgroundImage != null) {
            backgroundColor = b;
            backgroundImage = null;

            PaintDrawable pd = new PaintDrawable(backgroundColor);
            // The large fixed corner radius rounds the ends fully at badge heights, giving the
            // pill shape.
            pd.setCornerRadius(100);

            setBackgroundDrawable(pd);
        }
    }

    @Override
    public void setTextColor(int c) {
        textColor = c;
        super.setTextColor(textColor);
    }

}
