/*
 * Binds user addresses into ItemAddressView rows of a load-more recycler list. On each bind, the
 * row is filled from the entity at that position in the base class's entities list. Then handlers
 * for a row tap, an edit-icon tap and a long press are installed, and each reports the same
 * position to one shared OnItemClickListener. The listener field is read only when a tap happens,
 * so it may be set before or after rows are bound. Until it is set, taps are ignored.
 */
package com.example.zhicui.ui.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserAddressBean;

public class AddressAdapter extends RecyclerLoadMoreBaseAdapter<UserAddressBean> {
    private Context context;
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder wraps a new ItemAddressView, and the cast in the ViewHolder constructor
        // depends on that.
        return new ViewHolder(new ItemAddressView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        // The position is captured at bind time, so the callbacks report the index the row had
        // when it was last bound.
        myHolder.setData(entities.get(position), position);
        myHolder.setOnclickListener(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for a row tap, an edit-icon tap and a long press, each given the position captured
     * at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void editAddress(int position);

        void onLongClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemAddressView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemAddressView) itemView;
        }

        private void setData(UserAddressBean data, int position) {
            // A region "A" and an address "B" are shown as "A/B", and the name and tel are joined
            // by a single space.
            mView.setTvAddress(data.getRegion() + "/" + data.getAddress());
            mView.setTvName(data.getName() + " " + data.getTel());
            mView.isCheck(data.isCheck());
            // Only an is_default value of 1 shows the default badge; any other value hides it.
            mView.isDefault(data.getIs_default() == 1);
        }

        /**
         * Runs on every bind and replaces the previous listeners, so a recycled row does not keep
         * reporting the position of the item it showed before.
         */
        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
            mView.getIvEdit().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.editAddress(position);
                }
            });
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onLongClick(position);
                    // Returning true consumes the long click, so the normal click handling
                    // does not follow.
                    return true;
                }
            });
        }
    }
}
