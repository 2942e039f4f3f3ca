/*
 * Callbacks for reordering, dismissing and finishing a drag on list items.
 */
package com.example.zhicui.ui.tab.add.adapter.util;

public interface ItemTouchHelperInterface {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
    void onItemMoveFinish();
}
