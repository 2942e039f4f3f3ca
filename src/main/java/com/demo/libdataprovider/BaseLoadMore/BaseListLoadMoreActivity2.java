/*
 * Base activity for a paged list with pull-to-refresh and load-more. A subclass wires in a
 * SmartRefreshLayout and an ILoadMoreListener adapter, overrides firstLoad and loadMore to send
 * requests, and passes in the observers from getFirstLoadCallback or getLoadMoreCallback. On
 * success the observers move pageNumber on when another page exists, set the adapter's end flag,
 * hand it the rows and close the refresh or load-more animation. setLoadMoreAdapter must be called
 * before setPageLength, the load-more gesture or any result, since those paths use the adapter
 * directly. Touches outside a focused EditText hide the soft keyboard.
 */
package com.demo.libdataprovider.BaseLoadMore;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2;
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener;
import com.demo.libdataprovider.http.base.NetworkResultListBean2;
import com.demo.libdataprovider.http.base.ObserverResultList2;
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

public class BaseListLoadMoreActivity2<T> extends BaseHeadActivity {
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows per page, 20 by default; setPageLength also pushes a new value to the adapter.
     */
    private int pageLength =20;
    /**
     * Index of the page to request next: firstLoad resets it to 0, and each successful page that
     * reports a further page adds one, so after one such page it is 1.
     */
    private int pageNumber = 0;
    private ILoadMoreListener iLoadMoreListener;
    /**
     * When true, an empty first page or a failure with no rows already in the adapter shows the
     * placeholder.
     */
    private boolean isAutoSetEmptyView = true;
    /**
     * Set only through setEmptyView; when true, the placeholder gets a tap-to-reload handler.
     */
    private boolean isClickEmptyViewLoading = false;

    /**
     * Image and text for an empty first page; errorImage is used with the failure message instead.
     */
    private int emptyImage = R.drawable.ic_order_null;
    private String emptyText = "";
    private String errorText = "错误";
    private int errorImage = R.drawable.ic_network_error;

    /**
     * Optional observer; every use is null-checked, and it receives results before the adapter
     * does.
     */
    private DataListCallBack2<T> loadCallback;

    public int getPageLength() {
        return pageLength;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * The adapter must already be set, because it is called here without a check.
     */
    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
        iLoadMoreListener.setPagerLength(pageLength);
    }

