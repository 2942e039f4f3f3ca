/*
 * Same lazy, paged list loading as the zero-based variant, but pages start at 1 and responses are
 * flat beans exposing data, a next-page flag and a last-page value. A load is deferred until the
 * view exists and the page is visible; after that, reLoad can re-arm it. Refresh calls firstLoad,
 * and pull-up calls loadMore unless the listener has reached the end. The two observer factories
 * advance pageNumber, set the listener's end flag, pass it the data, and drive the empty, loading
 * and refresh indicators. setLoadMoreAdapter must precede setPageLength, refresh or load-more
 * events, and any callback.
 */
package com.demo.libdataprovider.BaseLoadMore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2;
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener;
import com.demo.libdataprovider.http.base.NetworkResultListBean2;
import com.demo.libdataprovider.http.base.ObserverResultList2;
import com.example.base.BaseHeadFragment;
import com.example.libappcommonbase.R;
import com.example.util.LogUtil;
import com.example.util.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 列表 加载更多
 * 懒加载
 */
public abstract class BaseListLoadMoreFragmentLazy2<T> extends BaseHeadFragment {

    /**
     * Receives the whole response bean rather than only its list, and every callback checks it for
     * null.
     */
    private DataListCallBack2<T> loadCallback;

    private int pageLength = 20;
    /**
     * One-based page counter: firstLoad sets 1, and each response that has a next page and a
     * nonzero last page adds one.
     */
    private int pageNumber = 1;

    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        // Forwards to the listener, so setLoadMoreAdapter must have been called.
        this.iLoadMoreListener.setPagerLength(pageLength);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLoadCallback(DataListCallBack2<T> callback) {
        this.loadCallback = callback;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewCreated = true;
        lazyLoad();
    }

    /**
     * Both flags must be true for loadDataLazy to run, and both are cleared afterwards.
     */
    private boolean isViewCreated;

    private boolean isUIVisible;

    /**
     * A visible hint after the load only sets isUIVisible, which reLoad relies on.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Example: hint true first sets isUIVisible; onViewCreated sets isViewCreated, loadDataLazy
     * runs and both reset.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadDataLazy();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    protected abstract void loadDataLazy();

    /**
     * 页面可见时重新执行一次懒加载
     */
    public void reLoad() {
        // After a lazy load has consumed the flags, a visible hint sets isUIVisible; this restores
        // isViewCreated so lazyLoad runs loadDataLazy again and clears both. Nothing happens while
        // the page is hidden.
        if (!isViewCreated && isUIVisible) {
            isViewCreated = true;
            lazyLoad();
        }
    }

    private SmartRefreshLayout refreshLayout;

    /**
     * Needs getContext() for header and footer, so call it while attached.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshHandler) {
                if (isNetworkConnect()) {
                    firstLoad();
                } else {
                    // No network: close the refresh as failed so the spinner stops.
                    refreshHandler.finishRefresh(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshHandler) {
                // The end flag comes from the last success callback; when set, the footer shows
                // no-more-data without a request.
                if (iLoadMoreListener.isLoadEnd()) {
                    // 显示数据全加载完毕的提示
                    refreshHandler.finishLoadMoreWithNoMoreData();
                } else if (isNetworkConnect()) {
                    loadMore();
                } else {
                    refreshHandler.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Empty here; an override sends the next-page request with getLoadMoreCallback.
     */
    public void loadMore() {

    }


    private ILoadMoreListener iLoadMoreListener;

    public void setLoadMoreAdapter(ILoadMoreListener loadMoreListener) {
        this.iLoadMoreListener = loadMoreListener;
    }


    private boolean isAutoSetEmptyView = true;

    public void setAutoEmptyView(boolean autoSetEmptyView) {
        isAutoSetEmptyView = autoSetEmptyView;
    }

    /**
     * Only resets the counter to 1; refresh and the empty-view reload click both call it, so an
     * override's request runs on both.
     */
    public void firstLoad() {
        setPageNumber(1);
    }

    private boolean isShowLoadView = true;

    private boolean isClickEmptyViewLoading = false;

    /**
     * Set on any successful first response, even an empty one, so the loading view shows only
     * until the first success.
     */
    private boolean isSuccessLoadData = false;

