/*
 * Holds the view inflated from the head ViewStub for BaseHeadFragment.
 */
package com.example.base;

import android.view.View;

/**
 * 头部View（由 view_stub_base_head 展开）
 */
public class HeadView {
    private final View baseHeadView;

    public HeadView(View view) {
        baseHeadView = view;
    }
}
