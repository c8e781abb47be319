/*
 * Extends the icon settings with normal and pressed images and an index that defaults to -1. It
 * builds a two-state colour list from the inherited colours, and a state drawable from the two
 * image strings as given.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

import com.uzmap.pkg.lib.ui.UIUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class StateIconConfig extends IconConfig {

    public String normalImage;
    public String pressedImage;
    public int index = -1;

    public StateIconConfig(UZModuleContext context) {
        super(context);
    }

    public ColorStateList getColorStateList() {
        return UIUtil.colorStateList(normalColor, pressedColor);
    }

    public StateListDrawable getStateDrawable() {
        return UIUtil.stateDrawable(normalImage, pressedImage);
    }

}
