/*
 * Adds a view model and a data-bound layout to the base page fragment. onCreate creates the view
 * model and registers it as a lifecycle observer. The base onCreateView then calls
 * initView(inflater, container), which here inflates getLayoutId() through data binding and stores
 * the root as contentView for the base to return.
 */
package com.lorririx.framworklib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.image.TypeResolver;

/** A page fragment with a view model (the first type argument's class) and a data-bound layout. */
public abstract class BaseFragmentBinding<VM extends BaseViewModelFramework, DB extends ViewDataBinding>
        extends BaseFragmentFramework {
    protected VM mViewModel;
    protected DB mViewDataBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = obtainViewModel(TypeResolver.INSTANCE.<VM>getSuperTypeArgument(this, 0));
        getLifecycle().addObserver(mViewModel);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // Not attached here: the fragment manager adds the returned view to the container.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mViewDataBinding.setLifecycleOwner(this);
        contentView = mViewDataBinding.getRoot();
    }

    public <T extends ViewModel> T obtainViewModel(Class<T> modelClass) {
        // Scoped to this fragment, not shared with the host page.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(modelClass);
    }
}
