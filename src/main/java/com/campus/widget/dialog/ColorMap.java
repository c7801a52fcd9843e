/*
 * A HashMap filled at construction that maps key 1 to the default bottom-bar button colour and key
 * 3 to the disabled one.
 */
package com.campus.widget.dialog;

import com.campus.base.R;

import app.core.util.ResourceUtils;

import java.util.HashMap;

final class ColorMap extends HashMap<Integer, Integer> {
    ColorMap() {
        put(1, ResourceUtils.getColor(R.color.bottombar_button_default));
        put(3, ResourceUtils.getColor(R.color.buttombar_button_disable));
    }
}
