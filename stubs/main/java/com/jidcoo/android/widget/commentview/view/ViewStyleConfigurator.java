/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview.view;

/**
 * Look of the comment list; an app subclasses it and sets the fields in its constructor.
 * Colours are "#RRGGBB" strings; sizes are pixels.
 */
public abstract class ViewStyleConfigurator {
    /** colour of the pull-to-refresh indicator */
    public String refreshViewColor;
    /** height of the line between two comments, 0 for none */
    public int dividerHeight;
    public String dividerColor;
    /** also draw the line between two replies of one comment */
    public boolean isDrawChildDivider;
}
