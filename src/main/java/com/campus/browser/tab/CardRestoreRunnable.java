package com.campus.browser.tab;

class CardRestoreRunnable implements Runnable {
    final TabCardFragment fragment;

    CardRestoreRunnable(TabCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs only while getActivity() is non-null and not finishing and isHidden() is false.
        // Otherwise it does nothing.
        if ( fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isHidden() ) {
            fragment.refreshTabs();
            fragment.tabAdapter.setTabs( fragment.tabManager.getTabs() );
            int i = fragment.tabManager.getCurrentIndex();
            // Scrolls to the current tab only after the adapter has the new tab list.
            fragment.recyclerViewPager.scrollToPosition( i );
        }
    }

}
