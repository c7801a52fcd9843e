/*
 * View holder hooks for entering and leaving a drag or swipe.
 */
package com.campus.widget.helper;

public interface ItemTouchViewHolder {

 // Item被选中时调用
 void onItemSelected();

 // Item恢复原状时调用
 void onItemClear();
}
