/*
 * Base fragment with the same paged refresh flow as the activity version, but results nest their
 * list under getLists(). Here the page moves on whenever hasNext is true. Both failure paths end
 * in the onLoadFailure hook, and the error placeholder always offers tap-to-reload. The adapter
 * must be set before setPageLength, the load-more gesture or any result, and the refresh layout
 * before any load-more result.
 */
package com.demo.libdataprovider.BaseLoadMore;

import android.view.View;

import androidx.annotation.NonNull;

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

public class BaseListLoadMoreFragment<T> extends BaseHeadFragment {

    private SmartRefreshLayout refreshLayout;
    /**
     * Rows per page, 20 by default; forwarded to the adapter by setPageLength.
     */
    private int pageLength = 20;
    /**
     * Page to request next: 0 after firstLoad and one higher after each page that reports hasNext.
     */
    private int pageNumber = 0;
    private ILoadMoreListener iLoadMoreListener;
    private boolean isAutoSetEmptyView = true;

    private DataListCallBack<T> loadCallback;

    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        iLoadMoreListener.setPagerLength(pageLength);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLoadCallback(DataListCallBack<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Uses getContext() to build the header and footer, so the fragment must be attached when this
     * is called.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        //设置 Header 为 Material 样式
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新数据
                if (isNetworkConnect()) {
                    // When offline no request is made, and the refresh is finished as failed so
                    // the spinner stops.
                    firstLoad();
                } else {
                    refreshlayout.finishRefresh(false);//传入false表示刷新失败
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Once the adapter reports the end, the pull shows the no-more-data footer and
                // sends no request.
                if (iLoadMoreListener.isLoadEnd()) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (isNetworkConnect()) {
                        loadMore();
                    } else {
                        refreshlayout.finishLoadMore(false);//传入false表示加载失败
                    }
                }
            }
        });
    }

    public void setLoadMoreAdapter(ILoadMoreListener ILoadMoreListener) {
        this.iLoadMoreListener = ILoadMoreListener;
    }

    /**
     * Hook for subclasses: request page getPageNumber() with getLoadMoreCallback() as the
     * observer.
     */
    public void loadMore() {

    }

    ;

    /**
     * Overrides should call this first so the request targets page 0, then pass
     * getFirstLoadCallback() as the observer.
     */
    public void firstLoad() {
        setPageNumber(0);
    }

    /**
     * Hook for subclasses, called after either observer has finished its own failure handling.
     */
    public void onLoadFailure(int code, String message) {

    }

    public void setAutoEmptyView(boolean autoSetEmptyView) {
        isAutoSetEmptyView = autoSetEmptyView;
    }

    public ObserverResultList<T> getFirstLoadCallback() {
        return new ObserverResultList<T>() {
            @Override
            public void onSuccess(NetworkResultListBean.ResultBean<T> resultBean) {
                // The default placeholder is used here, not a custom image or text.
                if (isAutoSetEmptyView && resultBean.getLists().getData().size() == 0) {
                    getBaseEmptyView().showEmptyView();
                } else {
                    getBaseEmptyView().hideEmptyView();
                }
                // Only hasNext decides: true adds one to pageNumber, so 0 becomes 1 after the
                // first page; false marks loading ended.
                if (resultBean.getLists().isHasNext()) {
                    setPageNumber(getPageNumber() + 1);
                    iLoadMoreListener.onLoadEnd(false);
                } else {
                    iLoadMoreListener.onLoadEnd(true);
                }
                if (loadCallback != null) {
                    loadCallback.onSuccess(resultBean.getLists());
                }
                // Rows reach the adapter after the end flag and the optional observer have been
                // updated.
                iLoadMoreListener.addFirstPagerData(resultBean.getLists().getData());
            }

            @Override
            public void onFailure(int errorcode, String errorDesc) {
                ToastUtils.showNormalToast(errorDesc);
                LogUtil.i("onFailure-code:" + errorcode);
                LogUtil.i("onFailure-message:" + errorDesc);
                if (loadCallback != null) {
                    loadCallback.onError(errorcode, errorDesc);
                }
                // The error view replaces the list only when the adapter holds no rows.
                if (isAutoSetEmptyView && iLoadMoreListener.getEntities().size() == 0) {
                    showErrorView(errorDesc);
                }
                if (refreshLayout != null) refreshLayout.finishRefresh();
                // Runs after the toast, log, observer and placeholder steps.
                onLoadFailure(errorcode, errorDesc);
            }

            @Override
            public void complete() {
                dismissProgressDialog();
                // Ends the refresh and hides the dialog and loading view whatever the outcome.
                if (refreshLayout != null) refreshLayout.finishRefresh();
                getBaseLoadingView().hideLoading();
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }

    public ObserverResultList<T> getLoadMoreCallback() {
        return new ObserverResultList<T>() {
            @Override
            public void onSuccess(NetworkResultListBean.ResultBean<T> resultBean) {
                if (resultBean.getLists().isHasNext()) {
                    setPageNumber(getPageNumber() + 1);
                    iLoadMoreListener.onLoadEnd(false);
                } else {
                    iLoadMoreListener.onLoadEnd(true);
                }
                if (loadCallback != null) {
                    loadCallback.onSuccess(resultBean.getLists());
                }
                // Appended through the adapter's load-more path.
                iLoadMoreListener.addLoadMoreData(resultBean.getLists().getData());
            }

            @Override
            public void onFailure(int errorcode, String errorDesc) {
                ToastUtils.showNormalToast(errorDesc);
                LogUtil.i("onFailure-code:" + errorcode);
                LogUtil.i("onFailure-message:" + errorDesc);
                if (loadCallback != null) {
                    loadCallback.onError(errorcode, errorDesc);
                }
                onLoadFailure(errorcode, errorDesc);
            }

            @Override
            public void complete() {
                dismissProgressDialog();
                // Picks the footer state from the end flag set in onSuccess; refreshLayout must
                // have been set.
                if (iLoadMoreListener.isLoadEnd()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }

    /**
     * Unlike the activity version, the reload handler is always attached; taps reload only when
     * the network is up.
     */
    private void showErrorView(String errorStr) {
        getBaseEmptyView().showEmptyView(R.drawable.ic_network_error, errorStr);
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
