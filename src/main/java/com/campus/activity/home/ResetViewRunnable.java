/*
 * Puts childRoot back at rest: full opacity, scale 1 on both axes and no vertical offset, undoing
 * drag and animation changes.
 */
package com.campus.activity.home;

class ResetViewRunnable implements Runnable {
    final StartPageCallback owner;

    ResetViewRunnable(StartPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.childRoot.setAlpha(1.0f);
        owner.fragment.childRoot.setScaleX(1.0f);
        owner.fragment.childRoot.setScaleY(1.0f);
        owner.fragment.childRoot.setTranslationY(0.0f);
    }
}
