/*
 * Stands in for TUIKit's ConversationListView (com.tencent.qcloud.tuikit.tuiconversation), which
 * no registry serves: the vertical list inside ConversationListLayout.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ConversationListView extends RecyclerView {
    private ConversationListAdapter adapter;
    private ConversationListLayout.OnItemClickListener onItemClickListener;

    public ConversationListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.onItemClickListener = onItemClickListener;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(ConversationListLayout.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (adapter != null) adapter.onItemClickListener = listener;
    }
}
