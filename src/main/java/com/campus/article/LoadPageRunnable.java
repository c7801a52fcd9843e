/*
 * Deferred task that makes a BigPicBrowserFragment load its current channel again.
 */
package com.campus.article;

class LoadPageRunnable implements Runnable {
     final BigPicBrowserFragment fragment;

    LoadPageRunnable(BigPicBrowserFragment fragment) {
         this.fragment = fragment;
    }

     @Override
    public void run() {
        fragment.loadChannel(fragment.channel);
    }
 }
