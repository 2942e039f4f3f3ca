/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.callback;

import android.view.View;

/**
 * A tap on a comment row or on a reply row.
 */
public interface ItemClickCallback<C, R> {
    void commentItemOnClick(int position, C comment, View view);

    void replyItemOnClick(int commentPosition, int replyPosition, R reply, View view);
}
