/*
 * Base for read-mode holders; the item stays null until a subclass assigns it.
 */
package com.campus.browser.tab.readmode;

import com.campus.browser.bean.ReadModeItem;

public abstract class ReadModeHolder {

    protected ReadModeItem readModeItem = null;

    public ReadModeItem getReadModeItem() {
        return readModeItem;
    }

}
