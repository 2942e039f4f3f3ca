/*
 * Defers a list fragment's first data load until its view exists and the page is visible, then
 * drives paging through a SmartRefreshLayout and an ILoadMoreListener. Pull-to-refresh calls
 * firstLoad, which resets the zero-based page counter, and pull-up calls loadMore unless the
 * listener reports the end. The observers returned by getFirstLoadCallback and getLoadMoreCallback
 * do the rest: they advance pageNumber when a response says more pages exist, set the listener's
 * end flag, pass it the data, and switch the loading, empty and refresh indicators.
 * setLoadMoreAdapter must run before setPageLength, refresh or load-more events, or any callback,
 * because all of these dereference iLoadMoreListener.
 */
package com.demo.libdataprovider.BaseLoadMore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack;
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener;
import com.demo.libdataprovider.http.base.NetworkResultListBean;
import com.demo.libdataprovider.http.base.ObserverResultList;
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
public abstract class BaseListLoadMoreFragmentLazy<T> extends BaseHeadFragment {

    /**
     * Optional observer of the raw results; every callback checks it for null before forwarding
     * success, error or completion.
     */
    private DataListCallBack<T> loadCallback;

    private int pageLength = 20;
    /**
     * Zero-based page counter: firstLoad sets it to 0, a first page with hasNext moves it to 1, a
     * next page with hasNext to 2, and a page without hasNext leaves it unchanged.
     */
    private int pageNumber = 0;

    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * Also pushes the length into the load-more listener, so setLoadMoreAdapter has to be called
     * first.
     */
    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        this.iLoadMoreListener.setPagerLength(pageLength);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLoadCallback(DataListCallBack<T> callback) {
        this.loadCallback = callback;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Whichever of view creation and visibility arrives second triggers the load, so both
        // entry points call lazyLoad.
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * Both flags must be true for a load and both are cleared afterwards, so the lazy load runs
     * once per view/visible pair.
     */
    private boolean isViewCreated;

    private boolean isUIVisible;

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
     * Example: hint true before the view exists only sets isUIVisible; onViewCreated then sets
     * isViewCreated, loadDataLazy runs and both reset, so a later visible hint alone loads
     * nothing.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadDataLazy();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    protected abstract void loadDataLazy();

    private SmartRefreshLayout refreshLayout;

    /**
     * Uses getContext() for the header and footer, so call it while the fragment is attached.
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
                    // Without a network the refresh is closed as failed so the spinner stops
                    // instead of waiting for a request that never starts.
                    refreshHandler.finishRefresh(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshHandler) {
                // The listener's end flag is set by the success callbacks; when it is true the
                // footer shows the no-more-data state and no request is made.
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
     * Empty here; an override issues the next-page request using getLoadMoreCallback.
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
     * Only resets the page counter to 0; the refresh listener and the empty-view reload click both
     * call it, so request code in an override runs on both paths.
     */
    public void firstLoad() {
        setPageNumber(0);
    }

    private boolean isShowLoadView = true;

    private boolean isClickEmptyViewLoading = false;

    /**
     * Set once a first page with data arrives; afterwards getFirstLoadCallback no longer shows the
     * full-page loading view on later refreshes.
     */
    private boolean isSuccessLoadData = false;

    public ObserverResultList<T> getFirstLoadCallback() {
        // The loading view appears when the observer is created, not when the request starts, so
        // obtain it right before sending.
        if (isShowLoadView && !isSuccessLoadData) {
            getBaseLoadingView().showLoading();
        }
        return new ObserverResultList<T>() {
            @Override
            public void onSuccess(NetworkResultListBean.ResultBean<T> bean) {
                try {
                    // An empty page shows the configured empty view and leaves isSuccessLoadData
                    // false; any exception in this block, such as a missing lists object, skips
                    // the remaining steps and shows a generic error text instead.
                    if (isAutoSetEmptyView && bean.getLists().getData().size() == 0) {
                        //set Empty
                        showEmptyView(emptyImage, emptyText);
                    } else {
                        isSuccessLoadData = true;
                        getBaseEmptyView().hideEmptyView();
                    }
                    // The page only advances when the server reports a next page, keeping
                    // pageNumber pointing at the page to request next.
                    if (bean.getLists().isHasNext()) {
                        setPageNumber(getPageNumber() + 1);
                        iLoadMoreListener.onLoadEnd(false);
                    } else {
                        iLoadMoreListener.onLoadEnd(true);
                    }
                    if (loadCallback != null)
                        loadCallback.onSuccess(bean.getLists());

                    iLoadMoreListener.addFirstPagerData(bean.getLists().getData());
                } catch (Exception e) {
                    showEmptyView(emptyImage, "未知错误");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showNormalToast(msg);
                LogUtil.i("onFailure-code:" + code);
                LogUtil.i("onFailure-message:" + msg);
                if (loadCallback != null)
                    loadCallback.onError(code, msg);
                // The error view appears only if the adapter holds no entries, so a failed refresh
                // keeps an already shown list visible.
                if (isAutoSetEmptyView && iLoadMoreListener.getEntities().size() == 0) {
                    showEmptyView(errorImage, msg);
                }
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }

            @Override
            public void complete() {
                // Closes everything a first load may have opened: the loading view, the progress
                // dialog from a reload click, and the refresh spinner.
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
     * Unlike the first-load observer, this one never touches the empty or loading views.
     */
    public ObserverResultList<T> getLoadMoreCallback() {
        return new ObserverResultList<T>() {
            @Override
            public void onSuccess(NetworkResultListBean.ResultBean<T> bean) {
                if (bean.getLists().isHasNext()) {
                    setPageNumber(getPageNumber() + 1);
                    iLoadMoreListener.onLoadEnd(false);
                } else {
                    iLoadMoreListener.onLoadEnd(true);
                }
                if (loadCallback != null)
                    loadCallback.onSuccess(bean.getLists());

                iLoadMoreListener.addLoadMoreData(bean.getLists().getData());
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
                // On failure the end flag keeps its previous value, so the footer simply finishes;
                // after a last page it switches to no-more-data.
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
     * A reload click is attached only when setEmptyView enabled it; the click shows a progress
     * dialog that the first-load complete() dismisses.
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
     * The image and text are kept for showEmptyView on empty first pages, while type is only
     * passed on to the empty view.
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
     * Image used by the first-load failure path when the list is still empty.
     */
    private int errorImage = R.drawable.ic_network_error;

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }
}
