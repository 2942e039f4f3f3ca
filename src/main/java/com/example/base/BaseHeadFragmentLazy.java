/*
 * Builds a fragment's view inside a shared frame that holds a header, a loading overlay and an
 * empty-state panel. onCreateView inflates that frame, and the subclass then passes its own view
 * to setContentView, which places it in the content area and looks up the three ViewStubs. The
 * IBaseHead getters inflate each stub on first call and cache the wrapper, so setContentView must
 * run before any getter. onDestroyView drops the cached wrappers so that a recreated view gets
 * fresh ones.
 */
package com.example.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.example.libappcommonbase.R;

/**
 * 持有 HeadView
 */
public abstract class BaseHeadFragmentLazy extends BaseFragmentLazy implements IBaseHead {
    private View baseRootView;
    private FrameLayout contentArea;

    private ViewStub viewStubBaseHead;
    private ViewStub viewStubBaseLoading;
    private ViewStub viewStubBaseEmpty;

    private HeadView baseHeadView;
    private LoadingView baseLoadingView;
    private EmptyView baseEmptyView;

    /**
     * Called only from setContentView, so the stub fields stay null until a content view has been
     * set.
     */
    private void findViews(View view) {
        viewStubBaseHead = view.findViewById(R.id.view_stub_base_head);
        contentArea = view.findViewById(R.id.contentArea);

        viewStubBaseLoading = view.findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = view.findViewById(R.id.view_stub_base_empty);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseRootView = inflater.inflate(R.layout.base_head_activity, container, false);
        contentArea = baseRootView.findViewById(R.id.contentArea);
        return baseRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A ViewStub inflates only once, so clearing the wrappers lets the next getter build them
        // from the stubs found in the new view.
        baseHeadView = null;
        baseLoadingView = null;
        baseEmptyView = null;
    }

    public View setContentView(View contentView) {
        // Index 0 makes the content the first child, drawn beneath any siblings already in
        // contentArea.
        contentArea.addView(contentView, 0);

        findViews(baseRootView);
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
}
