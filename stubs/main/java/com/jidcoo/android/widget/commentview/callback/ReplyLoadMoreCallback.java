/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.callback;

/**
 * Asks the app for more replies of a comment. This stand-in shows every reply a comment holds,
 * so it never asks for more.
 */
public interface ReplyLoadMoreCallback<R> {
    void loading(R reply, int position);

    void failure(String msg);
}