    public void setLoadCallback(DataListCallBack2<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setAutoEmptyView(boolean autoSetEmptyView) {
        isAutoSetEmptyView = autoSetEmptyView;
    }

    /**
     * Installs the header and footer and both gesture listeners; getLoadMoreCallback later uses
     * this layout without a null check, so call it before any load-more result arrives.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        //设置 Header 为 Material 样式
        this.refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 经典 样式
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // When offline no request is made, and the refresh is finished as failed so the
                // spinner stops.
                if (isNetworkConnect()) {
                    firstLoad();
                } else {
                    refreshlayout.finishRefresh(false);//传入false表示刷新失败
                }
            }
        });

        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Checking the end flag first means a pull after the last page shows the
                // no-more-data footer and sends no request.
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
     * Hook for subclasses: request page getPageNumber() and pass getLoadMoreCallback() as the
     * observer.
     */
    public void loadMore() {

    };

    /**
     * Overrides should call this first so the request asks for page 0, then pass
     * getFirstLoadCallback() as the observer.
     */
    public void firstLoad() {
        setPageNumber(0);
    }

    public ObserverResultList2<T> getFirstLoadCallback() {
        return new ObserverResultList2<T>() {
            @Override
            public void onSuccess(NetworkResultListBean2.ResultBean<T> resultBean) {
                // The placeholder is shown only when auto mode is on and the first page has zero
                // rows; otherwise any earlier placeholder is hidden.
                if (isAutoSetEmptyView&&resultBean.getData().size() == 0) {
                    showEmptyView(emptyImage, emptyText);
                } else {
                    getBaseEmptyView().hideEmptyView();
                }

                // The page moves on only when hasNext is true and last_page is non-zero. With
                // hasNext true and last_page 0, loading is marked ended and pageNumber stays the
                // same.
                if (resultBean.isHasNext()) {
                    if(resultBean.getLast_page()!=0){
                        setPageNumber(getPageNumber() + 1);
                        iLoadMoreListener.onLoadEnd(false);
                    }else{
                        iLoadMoreListener.onLoadEnd(true);
                    }
                }else{
                    iLoadMoreListener.onLoadEnd(true);
                }
                if(loadCallback!=null){
                    loadCallback.onSuccess(resultBean);
                }
                // Rows are handed over after the end flag is set, so the adapter already knows
                // whether more pages follow.
                iLoadMoreListener.addFirstPagerData(resultBean.getData());
                // Notified last, once the adapter holds the first page.
                if(loadInterfaceListener!=null){
                    loadInterfaceListener.firstLoadFinish();
                }
            }

            @Override
            public void onFailure(int errorcode, String errorDesc) {
                ToastUtils.showNormalToast(errorDesc);
                LogUtil.i("onFailure-code:" + errorcode);
                LogUtil.i("onFailure-message:" + errorDesc);
                if(loadCallback!=null){
                    loadCallback.onError(errorcode,errorDesc);
                }
                // The error placeholder appears only while the adapter has no rows, so a failed
                // refresh leaves an existing list on screen.
                if( isAutoSetEmptyView&&iLoadMoreListener.getEntities().size()==0){
                    showEmptyView(errorImage,errorDesc);
                }
                if(refreshLayout!=null)refreshLayout.finishRefresh();
            }

            @Override
            public void complete() {
                // Clears the progress dialog and loading view and ends the refresh whichever path
                // produced the result.
                dismissProgressDialog();
                if(refreshLayout!=null) refreshLayout.finishRefresh();
                getBaseLoadingView().hideLoading();
                if(loadCallback!=null){
                    loadCallback.onComplete();
                }
            }
        };
    }

    public ObserverResultList2<T> getLoadMoreCallback() {
        return new ObserverResultList2<T>() {
            @Override
            public void onSuccess(NetworkResultListBean2.ResultBean<T> resultBean) {
                // Same page rule as the first load: hasNext with a non-zero last_page moves the
                // page on; anything else ends loading.
                if (resultBean.isHasNext()) {
                    if(resultBean.getLast_page()!=0){
                        setPageNumber(getPageNumber() + 1);
                        iLoadMoreListener.onLoadEnd(false);
                    }else{
                        iLoadMoreListener.onLoadEnd(true);
                    }
                }else{
                    iLoadMoreListener.onLoadEnd(true);
                }
                if(loadCallback!=null){
                    loadCallback.onSuccess(resultBean);
                }
                // New rows go to the adapter's append path, not the first-page path.
                iLoadMoreListener.addLoadMoreData(resultBean.getData());
                if(loadInterfaceListener!=null){
                    loadInterfaceListener.loadMoreFinish();
                }
            }

            // No placeholder here, because rows are already on screen; the footer is closed in
            // complete.
            @Override
            public void onFailure(int errorcode, String errorDesc) {
                ToastUtils.showNormalToast(errorDesc);
                LogUtil.i("onFailure-code:" + errorcode);
                LogUtil.i("onFailure-message:" + errorDesc);
                if(loadCallback!=null){
                    loadCallback.onError(errorcode,errorDesc);
                }
            }

            @Override
            public void complete() {
                dismissProgressDialog();
                // The footer state comes from the end flag set in onSuccess, so after the last
                // page the footer switches to no more data.
                if (iLoadMoreListener.isLoadEnd()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if(loadCallback!=null){
                    loadCallback.onComplete();
                }
            }
        };
    }

    /**
     * Taps on the placeholder reload only when the network is up, showing a progress dialog before
     * firstLoad; offline taps do nothing.
     */
    private void showEmptyView(int emptyImage, String emptyText) {
        getBaseEmptyView().showEmptyView(emptyImage, emptyText);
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

    /**
     * Stores the image, text and reload flag for later automatic placeholders; the text color is
     * passed on to the base empty view but not kept here.
     */
    @Override
    public void setEmptyView(int emptyImage, String emptyText, int emptyTextColor, boolean isClickEmptyViewLoading) {
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.isClickEmptyViewLoading = isClickEmptyViewLoading;
        getBaseEmptyView().setEmptyView(emptyImage,emptyText,emptyTextColor);
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }
    public void setErrorText(String errorText){
        this.errorText = errorText;
    }

    public void setErrorImage(int errorImage){
        this.errorImage = errorImage;
    }

    /**
     * Optional; called only after a successful first load or load-more.
     */
    public LoadInterfaceListener loadInterfaceListener;

    public void setLoadInterfaceListener(LoadInterfaceListener loadInterfaceListener) {
        this.loadInterfaceListener = loadInterfaceListener;
    }

    public interface LoadInterfaceListener{
        void firstLoadFinish();
        void loadMoreFinish();
    }

    /**
     * 点击外部区域关闭EditText键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on finger release; the event still goes to super so normal dispatch is
        // unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (hideKeyBoard(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要关闭键盘（焦点为EditText且触摸点在其外部）
     */
    private boolean hideKeyBoard(View v, MotionEvent event) {
        // Tests the touch against the focused EditText's bounds in window coordinates, with strict
        // comparisons, so a touch exactly on an edge counts as outside. Example: a field at
        // (0,100) sized 300x50 spans y 100 to 150, so a touch at y=200 returns true.
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
