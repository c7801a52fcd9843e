/*
 * Passes the clicked view to the dialog's onClick after the ButterKnife debouncing base class has
 * filtered out rapid repeat clicks.
 */
package com.campus.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuBindingClickListenerR extends DebouncingOnClickListener {
    final MenuPopupDialog dialog;
    final MenuPopupDialog_ViewBinding binding;

    MenuBindingClickListenerR(MenuPopupDialog_ViewBinding binding, MenuPopupDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
