/*
 * Stand-in for the CommentView library (com.jidcoo.android.widget.commentview), which no registry
 * serves: a small replacement with the members the app calls.
 */
package com.jidcoo.android.widget.commentview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.jidcoo.android.widget.commentview.callback.CommentItemBuilder;
import com.jidcoo.android.widget.commentview.callback.CommentLoadMoreCallback;
import com.jidcoo.android.widget.commentview.callback.ItemClickCallback;
import com.jidcoo.android.widget.commentview.callback.PullRefreshCallback;
import com.jidcoo.android.widget.commentview.callback.ReplyItemBuilder;
import com.jidcoo.android.widget.commentview.callback.ReplyLoadMoreCallback;
import com.jidcoo.android.widget.commentview.model.CommentBase;
import com.jidcoo.android.widget.commentview.model.CommentData;
import com.jidcoo.android.widget.commentview.model.ReplyItem;
import com.jidcoo.android.widget.commentview.view.ViewStyleConfigurator;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A comment list inside the container it is given: each comment is a row built by the app's
 * CommentItemBuilder, followed by its replies built by the ReplyItemBuilder; a tap on a row goes
 * to the ItemClickCallback. The list scrolls by itself where its container is short, and hands
 * scrolling on to a scrolling page around it (nested scrolling); pulling down at its top asks the
 * PullRefreshCallback to refresh. With no comment
 * (or after a failed load asked for it) the empty view shows instead. All comments of a
 * CommentData are shown at once, so the load-more callbacks are kept but never asked.
 */
public class CommentView {

    private final Context context;
    private final LayoutInflater inflater;
    private final SmartRefreshLayout refreshLayout;
    private final MaterialHeader refreshHeader;
    private final FrameLayout content;
    private final LinearLayout list;
    private View emptyView;
    private ViewStyleConfigurator styleConfigurator;
    private final List<View> commentRows = new ArrayList<>();
    private final List<View> replyRows = new ArrayList<>();

    private CommentItemBuilder commentItemBuilder;
    private ReplyItemBuilder replyItemBuilder;
    private PullRefreshCallback pullRefreshCallback;
    private ItemClickCallback itemClickCallback;
    private ReplyLoadMoreCallback replyLoadMoreCallback;
    private CommentLoadMoreCallback commentLoadMoreCallback;

