/*
 * Turns keyboard height reports into the height passed to the activity's input helper, or 0 when
 * the keyboard counts as hidden.
 */
package com.campus.activity.search;

import app.core.util.DensityUtils;
import app.core.utils.KeyboardUtils;
import app.core.util.ResourceUtils;

import com.campus.base.R;

//键盘高度变化处理
class KeyboardHeightListener implements KeyboardUtils.OnKeyboardHeightListener{
    final SearchActivity activity;
    KeyboardHeightListener(SearchActivity activity){ this.activity = activity; }
    @Override
    public void onKeyboardHeightChanged(int height) {
        // Heights of 100dp or less, and any height on a tablet, count as no keyboard. Example:
        // 900px with a visible 120px navigation bar and a 60px status bar gives 720px.
        if (height > ResourceUtils.getDimensionPixelSize(R.dimen.dp_100) && !DensityUtils.isTablet(activity)) {
            //扣除导航栏与状态栏高度
            if (DensityUtils.isNavigationBarVisible(activity)) {
                height = height - DensityUtils.getNavigationBarHeight();
            }
            height-=DensityUtils.getStatusBarHeight();
            activity.updateInputHelper( height );
        } else {
            activity.updateInputHelper(0);
        }
    }
}
