/*
 * Adapter hooks for swipe removal and drag reordering, given adapter positions.
 */
package com.campus.widget.helper;

public interface ItemTouchAdapter {

     void onItemDismiss(int position);

     boolean onItemMove(int fromPosition, int toPosition);
}
