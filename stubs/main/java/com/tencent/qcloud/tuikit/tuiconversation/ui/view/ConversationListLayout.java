/*
 * Stands in for TUIKit's ConversationListLayout (com.tencent.qcloud.tuikit.tuiconversation), which
 * no registry serves: the layout that holds the conversation list.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class ConversationListLayout extends FrameLayout {
    private final ConversationListView conversationList;

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        conversationList = new ConversationListView(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConversationListView getConversationList() {
        return conversationList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }
}
