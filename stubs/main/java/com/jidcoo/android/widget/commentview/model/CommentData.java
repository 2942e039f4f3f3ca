/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

/**
 * The comments handed to CommentView.loadComplete / refreshComplete.
 */
public abstract class CommentData {
    public abstract List<? extends CommentBase> getComments();
}
