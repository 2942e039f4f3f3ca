/*
 * setContentView wraps every page layout. It inflates base_head_activity, puts the page into its
 * contentArea and keeps the three ViewStubs for the head, loading and empty views. Each getter
 * inflates its stub on the first call and caches the wrapper, so a view the page never asks for is
 * never built.
 */
package com.example.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.example.libappcommonbase.R;
import com.example.util.NetUtils;
import com.example.util.ToastUtils;

/**
 * 持有 HeadView、LoadingView、EmptyView 的页面：内容放进 base_head_activity 的 contentArea。
 */
public class BaseHeadActivity extends BaseActivity implements IBaseHead {

    private ViewStub viewStubBaseHead;
    private ViewStub viewStubBaseLoading;
    private ViewStub viewStubBaseEmpty;

    private HeadView baseHeadView;
    private LoadingView baseLoadingView;
    private EmptyView baseEmptyView;

    @Override
    public void setContentView(int layoutResID) {
        // This is inflated without a parent because super.setContentView attaches the root.
        View root = getLayoutInflater().inflate(R.layout.base_head_activity, null);
        FrameLayout contentArea = root.findViewById(R.id.contentArea);
        getLayoutInflater().inflate(layoutResID, contentArea, true);
        viewStubBaseHead = root.findViewById(R.id.view_stub_base_head);
        viewStubBaseLoading = root.findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = root.findViewById(R.id.view_stub_base_empty);
        // The stubs are looked up before the root is set as the content, so the getters only work
        // after this method has run.
        super.setContentView(root);
    }

    @Override
    public LoadingView getBaseLoadingView() {
        if (baseLoadingView == null) {
            // A ViewStub can be inflated only once, which is why the wrapper is cached instead of
            // inflating again.
            baseLoadingView = new LoadingView(viewStubBaseLoading.inflate());
        }
        return baseLoadingView;
    }

    @Override
    public EmptyView getBaseEmptyView() {
        if (baseEmptyView == null) {
            baseEmptyView = new EmptyView(viewStubBaseEmpty.inflate());
        }
        return baseEmptyView;
    }

    @Override
    public HeadView getBaseHeadView() {
        if (baseHeadView == null) {
            baseHeadView = new HeadView(viewStubBaseHead.inflate());
        }
        return baseHeadView;
    }

    /**
     * 设置空页面；点击重新加载由子类处理
     */
    public void setEmptyView(int emptyImage, String emptyText, int emptyTextColor, boolean clickEmptyViewLoading) {
        getBaseEmptyView().setEmptyView(emptyImage, emptyText, emptyTextColor);
    }

    /**
     * 判断网络，没有网络时提示
     */
    public boolean isNetworkConnect() {
        if (NetUtils.isConnected(this)) {
            return true;
        }
        ToastUtils.showNormalToast(getString(R.string.str_network_not));
        return false;
    }
}
