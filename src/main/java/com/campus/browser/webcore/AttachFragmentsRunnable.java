/*
 * Puts the tab card, web and tab list fragments into their containers. Each uses its own
 * transaction that replaces whatever the container held and hides the new fragment at once.
 * Instances already held by the controller are reused, and missing ones are created and stored on
 * it, so later code can show them.
 */
package com.campus.browser.webcore;

import android.support.v4.app.FragmentTransaction;

import com.campus.activity.web.WebFragment;
import com.campus.base.R;
import com.campus.browser.tab.TabCardFragment;
import com.campus.browser.tab.TabListFragment;

class AttachFragmentsRunnable implements Runnable {

    final MainPageController owner;

    AttachFragmentsRunnable(MainPageController controllerOwner) {
        this.owner = controllerOwner;
    }

    @Override
    public void run() {
        // Created only when absent, so running this again reuses the same instance.
        if (owner.tabCardFragment == null) {
            owner.tabCardFragment = new TabCardFragment();
        }
        
        FragmentTransaction card = owner.fragmentManager.beginTransaction();
        card.replace(R.id.fragment_tab_container, owner.tabCardFragment);
        // Hidden in the same transaction as the replace, so the fragment is never shown until
        // other code shows it.
        card.hide(owner.tabCardFragment);
        // commit schedules the transaction on the main thread instead of running it immediately.
        card.commit();
        
        if (owner.webFragment == null) {
            owner.webFragment = new WebFragment();
        }

        FragmentTransaction web = owner.fragmentManager.beginTransaction();
        web.replace(R.id.fragment_web_container, owner.webFragment);
        web.hide(owner.webFragment);
        web.commit();
        
        if (owner.tabListFragment == null) {
            owner.tabListFragment = new TabListFragment();
        }

        FragmentTransaction tab = owner.fragmentManager.beginTransaction();
        tab.replace(R.id.fragment_tab_list_container, owner.tabListFragment);
        tab.hide(owner.tabListFragment);
        tab.commit();
    }
}
