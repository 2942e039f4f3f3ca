/*
 * lazyLoad calls loadDataLazy only when four conditions all hold: the view exists, this view has
 * not loaded yet, the user-visible hint is true and the fragment is not hidden. onResume,
 * setUserVisibleHint and onHiddenChanged each try lazyLoad. isLoaded makes the load run once per
 * view, and onDestroyView clears both flags so a recreated view loads again.
 */
package com.example.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载 Fragment：第一次显示给用户时调用 loadDataLazy（ViewPager 里靠 setUserVisibleHint，
 * show/hide 切换靠 onHiddenChanged）。
 */
public abstract class BaseFragmentLazy extends Fragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract void loadDataLazy();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This only runs while the fragment is resumed. A hint set before that is picked up by the
        // lazyLoad call in onResume.
        if (isVisibleToUser && isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            loadDataLazy();
        }
    }

    /**
     * 页面再次被选中时重新执行一次懒加载（视图已创建且可见时）
     */
    public void reLoad() {
        // Clearing isLoaded lets lazyLoad run again, but only while the page is still visible and
        // not hidden.
        if (isViewCreated) {
            isLoaded = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        isViewCreated = false;
        isLoaded = false;
        super.onDestroyView();
    }

    /**
     * 进度框由所在的 BaseActivity 显示
     */
    public void showProgressDialog() {
        // Does nothing while detached or when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
