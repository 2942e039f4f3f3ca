/*
 * Contract for a view that takes a view model, bounded to BaseAdapterBean subtypes.
 */
package com.example.customview;

public interface ICustomView<VIEW_MODEL extends BaseAdapterBean> {
    void setData(VIEW_MODEL viewModel);
}
