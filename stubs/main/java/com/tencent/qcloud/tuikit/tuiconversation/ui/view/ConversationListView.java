/*
 * Stands in for TUIKit's ConversationListView (com.tencent.qcloud.tuikit.tuiconversation), which
 * no registry serves: the vertical list inside ConversationListLayout, loaded with the signed-in
 * IM user's conversations.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuiconversation.ConversationStore;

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

    /** Loads the signed-in IM user's conversations into the adapter (all of them: nextSeq is not paged here). */
    public void loadConversation(long nextSeq) {
        if (adapter != null) {
            adapter.setData(ConversationStore.of(TUILogin.getLoginUser()));
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ConversationListLayout.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (adapter != null) adapter.onItemClickListener = listener;
    }
}
