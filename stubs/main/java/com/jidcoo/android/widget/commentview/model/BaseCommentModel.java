/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

/**
 * Base of an app's comment model: the comments of type C (each holding its replies).
 */
public abstract class BaseCommentModel<C extends CommentBase> extends CommentData {
    @Override
    public abstract List<C> getComments();
}
