package com.lorririx.framworklib.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** A view model that follows its page's lifecycle and asks the page to show or hide its loading dialog. */
public class BaseViewModelFramework extends AndroidViewModel implements DefaultLifecycleObserver {
    private final MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();

    public BaseViewModelFramework(Application application) {
        super(application);
    }

    public LiveData<Boolean> getLoadingEvent() {
        return loadingEvent;
    }

    public void showOrHideLoading(boolean show) {
        loadingEvent.postValue(show);
    }

    public void showProgress() {
        showOrHideLoading(true);
    }

    public void hideProgress() {
        showOrHideLoading(false);
    }
}
