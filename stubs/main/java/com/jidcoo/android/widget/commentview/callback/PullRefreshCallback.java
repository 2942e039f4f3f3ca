/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.callback;

/**
 * Pull-to-refresh: refreshing() when the user pulls; complete() or failure(msg) after the app
 * answered with CommentView.refreshComplete / refreshFailed.
 */
public interface PullRefreshCallback {
    void refreshing();

    void complete();

    void failure(String msg);
}
