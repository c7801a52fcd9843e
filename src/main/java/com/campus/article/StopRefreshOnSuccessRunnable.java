/*
 * Posted one second after a page response with isOk true, to stop the fragment's pull-to-refresh
 * spinner.
 */
package com.campus.article;

class StopRefreshOnSuccessRunnable implements Runnable {
     final PicLoadCallback owner;

    StopRefreshOnSuccessRunnable(PicLoadCallback owner) {
         this.owner = owner;
    }

     @Override
    public void run() {
        owner.fragment.refreshLayout.setRefreshing(false);
    }
 }
