/*
 * Base activity for paged lists that ties a SmartRefreshLayout to an adapter reached through
 * ILoadMoreListener. Pull-down refresh calls firstLoad and pull-up calls loadMore, which in this
 * class only reset the page or do nothing, so a subclass issues the requests and passes the
 * observers from getFirstLoadCallback or getLoadMoreCallback. Those observers advance pageNumber
 * when a result says more pages exist, tell the adapter whether loading has ended, hand it the
 * rows, and drive the empty, loading and refresh views. setLoadMoreAdapter and setRefreshLayout
 * must be called before paging starts, since several paths use both without null checks.
 */
package com.demo.libdataprovider.BaseLoadMore;

import android.view.View;

import androidx.annotation.NonNull;

import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack;
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener;
import com.demo.libdataprovider.http.base.NetworkResultListBean;
import com.demo.libdataprovider.http.base.ObserverResultList;
import com.example.base.BaseHeadActivity;
import com.example.libappcommonbase.R;
import com.example.util.LogUtil;
import com.example.util.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BaseListLoadMoreActivity<T> extends BaseHeadActivity {

    /**
     * Page size; setPageLength also forwards it to the adapter, so the adapter must be set first.
     */
    private int pageLength = 20;//pagerSize

    /**
     * Zero-based page index, advanced only after a successful page that reports hasNext; firstLoad
     * resets it to 0.
     */
    private int pageNumber = 0;//currentPage
    private ILoadMoreListener iLoadMoreListener;//与adapter交互
    /**
     * When true, an empty first page shows the empty view and a failed first load shows the error
     * view if the adapter holds nothing; when false, a successful first load always hides the
     * empty view.
     */
    private boolean isAutoSetEmptyView = true;//是否自适应emptyView
    /**
     * Set through setEmptyView; only then does a shown empty view get a tap-to-reload handler.
     */
    private boolean isClickEmptyViewLoading = false;//是否空页面点击
    private int emptyImage = R.drawable.ic_order_null;//空页面图片
    private String emptyText = "";       //空页面文字
    private String errorText = "错误";//错误文字
    private int errorImage = R.drawable.ic_network_error;//错误图片
    private DataListCallBack<T> loadCallback; //回调方法
    private SmartRefreshLayout refreshLayout;

    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 设置PageLength
     *
     * @param pageLength
     */
    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        iLoadMoreListener.setPagerLength(pageLength);
    }

    /**
     * 设置回调监听
     *
     * @param loadCallback
     */
    public void setLoadCallback(DataListCallBack<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * 设置pageNumber
     *
     * @param pageNumber
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * 设置自适应
     *
     * @param autoSetEmptyView
     */
    public void setAutoEmptyView(boolean autoSetEmptyView) {
        isAutoSetEmptyView = autoSetEmptyView;
    }

    /**
     * 设置SmartRefreshLayout
     *
     * @param refreshLayout
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setRefreshHeader(new MaterialHeader(BaseListLoadMoreActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(BaseListLoadMoreActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no connection the refresh is ended as failed at once, without calling
                // firstLoad.
                if (isNetworkConnect()) {
                    firstLoad();
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If the adapter already reports the last page, no request is made and the footer
                // switches to its no-more-data state.
                if (BaseListLoadMoreActivity.this.iLoadMoreListener.isLoadEnd()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (isNetworkConnect()) {
                        loadMore();
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

        });
    }

    /**
     * 设置LoadMoreListener
     *
     * @param iLoadMoreListener
     */
    public void setLoadMoreAdapter(final ILoadMoreListener iLoadMoreListener) {
        this.iLoadMoreListener = iLoadMoreListener;
    }

    /**
     * Resets paging to page 0; the base version sends nothing, so a refresh reaches the server
     * only through an override that also starts the request.
     */
    public void firstLoad() {
        setPageNumber(0);
    }

    public ObserverResultList<T> getFirstLoadCallback() {
        return new ObserverResultList<T>() {
            @Override
            public void onSuccess(NetworkResultListBean.ResultBean<T> result) {
                //自适应EmptyView
                if (isAutoSetEmptyView && result.getLists().getData().size() == 0) {
                    showEmptyView(emptyImage, emptyText);
                } else {
                    getBaseEmptyView().hideEmptyView();
                }
                // 加载更多数据
                if (result.getLists().isHasNext()) {
                    setPageNumber(getPageNumber() + 1);
                    iLoadMoreListener.onLoadEnd(false);
                } else {
                    iLoadMoreListener.onLoadEnd(true);
                }
                //加载更多过程回调方法
                if (loadCallback != null) {
                    // The listener sees the page before the adapter does, and the page number is
                    // already advanced by then.
                    loadCallback.onSuccess(result.getLists());
                }
                // 绑定数据
                iLoadMoreListener.addFirstPagerData(result.getLists().getData());
            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showNormalToast(msg);
                LogUtil.i("onFailure-code:" + code);
                LogUtil.i("onFailure-message:" + msg);
                //首次加载失败回调方法
                if (loadCallback != null) {
                    loadCallback.onError(code, msg);
                }
                //自适应emptyView
                if (isAutoSetEmptyView && iLoadMoreListener.getEntities().size() == 0) {
                    showEmptyView(errorImage, msg);
                }
                // 加载失败
                if (refreshLayout != null) {
                    // finishRefresh is called here and again in complete.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void complete() {
                // Dismisses the dialog that the empty-view reload shows before it calls firstLoad.
                dismissProgressDialog();
                // 下拉刷新处理
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                getBaseLoadingView().hideLoading();
                //首次加载完成回调方法
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }

        };
    }

    /**
     * Base version does nothing; the pull-up handler calls it only when the network is up and
     * loading has not ended.
     */
    public void loadMore() {
    }

    public ObserverResultList<T> getLoadMoreCallback() {
        return new ObserverResultList<T>() {
            @Override
            public void onSuccess(NetworkResultListBean.ResultBean<T> result) {

                // Same paging rule as the first load, but rows are appended through
                // addLoadMoreData and the empty view is left alone.
                if (result.getLists().isHasNext()) {
                    // 设置页码数
                    setPageNumber(getPageNumber() + 1);
                    iLoadMoreListener.onLoadEnd(false);
                } else {
                    iLoadMoreListener.onLoadEnd(true);
                }
                //回调监听
                if (loadCallback != null) {
                    loadCallback.onSuccess(result.getLists());
                }
                // 绑定数据
                iLoadMoreListener.addLoadMoreData(result.getLists().getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed page changes neither the page number nor the empty view, so the next
                // pull-up asks for the same page again.
                ToastUtils.showNormalToast(msg);
                LogUtil.i("onFailure-code:" + code);
                LogUtil.i("onFailure-message:" + msg);
                //加载更多失败回调监听
                if (loadCallback != null) {
                    loadCallback.onError(code, msg);
                }
            }

            @Override
            public void complete() {
                dismissProgressDialog();
                // Reads the end flag set in onSuccess; refreshLayout is used without a null check,
                // so setRefreshLayout must have run.
                if (iLoadMoreListener.isLoadEnd()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                //加载更多完成回调监听
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }

        };
    }


    /**
     * showEmptyView
     *
     * @param image
     * @param text
     */
    private void showEmptyView(int image, String text) {
        getBaseEmptyView().showEmptyView(image, text);
        // The reload handler is attached only when tap-to-reload was enabled; a tap with no
        // network does nothing.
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


    /*
     * @param emptyImage            空式样图片
     * @param emptyText            空式样文字
     * @param emptyTextSize        空式样文字大小
     * @param clickEmptyViewLoading 空式样是否点击重新请求数据
     */
    @Override
    public void setEmptyView(int emptyImage, String emptyText, int emptyTextSize, boolean clickEmptyViewLoading) {
        // The image and text are kept so later automatic empty views reuse them; the text size
        // goes only to the base empty view.
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        isClickEmptyViewLoading = clickEmptyViewLoading;
        //设置空页面
        getBaseEmptyView().setEmptyView(emptyImage, emptyText, emptyTextSize);
    }

    /**
     * 设置空页面图片
     *
     * @param emptyImage
     */
    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    /**
     * 设置空内容
     *
     * @param emptyText
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorText(String errorText) {

        this.errorText = errorText;
    }

    public void setErrorImage(int errorImage) {
        // Used as the image of the view shown when a first load fails with no rows.
        this.errorImage = errorImage;
    }

}
