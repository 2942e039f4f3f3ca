/*
 * Drives drag-to-reorder for the AddPhotoAdapter photo grid through ItemTouchHelper. A long press
 * starts a drag in any of four directions. Each onMove step checks both positions against the
 * adapter's photo list and forwards allowed swaps to onItemMove while the lifted item is painted
 * gray. When the gesture ends, clearView calls onItemMoveFinish and clears the background. The
 * swipe flags here are zero, so ItemTouchHelper starts no swipe.
 */
package com.example.zhicui.ui.tab.add.adapter.util;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.bean.EvalutePhotoBean;
import com.example.zhicui.ui.tab.add.adapter.AddPhotoAdapter;

public class RecycleTouchHelperCallback extends ItemTouchHelper.Callback {
    private final AddPhotoAdapter mAdapter;

    public RecycleTouchHelperCallback(AddPhotoAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions let an item be dragged across both the rows and the columns of a
        // grid.
        final int dragFlag = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT;
        final int swipeFlag = 0; // 禁用 滑动删除
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // A move is refused when either position is at or past the photo list size, or when either
        // photo's getSelected() is not 0. For example, with 3 photos, dragging onto position 3
        // returns false and nothing is swapped. Returning true tells ItemTouchHelper the swap was
        // made.
        if (target.getAdapterPosition() < mAdapter.getPhotoList().size()) {
            //只在图片范围内且两项都未选中时才允许移动
            if (viewHolder.getAdapterPosition() < mAdapter.getPhotoList().size() && ((EvalutePhotoBean) mAdapter.getPhotoList().get(viewHolder.getAdapterPosition())).getSelected() == 0 &&
                    ((EvalutePhotoBean) mAdapter.getPhotoList().get(target.getAdapterPosition())).getSelected() == 0) {
                mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 滑动回调
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * 选中状态改变回调
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Any non-idle state marks the lifted item gray. ItemTouchHelper passes a null holder only
        // in the idle state, which this check excludes.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //此行代码 _状态为拖拽时改变背景颜色
            viewHolder.itemView.setBackgroundColor(Color.GRAY);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once the drag and its settle animation end, so the adapter handles the final order
        // before the gray highlight is removed.
        mAdapter.onItemMoveFinish();
        //此行代码 _状态为拖拽恢复时改变背景颜色
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
