/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row of one comment (convertView is a row built before for reuse, or null).
 */
public interface CommentItemBuilder<C> {
    View buildCommentItem(int position, C comment, LayoutInflater inflater, View convertView, ViewGroup parent);
}
