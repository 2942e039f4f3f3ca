package com.example.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面即传入的 Fragment 列表（标题由 TabLayout 自行提供）
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // The lazy-loading fragments (BaseListLoadMoreFragmentLazy…) load in setUserVisibleHint,
        // which only this behaviour calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // A null list gives an empty pager instead of a crash in getCount.
        this.mFragments = fragments != null ? fragments : new ArrayList<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is attached yet,
        // so each entry is handed over once per position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
