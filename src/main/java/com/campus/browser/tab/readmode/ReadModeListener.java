/*
 * Callbacks for the start, change and end of read mode, each given a position.
 */
package com.campus.browser.tab.readmode;

public interface ReadModeListener {

    void onReadModeStart(int position);

    void onReadModeChange(int position);

    void onReadModeEnd(int position);

}
