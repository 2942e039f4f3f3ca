/*
 * Fragment base that wraps a subclass's content in a shared layout holding a content frame and
 * three ViewStubs for a head bar, a loading view and an empty view. onCreateView inflates that
 * layout and finds the frame and stubs. The subclass then passes its own view to setContentView,
 * which adds it to the frame and returns the root for the subclass to return. Each of the three
 * views is inflated from its stub on first request and then cached. Progress dialog calls go to
 * the host only when it is a BaseActivity, and isNetworkConnect shows a toast when offline.
 */
package com.example.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.libappcommonbase.R;
import com.example.util.NetUtils;
import com.example.util.ToastUtils;

/**
 * 持有 HeadView、LoadingView、EmptyView 的 Fragment。子类在 onCreateView 里先调用 super，
 * 再 return setContentView(自己的View)。
 */
public class BaseHeadFragment extends Fragment implements IBaseHead {

    private View baseRootView;
    private FrameLayout contentArea;

    private ViewStub viewStubBaseHead;
    private ViewStub viewStubBaseLoading;
    private ViewStub viewStubBaseEmpty;

    private HeadView baseHeadView;
    private LoadingView baseLoadingView;
    private EmptyView baseEmptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        baseRootView = inflater.inflate(R.layout.base_head_activity, container, false);
        contentArea = baseRootView.findViewById(R.id.contentArea);
        viewStubBaseHead = baseRootView.findViewById(R.id.view_stub_base_head);
        viewStubBaseLoading = baseRootView.findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = baseRootView.findViewById(R.id.view_stub_base_empty);
        // Cleared on every view creation: the cached wrappers belong to the previous view, and the
        // new stubs must inflate afresh.
        baseHeadView = null;
        baseLoadingView = null;
        baseEmptyView = null;
        return baseRootView;
    }

    public View setContentView(View contentView) {
        // Must follow super.onCreateView, which sets contentArea; index 0 puts the content under
        // any other children, which a FrameLayout draws on top.
        contentArea.addView(contentView, 0);
        return baseRootView;
    }

    @Override
    public LoadingView getBaseLoadingView() {
        if (baseLoadingView == null) {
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

    public boolean isNetworkConnect() {
        if (NetUtils.isConnected(getContext())) {
            return true;
        }
        ToastUtils.showNormalToast(getString(R.string.str_network_not));
        return false;
    }

    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void showProgressDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
