/*
 * Builds every page as a vertical column: a title bar on top and a content frame filling the rest,
 * with setContentView overridden so it fills only the frame. The title-bar setters forward to the
 * bar, whose back click runs onBackPressed and whose type-1 view click opens the contact route.
 * Lifecycle callbacks count returns from the background and, for pages with an event name, send
 * the leave event when the page finishes. A lazily made progress dialog is shown and hidden by
 * subclasses, fragments and view models, and it is closed in onDestroy.
 */
package com.lorririx.framworklib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorririx.commonui.widget.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import app.route.RouteNavigator;
import listener.TitleBarClickListener;

/**
 * Base page: a title bar above a content frame. setContentView puts the page's layout into the
 * frame, so the title bar can be set up before and after it.
 */
public class BaseActivityFramework extends AppCompatActivity {
    protected LinearLayout mRootView;
    protected TitleBarView mTitleBarView;
    protected FrameLayout mContentView;
    private ProgressDialog mProgressDialog;
    private int switchBackCnt;
    /**
     * Set when the page stops without finishing, and read once by onRestart.
     */
    private boolean wentToBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mTitleBarView = new TitleBarView(this);
        mTitleBarView.setBackVisible(true);
        mTitleBarView.setTitleClickListener(new TitleBarClickListener() {
            @Override
            public void clickBack() {
                onBackPressed();
            }

            @Override
            public void clickBarView(int viewType) {
                // Only type 1 is handled; other bar views do nothing here.
                if (viewType == 1) toContactUs();
            }
        });
        mContentView = new FrameLayout(this);
        mRootView.addView(mTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the frame take all the height the title bar leaves.
        mRootView.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Calls the base method, since this class's own setContentView only fills the frame.
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clears the frame first, so each call replaces the previous content instead of stacking
        // on it.
        mContentView.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContentView, true);
    }

    @Override
    public void setContentView(View view) {
        mContentView.removeAllViews();
        mContentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The page's name in tracking events; null for pages that are not tracked. */
    public String getPageEventName() {
        return null;
    }

    /** Called when the page is left for good; subclasses add their parameters and send the event. */
    public void leavePageEvent(Map<String, Object> trackParams) {
    }

    /** How many times the user came back to this page from the background. */
    public int getSwitchBackCnt() {
        return switchBackCnt;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pressing Home leaves the page unfinished, so this is true; pressing back to finish gives
        // false. Only the first case counts on return.
        wentToBackground = !isFinishing();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Going Home and then coming back gives switchBackCnt 1; the flag is then cleared so one
        // stop counts only once.
        if (wentToBackground) switchBackCnt++;
        wentToBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only on the final pause of a finishing page, and only when it has an event name, so
        // untracked pages send nothing.
        if (isFinishing() && getPageEventName() != null) leavePageEvent(new HashMap<>());
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitleBarView.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The check skips the bar while onCreate has not built it yet; a null title is passed on
        // as null.
        if (mTitleBarView != null) mTitleBarView.setTitle(title == null ? null : title.toString());
    }

    public void setTitleBarBackground(int background) {
        mTitleBarView.setTitleBarBackground(background);
    }

    public void showBackBar() {
        mTitleBarView.setBackVisible(true);
    }

    public void hideBackBar() {
        mTitleBarView.setBackVisible(false);
    }

    public void hideTitle() {
        mTitleBarView.setVisibility(View.GONE);
    }

    public void isShowTitleBar(boolean show) {
        mTitleBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBackViewImage(int image) {
        mTitleBarView.setBackViewImage(image);
    }

    public void setCustomerServiceImage(int image) {
        mTitleBarView.setCustomerServiceImage(image);
    }

    public void setRootBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public void setContentBackground(Drawable drawable) {
        mContentView.setBackground(drawable);
    }

    public void isShowContactUsImage(boolean show) {
        mTitleBarView.setCustomerServiceVisible(show);
    }

    /** Pads the view by the status bar's height, for pages drawn under it. */
    public void setViewStatusBarHeightPadding(View view, Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An unknown resource id is 0, which leaves a top padding of 0.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Only the top padding changes; the other sides keep their values.
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void toContactUs() {
        RouteNavigator.navigateTo("/mine/activity/ContactUsAc");
    }

    public <T extends ViewModel> T obtainViewModel(Class<T> modelClass) {
        // Scoped to this page: asking twice for one class returns the same instance until the page
        // is destroyed for good.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(modelClass);
    }

    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Not cancelable, so only hideProgress closes it.
            mProgressDialog.setCancelable(false);
        }
        // Skipped on a finishing page, and never shown twice.
        if (!isFinishing() && !mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closed before the window goes away.
        hideProgress();
        super.onDestroy();
    }

    public void setTitle(int titleRes, int colorRes) {
        mTitleBarView.setTitleWithColor(titleRes, colorRes);
    }
}
