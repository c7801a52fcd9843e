/*
 * Keeps the adapter's selection in step with one row's checkbox: checking adds the item at the
 * bound position, and unchecking removes it. The position is fixed when getView creates the
 * listener.
 */
package com.campus.activity.hisfav;

import android.widget.CompoundButton;

class BookmarkCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int position;

    final BookmarkAdapter adapter;
    BookmarkCheckedListener(BookmarkAdapter bookmarkAdapter, int position) {
        adapter = bookmarkAdapter;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // The contains guard keeps duplicates out, so a later remove drops the only copy.
            if (!adapter.selectedItems.contains(adapter.getItem(position))) {
                adapter.selectedItems.add(adapter.getItem(position));
            }
        } else {
            adapter.selectedItems.remove(adapter.getItem(position));
        }
    }
}
