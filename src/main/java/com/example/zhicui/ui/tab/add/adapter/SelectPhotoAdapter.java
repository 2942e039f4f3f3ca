/*
 * Grid of chosen photo paths in a RecyclerView, each drawn by an ItemSelectPhotoView, with an add
 * tile at the end while fewer than Max_Num photos are held. getItemCount and getItemViewType work
 * out the rows from photoList size and Max_Num. ViewHolder.setData binds either a photo with a
 * delete action or the add tile. Tapping the add tile tells OnPhotoAddListener how many more
 * photos fit. photoList is public and returned by reference, so outside changes appear on the next
 * rebind.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Cap on photos; it sets both the row count and the remaining count sent on add.
     */
    private int Max_Num;

    private OnPhotoAddListener mPhotoAddListener;

    public ArrayList<String> photoList = new ArrayList<>();

    private static final int TYPE_ADD = 0x0001;
    private static final int TYPE_PHOTO = 0x0002;

    public SelectPhotoAdapter(Context context, OnPhotoAddListener mPhotoAddListener, int maxNum) {
        this.mContext = context;
        this.mPhotoAddListener = mPhotoAddListener;
        Max_Num = maxNum;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }

    /**
     * Appends rather than replaces, so calling twice with the same list duplicates entries. The
     * list is not trimmed to Max_Num.
     */
    public void setData(List<String> photoList) {
        this.photoList.addAll(photoList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemSelectPhotoView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        // Example: Max_Num 9 with 4 paths gives 5 rows, the last being the add tile. At 9 or more
        // paths only 9 photo rows show.
        return photoList.size() >= Max_Num ? Max_Num : photoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Once full, every shown row is a photo. Otherwise the single row past the last path is
        // the add tile.
        if (photoList.size() >= Max_Num) {
            return TYPE_PHOTO;
        } else {
            if (position < photoList.size()) {//没有满的情况
                return TYPE_PHOTO;
            }
        }
        return TYPE_ADD;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemSelectPhotoView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemSelectPhotoView) itemView;
        }

        private void setData(int itemViewType, int position) {
            switch (itemViewType) {
                case TYPE_PHOTO: {
                    mView.isAdd(false);
                    mView.setImg(photoList.get(position));
                    mView.setDeletePhotoItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal shifts later paths up. The full rebind refreshes every
                            // captured position and brings the add tile back if it was hidden.
                            photoList.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                    // mView is itemView, so this drops an add listener left on a recycled tile.
                    itemView.setOnClickListener(null);
                    break;
                }
                case TYPE_ADD: {
                    mView.isAdd(true);
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remaining capacity: Max_Num 9 with 4 paths passes 5.
                            int addNum = Max_Num - photoList.size();
                            if (mPhotoAddListener != null) {
                                mPhotoAddListener.onPhotoAdd(addNum);
                            }
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    public interface OnPhotoAddListener {
        void onPhotoAdd(int num);
    }

    public int returnListSize() {
        return photoList.size();
    }

    public List<String> returnPhotoList() {
        return photoList;
    }
}
