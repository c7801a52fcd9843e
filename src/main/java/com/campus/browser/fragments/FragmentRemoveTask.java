/*
 * Runs on the main thread after SaveOrderTask has written the order, hiding the edit fragment with
 * a fragment transaction.
 */
package com.campus.browser.fragments;

import android.support.v4.app.FragmentTransaction;

class FragmentRemoveTask implements Runnable {
    final SaveOrderTask task;

    FragmentRemoveTask(SaveOrderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The hide is skipped when the fragment has no activity or its activity is finishing,
        // since there is no screen left to update.
        if (task.fragment.getActivity() != null && !task.fragment.getActivity().isFinishing()) {
            FragmentTransaction fragmentTransaction = task.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(task.fragment);
            fragmentTransaction.commit();
        }
    }
}
