/*
 * On a long press, swaps a new EditRecommendFragment into the fragment_category container. It does
 * this through the support fragment manager of the activity that hosts the adapter's card. Any
 * exception in building or committing the transaction is logged and swallowed.
 */
package com.campus.website.nav;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.core.util.Logger;

import com.campus.base.R;
import com.campus.browser.fragments.EditRecommendFragment;

class EditFragmentOpener implements View.OnLongClickListener {
    final RecommendCard.RecommendCardAdapter cardAdapter;

    EditFragmentOpener(RecommendCard.RecommendCardAdapter adapter) {
        this.cardAdapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            EditRecommendFragment editRecommendFragment = EditRecommendFragment.newInstance();
            // The card's context must be a FragmentActivity. Otherwise the cast throws, and the
            // catch below only logs it.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) cardAdapter.recommendCard.getContext()).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_category, editRecommendFragment, EditRecommendFragment.class.getSimpleName());
            fragmentTransaction.commit();

        } catch (Exception e) {
            Logger.logException(e);
        }
        // True means the long click is consumed, even when opening the editor failed, so no
        // ordinary click follows it.
        return true;
    }
}
