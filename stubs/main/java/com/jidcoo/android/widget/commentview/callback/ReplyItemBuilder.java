/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row of one reply under the comment at commentPosition.
 */
public interface ReplyItemBuilder<R> {
    View buildReplyItem(int commentPosition, int replyPosition, boolean isLastReply, R reply,
                        LayoutInflater inflater, View convertView, ViewGroup parent);
}
