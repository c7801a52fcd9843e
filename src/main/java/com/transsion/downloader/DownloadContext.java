/*
 * Gives download components the database helper, the listener and the screen state.
 */
package com.transsion.downloader;

interface DownloadContext {
    DownloadDBHelper getDBHelper();
    DownloadListener2 getDownloadListener();
    boolean isScreenON();
}
