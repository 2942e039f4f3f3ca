/*
 * Stand-in for the comment model of the CommentView library (com.jidcoo), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

/**
 * A top-level comment that holds its replies.
 */
public abstract class CommentBase {
    public abstract <T extends ReplyItem> List<T> getReplies();
}
