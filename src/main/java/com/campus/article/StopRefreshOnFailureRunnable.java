/*
 * Posted one second after a page response with isOk false, to stop the fragment's pull-to-refresh
 * spinner.
 */
package com.campus.article;

class StopRefreshOnFailureRunnable implements Runnable {
     final PicLoadCallback owner;

    StopRefreshOnFailureRunnable(PicLoadCallback owner) {
         this.owner = owner;
    }

     @Override
    public void run() {
        owner.fragment.refreshLayout.setRefreshing(false);
    }
 }