    public CommentView(Context context, ViewGroup container) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        refreshLayout = new SmartRefreshLayout(context);
        refreshHeader = new MaterialHeader(context);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshListener(layout -> {
            if (pullRefreshCallback != null) {
                pullRefreshCallback.refreshing();
            } else {
                layout.finishRefresh();
            }
        });
        content = new FrameLayout(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        content.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NestedScrollView scroller = new NestedScrollView(context);
        scroller.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshLayout.addView(scroller, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(refreshLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setViewStyleConfigurator(ViewStyleConfigurator configurator) {
        styleConfigurator = configurator;
        if (configurator != null && !TextUtils.isEmpty(configurator.refreshViewColor)) {
            refreshHeader.setColorSchemeColors(Color.parseColor(configurator.refreshViewColor));
        }
    }

    /**
     * The view shown in place of the list while there is no comment.
     */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            content.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            view.setVisibility(View.GONE);
            content.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public CallbackBuilder callbackBuilder() {
        return new CallbackBuilder();
    }

    /**
     * Shows the comments of the first load.
     */
    public void loadComplete(CommentData data) {
        show(data);
    }

    /**
     * Shows the comments of a refresh and ends the pull-to-refresh.
     */
    public void refreshComplete(CommentData data) {
        show(data);
        refreshLayout.finishRefresh(true);
        if (pullRefreshCallback != null) {
            pullRefreshCallback.complete();
        }
    }

    /**
     * The first load failed: the list stays as it is, with the empty view when asked for.
     */
    public void loadFailed(boolean isShowEmptyView) {
        showEmpty(isShowEmptyView);
    }

    /**
     * A refresh failed with msg: ends the pull-to-refresh, keeps the list, with the empty view when
     * asked for.
     */
    public void refreshFailed(String msg, boolean isShowEmptyView) {
        refreshLayout.finishRefresh(false);
        if (pullRefreshCallback != null) {
            pullRefreshCallback.failure(msg);
        }
        showEmpty(isShowEmptyView);
    }

    private void showEmpty(boolean isShowEmptyView) {
        if (isShowEmptyView) {
            list.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void show(CommentData data) {
        List<? extends CommentBase> comments = data == null || data.getComments() == null
                ? Collections.<CommentBase>emptyList() : data.getComments();
        List<View> oldComments = new ArrayList<>(commentRows);
        List<View> oldReplies = new ArrayList<>(replyRows);
        commentRows.clear();
        replyRows.clear();
        list.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            CommentBase comment = comments.get(i);
            if (i > 0) {
                addDivider();
            }
            if (commentItemBuilder != null) {
                View convert = i < oldComments.size() ? oldComments.get(i) : null;
                View row = commentItemBuilder.buildCommentItem(i, comment, inflater, convert, list);
                if (row != null) {
                    final int position = i;
                    row.setOnClickListener(v -> {
                        if (itemClickCallback != null) {
                            itemClickCallback.commentItemOnClick(position, comment, v);
                        }
                    });
                    commentRows.add(row);
                    list.addView(row);
                }
            }
            List<ReplyItem> replies = comment.getReplies();
            if (replies == null || replyItemBuilder == null) {
                continue;
            }
            for (int j = 0; j < replies.size(); j++) {
                ReplyItem reply = replies.get(j);
                if (j > 0 && styleConfigurator != null && styleConfigurator.isDrawChildDivider) {
                    addDivider();
                }
                View convert = replyRows.size() < oldReplies.size() ? oldReplies.get(replyRows.size()) : null;
                View row = replyItemBuilder.buildReplyItem(i, j, j == replies.size() - 1, reply,
                        inflater, convert, list);
                if (row != null) {
                    final int commentPosition = i;
                    final int replyPosition = j;
                    row.setOnClickListener(v -> {
                        if (itemClickCallback != null) {
                            itemClickCallback.replyItemOnClick(commentPosition, replyPosition, reply, v);
                        }
                    });
                    replyRows.add(row);
                    list.addView(row);
                }
            }
        }
        boolean empty = comments.isEmpty();
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    private void addDivider() {
        if (styleConfigurator == null || styleConfigurator.dividerHeight <= 0) {
            return;
        }
        View divider = new View(context);
        if (!TextUtils.isEmpty(styleConfigurator.dividerColor)) {
            divider.setBackgroundColor(Color.parseColor(styleConfigurator.dividerColor));
        }
        list.addView(divider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, styleConfigurator.dividerHeight));
    }

    /**
     * Sets the row builders and callbacks; buildCallback() ends the chain.
     */
    public class CallbackBuilder {
        public CallbackBuilder customCommentItem(CommentItemBuilder<?> builder) {
            commentItemBuilder = builder;
            return this;
        }

        public CallbackBuilder customReplyItem(ReplyItemBuilder<?> builder) {
            replyItemBuilder = builder;
            return this;
        }

        public CallbackBuilder setOnPullRefreshCallback(PullRefreshCallback callback) {
            pullRefreshCallback = callback;
            return this;
        }

        public CallbackBuilder setOnItemClickCallback(ItemClickCallback<?, ?> callback) {
            itemClickCallback = callback;
            return this;
        }

        public CallbackBuilder setOnReplyLoadMoreCallback(ReplyLoadMoreCallback<?> callback) {
            replyLoadMoreCallback = callback;
            return this;
        }

        public CallbackBuilder setOnCommentLoadMoreCallback(CommentLoadMoreCallback callback) {
            commentLoadMoreCallback = callback;
            return this;
        }

        public CommentView buildCallback() {
            return CommentView.this;
        }
    }
}
