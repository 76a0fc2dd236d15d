/*
 * Inflates the title-bar layout straight into a given parent, then finds its views by id under
 * that parent. Because the layout is merged, its views become the parent's children and there is
 * no single root of their own. So the binding does its lookups from the parent and keeps no root
 * view.
 */
package com.lorririx.commonui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorririx.commonui.R;

/** View binding of layout title_bar_view (a merge layout inflated into its parent). */
public class TitleBarViewBinding {
    public final RelativeLayout titleBar;
    public final ImageView viewBarIvBack;
    public final TextView titleView;
    public final ImageView viewBarIvCustomerService;
    public final FrameLayout viewBarFlMessage;
    public final ImageView viewBarIvRight;

    private TitleBarViewBinding(ViewGroup parent) {
        titleBar = parent.getChildAt(0).findViewById(R.id.title_bar); // a child: the TitleBarView itself may carry this id
        viewBarIvBack = parent.findViewById(R.id.view_bar_iv_back);
        titleView = parent.findViewById(R.id.title_view);
        viewBarIvCustomerService = parent.findViewById(R.id.view_bar_iv_customer_service);
        viewBarFlMessage = parent.findViewById(R.id.view_bar_fl_message);
        viewBarIvRight = parent.findViewById(R.id.view_bar_iv_right);
    }

    public static TitleBarViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout must attach to a parent, so this form with a non-null parent is required.
        inflater.inflate(R.layout.title_bar_view, parent);
        return new TitleBarViewBinding(parent);
    }
}
