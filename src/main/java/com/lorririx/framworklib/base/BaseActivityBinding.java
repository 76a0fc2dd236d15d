/*
 * Adds a view model and a data-bound layout on top of the base page. onCreate creates the view
 * model after the base has built its frame, and it links the view model's loading event to the
 * page's progress dialog. setContentView(int) then inflates the bound layout and hands its root to
 * the base frame.
 */
package com.lorririx.framworklib.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.image.TypeResolver;

/**
 * A page with a view model (the class of the first type argument, created in onCreate) and a
 * data-bound layout (bound by setContentView(int)).
 */
public class BaseActivityBinding<VM extends BaseViewModelFramework, DB extends ViewDataBinding>
        extends BaseActivityFramework {
    protected VM mViewModel;
    protected DB mViewDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = obtainViewModel(TypeResolver.INSTANCE.<VM>getSuperTypeArgument(this, 0));
        getLifecycle().addObserver(mViewModel);
        mViewModel.getLoadingEvent().observe(this, show -> {
            // A null or false value hides the dialog.
            if (Boolean.TRUE.equals(show)) showProgress();
            else hideProgress();
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame is passed only for layout parameters; the base setContentView(View) attaches
        // the root.
        mViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutResID, mContentView, false);
        mViewDataBinding.setLifecycleOwner(this);
        setContentView(mViewDataBinding.getRoot());
    }

    public void setCustomContentView(int layoutResID) {
        setContentView(layoutResID);
    }
}
