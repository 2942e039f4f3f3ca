/*
 * Row view for TestCustomAdapter: it uses the item_test_custom layout through BaseCustomView's
 * data binding and puts each TestCustomBean into the binding's vm variable.
 */
package com.example.customview.test;

import android.content.Context;
import android.view.View;

import com.example.customview.BaseCustomView;
import com.example.customview.test.bean.TestCustomBean;
import com.example.libappcommonbase.R;
import com.example.libappcommonbase.databinding.ItemTestCustomBinding;

public class TestCustomItemView extends BaseCustomView<ItemTestCustomBinding, TestCustomBean> {
    public TestCustomItemView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.item_test_custom;
    }

    @Override
    public void setDataToView(TestCustomBean viewModel) {
        getDataBinding().setVm(viewModel);
    }

    /**
     * Redeclared so that TestCustomAdapter, in this package, can call it; a protected method of a
     * superclass in another package is otherwise not reachable from here.
     */
    @Override
    protected ItemTestCustomBinding getDataBinding() {
        return super.getDataBinding();
    }

    @Override
    public void onRootClick(View v) {
    }
}