    public ObserverResultList2<T> getFirstLoadCallback() {
        // Shown when the observer is created, so obtain it just before sending the request.
        if (isShowLoadView && !isSuccessLoadData) {
            getBaseLoadingView().showLoading();
        }
        return new ObserverResultList2<T>() {
            @Override
            public void onSuccess(NetworkResultListBean2.ResultBean<T> bean) {
                try {
                    isSuccessLoadData = true;
                    // An empty data list shows the configured empty view; an exception anywhere in
                    // this block skips the remaining steps and shows the generic error text.
                    if (isAutoSetEmptyView && bean.getData().size() == 0) {
                        //set Empty
                        showEmptyView(emptyImage, emptyText);
                    } else {
                        getBaseEmptyView().hideEmptyView();
                    }
                    // Both conditions are needed: a response with hasNext true but last page 0 is
                    // treated as the end and leaves pageNumber unchanged.
                    if (bean.isHasNext() && bean.getLast_page() != 0) {
                        setPageNumber(getPageNumber() + 1);
                        iLoadMoreListener.onLoadEnd(false);
                    } else {
                        iLoadMoreListener.onLoadEnd(true);
                    }
                    if (loadCallback != null)
                        loadCallback.onSuccess(bean);

                    iLoadMoreListener.addFirstPagerData(bean.getData());
                } catch (Exception e) {
                    showEmptyView(emptyImage, "未知错误");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showNormalToast(msg);
                if (loadCallback != null)
                    loadCallback.onError(code, msg);
                // The error view appears only when the adapter has no entries, so a failed refresh
                // keeps the current list.
                if (isAutoSetEmptyView && iLoadMoreListener.getEntities().size() == 0) {
                    showEmptyView(errorImage, msg);
                }
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }

            @Override
            public void complete() {
                // Closes the loading view, the reload progress dialog and the refresh spinner
                // whether the request succeeded or failed.
                if (isShowLoadView) {
                    getBaseLoadingView().hideLoading();
                }
                dismissProgressDialog();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                getBaseLoadingView().hideLoading();
                if (loadCallback != null)
                    loadCallback.onComplete();
            }
        };
    }

    /**
     * Never touches the empty or loading views; it only advances paging and appends data.
     */
    public ObserverResultList2<T> getLoadMoreCallback() {
        return new ObserverResultList2<T>() {
            @Override
            public void onSuccess(NetworkResultListBean2.ResultBean<T> bean) {
                // Same end rule as the first page: a next page exists only with hasNext and a
                // nonzero last page.
                if (bean.isHasNext() && bean.getLast_page() != 0) {
                    setPageNumber(getPageNumber() + 1);
                    iLoadMoreListener.onLoadEnd(false);
                } else {
                    iLoadMoreListener.onLoadEnd(true);
                }
                if (loadCallback != null)
                    loadCallback.onSuccess(bean);

                iLoadMoreListener.addLoadMoreData(bean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showNormalToast(msg);
                LogUtil.i("onFailure-code:" + code);
                LogUtil.i("onFailure-message:" + msg);
                if (loadCallback != null)
                    loadCallback.onError(code, msg);
            }

            @Override
            public void complete() {
                dismissProgressDialog();
                // A failure leaves the end flag as it was, so the footer just finishes; after the
                // last page it turns to no-more-data.
                if (iLoadMoreListener.isLoadEnd())
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    // 加载完毕
                    refreshLayout.finishLoadMore();
                if (loadCallback != null)
                    loadCallback.onComplete();
            }
        };
    }


    /**
     * A reload click is attached only when setEmptyView enabled it; its progress dialog is
     * dismissed by the first-load complete().
     */
    private void showEmptyView(int img, String msg) {
        getBaseEmptyView().showEmptyView(img, msg);
        if (isClickEmptyViewLoading) {
            getBaseEmptyView().setReloadOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkConnect()) {
                        showProgressDialog();
                        firstLoad();
                    }
                }
            });
        }
    }

    private int emptyImage = R.drawable.ic_order_null;

    /**
     * The image and text are reused by showEmptyView for empty first pages; type only configures
     * the empty view.
     */
    public void setEmptyView(int img, String msg, int type, boolean isClickEmptyViewLoading) {
        this.emptyImage = img;
        this.emptyText = msg;
        this.isClickEmptyViewLoading = isClickEmptyViewLoading;
        getBaseEmptyView().setEmptyView(img, msg, type);
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    private String emptyText = "";

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    private String errorText = "错误";

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Shown by the first-load failure path when the adapter has no entries.
     */
    private int errorImage = R.drawable.ic_network_error;

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }
}
