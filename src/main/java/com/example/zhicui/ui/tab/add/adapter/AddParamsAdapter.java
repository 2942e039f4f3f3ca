/*
 * Shows editable parameters (Attr) as label and value rows. For type "text" the row's field is
 * typed into directly, and a TextWatcher copies each change into the bean's selectValue. Any other
 * type shows the stored value and hands taps to the item-click listener, so the caller can choose
 * a value and rebind. Each holder owns at most one watcher, so a recycled row never writes into a
 * bean it no longer shows.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.Attr;
import com.example.zhicui.util.KeyBoardUtils;

public class AddParamsAdapter extends RecyclerLoadMoreBaseAdapter<Attr> {
    private Context context;

    public AddParamsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemParamsView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemParamsView mView;
        TextWatcher mWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemParamsView) itemView;
        }

        /**
         * Called on every bind, including for recycled holders. Each call rebuilds all listeners
         * for the current bean and position.
         */
        private void setData(Attr bean, int position) {
            mView.setTvLeft(bean.getName());
            // A watcher left from an earlier bind holds that bind's position. Keeping it would
            // send this row's edits into another entity.
            if (mWatcher != null) {
                mView.getEditRight().removeTextChangedListener(mWatcher);
                mWatcher = null;
            }

            // getType must not be null, because equals is called on it. For a name such as "品牌",
            // the hint becomes "请输入品牌" here and "点击选择品牌" in the else branch.
            if (bean.getType().equals("text")) {
                // The previous watcher is detached above, so restoring the stored value writes nothing back.
                mView.getEditRight().setText(TextUtils.isEmpty(bean.getSelectValue()) ? "" : bean.getSelectValue());
                mView.setEditRightHint("请输入" + bean.getName());
                // The field starts unfocusable so that the first tap reaches the click listener.
                // That listener then makes it focusable and shows the keyboard.
                mView.getEditRight().setFocusable(false);
                // One watcher per bind, removed again on the next bind of this holder.
                mWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //赋值
                        entities.get(position).setSelectValue(s.toString());
                    }
                };
                mView.getEditRight().addTextChangedListener(mWatcher);
            } else {
                // Non-text rows keep the field unfocusable, so it works only as a button that
                // opens the caller's picker.
                mView.setEditRightHint("点击选择" + bean.getName());
                if (!TextUtils.isEmpty(bean.getSelectValue())) {
                    mView.setEditRight(bean.getSelectValue());
                } else {
                    mView.setEditRight("");
                }
                mView.getEditRight().setFocusable(false);
            }

            // The field and the whole row share the same handling, so a tap anywhere behaves
            // alike. Nothing happens without an item-click listener, not even keyboard input for
            // text rows.
            mView.getEditRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        if (bean.getType().equals("text")) {
                            //允许输入
                            mView.getEditRight().setFocusable(true);
                            KeyBoardUtils.showSoftInput(mView.getEditRight());
                        } else {
                            KeyBoardUtils.hideSoftInput(mView.getEditRight());
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });
            // Same branch as the field's listener: text rows get focus and the keyboard, other
            // rows hide the keyboard and report the position.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        if (bean.getType().equals("text")) {
                            //允许输入
                            mView.getEditRight().setFocusable(true);
                            KeyBoardUtils.showSoftInput(mView.getEditRight());
                        } else {
                            KeyBoardUtils.hideSoftInput(mView.getEditRight());
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Null until set. While it is null, no row reacts to taps.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
