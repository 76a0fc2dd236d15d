/*
 * Maps six loan layouts both ways. getDataBinder builds the binding for a single-root view from
 * its layout id, and getLayoutId turns a root tag of the form layout/<name>_0 back into that id.
 * An unknown id gives null and an unknown tag gives 0.
 */
package com.fenvirex.dompet.loan;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

import databinding.LoanMainFragmentBinding;

/** Maps the loan module's binding layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The constructors differ: the two Impl bindings take only the view, and the others also
        // take the DataBindingComponent.
        if (layoutId == R.layout.loan_main_fragment) return new LoanMainFragmentBinding(component, view);
        if (layoutId == R.layout.loan_emergent_contact_activity) return new app.binding.LoanEmergentContactBindingImpl(view);
        if (layoutId == R.layout.loan_job_info_activity) return new app.binding.LoanJobInfoBindingImpl(view);
        if (layoutId == R.layout.loan_automatic_repayment) return new binding.AutomaticRepaymentBinding(component, view);
        if (layoutId == R.layout.loan_ac_choose_coupon) return new app.binding.AvailableCouponsBinding(component, view);
        if (layoutId == R.layout.dialog_frgm_earn_airtime_charge_notify) return new app.binding.AirtimeChargeBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-root layouts are mapped, so every such request gets null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/loan_emergent_contact_activity_0".equals(tag)) return R.layout.loan_emergent_contact_activity;
        if ("layout/loan_job_info_activity_0".equals(tag)) return R.layout.loan_job_info_activity;
        if ("layout/loan_automatic_repayment_0".equals(tag)) return R.layout.loan_automatic_repayment;
        if ("layout/loan_ac_choose_coupon_0".equals(tag)) return R.layout.loan_ac_choose_coupon;
        if ("layout/dialog_frgm_earn_airtime_charge_notify_0".equals(tag)) return R.layout.dialog_frgm_earn_airtime_charge_notify;
        // The tag must match exactly, so "layout/loan_main_fragment_1" matches nothing and gives
        // 0.
        return "layout/loan_main_fragment_0".equals(tag) ? R.layout.loan_main_fragment : 0;
    }
}
