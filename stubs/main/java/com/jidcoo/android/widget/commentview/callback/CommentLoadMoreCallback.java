/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.callback;

/**
 * Asks the app for the next page of comments. CommentData carries no paging, so this stand-in
 * shows every comment it is given at once and never asks for more.
 */
public interface CommentLoadMoreCallback {
    void loading(int page, int pageSize, boolean hasMore);

    void failure(String msg);
}
