/*
 * Stand-in for the reply model of the CommentView library (com.jidcoo), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.model;

/**
 * A reply under a comment.
 */
public class ReplyItem {
}
