/*
 * Exposes the loading, empty and header view wrappers a screen uses.
 */
package com.example.base;

/**
 * 请将该View的逻辑操作写在子类中，因为会被复用的
 */

public interface IBaseHead {
    LoadingView getBaseLoadingView();

    EmptyView getBaseEmptyView();

    HeadView getBaseHeadView();
}
