package com.lorririx.framworklib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base page fragment: inflates getLayoutId() into contentView, then calls initView. Title calls go
 * to the host page's title bar when the host is a BaseActivityFramework.
 */
public abstract class BaseFragmentFramework extends Fragment {
    protected View contentView;
    private boolean reportTrackOnStop = true;

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public void initView(LayoutInflater inflater, ViewGroup container) {
        contentView = inflater.inflate(getLayoutId(), container, false);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /** The page's name in tracking events; null for pages that are not tracked. */
    public String getPageEventName() {
        return null;
    }

    /** Called when the page is left; subclasses add their parameters and send the event. */
    public void leavePageEvent(Map<String, Object> trackParams) {
    }

    /** Whether leaving the screen (onStop) sends the leave event. */
    public void setReportTrackOnStop(boolean reportTrackOnStop) {
        this.reportTrackOnStop = reportTrackOnStop;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (reportTrackOnStop && getPageEventName() != null) leavePageEvent(new HashMap<>());
    }

    private BaseActivityFramework host() {
        return getActivity() instanceof BaseActivityFramework ? (BaseActivityFramework) getActivity() : null;
    }

    public void showLoading() {
        if (host() != null) host().showProgress();
    }

    public void hideLoading() {
        if (host() != null) host().hideProgress();
    }

    /** About the fragment's own title, which it does not have: the host activity's title bar stays as it is. */
    public void hideTitle() {
    }

    public void showTitle() {
        if (host() != null) host().isShowTitleBar(true);
    }

    public void setTitle(int titleId) {
        if (host() != null) host().setTitle(titleId);
    }

    public void setBackViewImage(int image) {
        if (host() != null) host().setBackViewImage(image);
    }

    public void setTitleBarColor(int background) {
        if (host() != null) host().setTitleBarBackground(background);
    }

    /** Pads the view by the status bar's height, for pages drawn under it. */
    public void setTitleBarViewPadding(View view) {
        if (host() != null) host().setViewStatusBarHeightPadding(view, host());
    }

    public void adaptStatusBar() {
        if (contentView != null) setTitleBarViewPadding(contentView);
    }
}
