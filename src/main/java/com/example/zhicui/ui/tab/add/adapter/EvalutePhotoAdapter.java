/*
 * Shows evaluation photo slots in a RecyclerView, each drawn by an ItemAddEvalutePhotoView, and
 * adds one add row after them while photoList holds fewer than Max_Num entries. getItemCount and
 * getItemViewType both work out the row layout from photoList size and Max_Num, and
 * onBindViewHolder passes the chosen type on to ViewHolder.setData. A slot whose url is empty is a
 * placeholder: tapping it calls OnPhotoAddListener with its position. A filled slot shows a delete
 * icon that clears or removes its entry and then rebinds every row. photoList is public and is
 * returned by reference, so callers change the same list the adapter reads.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.bean.EvalutePhotoBean;

import java.util.ArrayList;
import java.util.List;

public class EvalutePhotoAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Upper bound on visible rows. With the one-argument constructor it stays 0 until setMax_Num
     * is called, and while it is 0 getItemCount returns 0.
     */
    private int Max_Num;

    private OnPhotoAddListener mPhotoAddListener;

    public ArrayList<EvalutePhotoBean> photoList = new ArrayList<>();

    private static final int TYPE_ADD = 0x0001;
    private static final int TYPE_PHOTO = 0x0002;

    public EvalutePhotoAdapter(Context context) {
        this.mContext = context;
    }

    public EvalutePhotoAdapter(Context context, OnPhotoAddListener mPhotoAddListener, int maxNum) {
        this.mContext = context;
        this.mPhotoAddListener = mPhotoAddListener;
        Max_Num = maxNum;
    }

    public ArrayList<EvalutePhotoBean> getPhotoList() {
        return photoList;
    }

    public void setmPhotoAddListener(OnPhotoAddListener photoAddListener) {
        this.mPhotoAddListener = photoAddListener;
    }

    public void setMax_Num(int num) {
        Max_Num = num;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list
     * become the adapter's data.
     */
    public void setData(ArrayList<EvalutePhotoBean> photoList) {
        this.photoList = photoList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same item view, and setData changes its look per type.
        return new ViewHolder(new ItemAddEvalutePhotoView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        // Example: Max_Num 9 with 3 entries gives 4 rows, and the last one is the add row. With 9
        // or more entries only the first 9 show and there is no add row.
        return photoList.size() >= Max_Num ? Max_Num : photoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // When full, every shown index maps to an entry. Otherwise only the index just past the
        // last entry becomes the add row.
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
        ItemAddEvalutePhotoView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemAddEvalutePhotoView) itemView;
        }

        private void setData(int itemViewType, int position) {
            switch (itemViewType) {
                case TYPE_PHOTO: {
                    // An empty url marks a placeholder slot: its icon and title show, and tapping
                    // it asks the listener to fill this position.
                    if (TextUtils.isEmpty(photoList.get(position).getUrl())) {
                        mView.isShowDeleteIcon(false);
                        mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPhotoAddListener != null) {
                                    mPhotoAddListener.onPhotoAdd(position);
                                }
                            }
                        });
                    } else {
                        mView.isShowDeleteIcon(true);
                        // Drops a placeholder listener that a recycled view may still carry.
                        mView.setOnClickListener(null);
                    }

                    mView.setIvIcon(photoList.get(position).getIcon());
                    mView.setTvTitle(photoList.get(position).getTitle());
                    mView.setImg(photoList.get(position).getUrl());
                    mView.isUpLoad(photoList.get(position).isUpLoad());
                    mView.setDeletePhotoItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Entries at index 0 to 5 keep their slot with the url emptied, so
                            // they turn back into placeholders. Entries from index 6 on are
                            // removed, and the rows after them shift up.
                            if (position < 6) {
                                photoList.get(position).setUrl("");
                            } else {
                                photoList.remove(position);
                            }
                            // A full rebind is needed because removing an entry changes the
                            // positions captured by the other rows' listeners.
                            notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case TYPE_ADD: {
                    // The add row hides the upload label and delete icon. Tapping it passes its
                    // row index, which equals the current entry count.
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

    public List<EvalutePhotoBean> returnPhotoList(){
        return photoList;
    }
}
