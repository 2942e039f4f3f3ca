/*
 * Supplies comments to the comment view library. getComments returns the same list reference that
 * setComments stored, without copying it, and returns null until a list has been set.
 */
package com.example.zhicui.ui.comment;

import com.demo.libdataprovider.zhicui.bean.ThreadCommentListsBean;

import java.util.List;

import com.jidcoo.android.widget.commentview.model.BaseCommentModel;

public class MCommentModel extends BaseCommentModel<ThreadCommentListsBean> {

    public List<ThreadCommentListsBean> comments;

    @Override
    public List<ThreadCommentListsBean> getComments() {
        return comments;
    }

    public void setComments(List<ThreadCommentListsBean> comments) {
        this.comments = comments;
    }
}
