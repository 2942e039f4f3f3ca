/*
 * Manages a grid of photo cells for an evaluation. While fewer than Max_Num photos are held, an
 * extra "add" cell sits at the end. Photos are EvalutePhotoBean entries in photoList, and each
 * cell shows an uploaded URL or a local path, an upload state, a failure marker and a delete icon.
 * ItemTouchHelperInterface calls reorder or remove entries in photoList directly. Taps on the add
 * cell or on an empty photo slot, and taps on the fail text, reach OnPhotoAddListener with the
 * cell position.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.bean.EvalutePhotoBean;
import com.example.zhicui.ui.tab.add.adapter.util.ItemTouchHelperInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter implements ItemTouchHelperInterface {
    /**
     * View type of the trailing add cell; TYPE_PHOTO marks cells backed by a photoList entry.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PHOTO = 2;//带点击图片
    public List<EvalutePhotoBean> photoList;//图片集合
    private Context mContext;
    private OnPhotoAddListener mPhotoAddListener;
    /**
     * Upper limit on cells. Once photoList reaches it, the add cell is no longer shown.
     */
    private int Max_Num;

    /**
     * 自定义接口
     */
    public interface OnPhotoAddListener {
        /**
         * Receives the position of the tapped add cell or empty photo slot.
         */
        void onPhotoAdd(int i);

        /**
         * Receives the position whose fail text was tapped.
         */
        void fail(int i);

    }

    /**
     * 监听
     *
     * @param context
     * @param mPhotoAddListener
     * @param Max_Num           限制数量
     */
    public AddPhotoAdapter(Context context, OnPhotoAddListener mPhotoAddListener, int Max_Num) {
        this.photoList = new ArrayList<>();
        this.mContext = context;
        this.mPhotoAddListener = mPhotoAddListener;
        this.Max_Num = Max_Num;
    }

    public List<EvalutePhotoBean> getPhotoList() {
        return photoList;
    }

    /**
     * Appends to the current list instead of replacing it, so passing the same items twice
     * duplicates them.
     */
    public void setData(List<EvalutePhotoBean> list) {
        photoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemAddEvalutePhotoView(mContext));
    }

    //数据填充，目前是设置条目点击事件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(getItemViewType(position), position);
    }

    //首先进行位置交换，然后刷新数据
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        //交换位置
        Collections.swap(photoList, fromPosition, toPosition);//Collection 当中的一个交换 swap 方法
        // Swapping the data and calling notifyItemMoved keep the beans and the cells in step. For
        // example, a move from 0 to 1 swaps the first two beans.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The position must belong to a photo. The add cell at index photoList.size() has no entry
        // to remove.
        photoList.remove(position);//从数据源中移除
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoveFinish() {
        // After a drag, the holders' listeners still hold their old bind positions. A full rebind
        // recaptures positions that match the new order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With Max_Num 9, three photos give 4 cells (3 plus add) and nine photos give 9 cells with
        // no add. A list longer than 9 still shows only 9.
        return photoList.size() >= Max_Num ? Max_Num : photoList.size() + 1;//多创建一个
    }

    //未达到上限时，最后一个条目为添加图片
    @Override
    public int getItemViewType(int position) {
        // At or above the limit every cell is a photo. Below it, positions 0 to size-1 are photos
        // and position size is the add cell.
        if (photoList.size() >= Max_Num) {
            return TYPE_PHOTO;
        } else if (position < photoList.size()) {
            return TYPE_PHOTO;
        } else {
            return TYPE_ADD;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemAddEvalutePhotoView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemAddEvalutePhotoView) itemView;

        }

        private void setData(int viewType, int position) {
            switch (viewType) {
                case TYPE_ADD: {
                    // The add cell reuses the photo view with the upload indicator and the delete
                    // icon switched off.
                    mView.isUpLoad(false);
                    mView.isShowDeleteIcon(false);
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPhotoAddListener != null) {
                                mPhotoAddListener.onPhotoAdd(position);
                            }
                        }
                    });
                    break;
                }
                case TYPE_PHOTO: {
                    // A bean with an empty url counts as a slot that is not yet filled. Tapping it
                    // also asks for an add, and no delete icon is shown.
                    EvalutePhotoBean bean = photoList.get(position);
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(bean.getUrl())) {
                                if (mPhotoAddListener != null) {
                                    mPhotoAddListener.onPhotoAdd(position);
                                }
                            }
                        }
                    });
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        mView.isShowDeleteIcon(false);
                    } else {
                        mView.isShowDeleteIcon(true);
                    }
                    mView.isShowFail(bean.isShowFail());
                    mView.setIvIcon(bean.getIcon());
                    mView.setTvTitle(bean.getTitle());
                    // The uploaded url is preferred; localUrl is shown until an upload has set
                    // url.
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        mView.setImg(bean.getUrl());
                    } else {
                        mView.setImg(bean.getLocalUrl());
                    }
                    mView.isUpLoad(bean.isUpLoad());
                    //删除图片
                    mView.setDeletePhotoItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The photo at position 0 is emptied in place and keeps its slot,
                            // while later photos are removed and the rest shift down. With 3
                            // photos, deleting 0 leaves 3 entries with the first one blank, and
                            // deleting 2 leaves 2 entries.
                            if (position < 1) {
                                photoList.get(position).setUrl("");
                                photoList.get(position).setLocalUrl("");
                            } else {
                                photoList.remove(position);
                            }
                            // A full refresh, so every remaining cell rebinds with its new
                            // position.
                            notifyDataSetChanged();
                        }
                    });
                    mView.getTvFail().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPhotoAddListener != null) {
                                mPhotoAddListener.fail(position);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Counts photos only, not the add cell that getItemCount may include.
     */
    public int returnListSize() {
        return photoList.size();
    }

    /**
     * Returns the same list object as getPhotoList, not a copy.
     */
    public List<EvalutePhotoBean> returnPhotoList() {
        return photoList;
    }
}
