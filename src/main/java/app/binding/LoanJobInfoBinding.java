/*
 * Abstract binding for the loan_job_info_activity layout that holds twenty-one view references,
 * including a nested IncludedFormBinding, each assigned once in the constructor. inflate and
 * inflateWithComponent build an instance by inflating that layout through
 * ViewDataBinding.inflateInternal with no parent and without attaching it. Compared with
 * LoanEmergentContactBinding, it adds work-years fields, a content LinearLayout and more icons in
 * place of the scroll container. Its auto-complete fields are typed as
 * AppCompatAutoCompleteTextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorririx.commonui.trace.TrackEventEditText;
import com.lorririx.commonui.trace.TrackEventInputLayout;
import com.lorririx.commonui.trace.TrackEventSingleChoiceInputLayout;
import com.nigeria.quickash.R;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public abstract class LoanJobInfoBinding extends ViewDataBinding {

    public final ImageView closeIcon;
    public final AppCompatAutoCompleteTextView companyInput;
    public final ImageView arrowIcon;
    public final TextInputEditText addressInput;
    public final LinearLayout contentLayout;
    public final TrackEventEditText nameInput;
    public final TextInputLayout emailLayout;
    public final AppCompatAutoCompleteTextView workYearsInput;
    public final TrackEventEditText phoneInput;
    public final AppCompatAutoCompleteTextView industryInput;
    public final TrackEventSingleChoiceInputLayout companyLayout;
    /**
     * toolbar is itself a binding rather than a View, so its views are reached through it and not
     * directly.
     */
    public final IncludedFormBinding toolbar;
    public final TrackEventInputLayout jobLayout;
    /**
     * Here incomeLayout is a TrackEventInputLayout and positionLayout a single-choice layout,
     * which is the other way round from LoanEmergentContactBinding.
     */
    public final TrackEventInputLayout incomeLayout;
    public final ImageView backIcon;
    public final ImageView helpIcon;
    public final TrackEventSingleChoiceInputLayout industryLayout;
    public final TrackEventSingleChoiceInputLayout workYearsLayout;
    public final AppCompatAutoCompleteTextView positionInput;
    public final RecyclerView itemList;
    public final TrackEventSingleChoiceInputLayout positionLayout;


    /**
     * Same-typed parameters make order matter: two TrackEventEditTexts, four ImageViews, two
     * TrackEventInputLayouts, four TrackEventSingleChoiceInputLayouts and four
     * AppCompatAutoCompleteTextViews. A swap within one type compiles silently and binds the wrong
     * views.
     */
    public LoanJobInfoBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              TrackEventEditText nameInput,
                              TrackEventEditText phoneInput,
                              IncludedFormBinding toolbar,
                              ImageView backIcon,
                              ImageView closeIcon,
                              ImageView helpIcon,
                              ImageView arrowIcon,
                              LinearLayout contentLayout,
                              TextInputLayout emailLayout,
                              TrackEventInputLayout jobLayout,
                              TrackEventInputLayout incomeLayout,
                              TrackEventSingleChoiceInputLayout industryLayout,
                              TrackEventSingleChoiceInputLayout positionLayout,
                              TrackEventSingleChoiceInputLayout companyLayout,
                              TrackEventSingleChoiceInputLayout workYearsLayout,
                              RecyclerView itemList,
                              TextInputEditText addressInput,
                              AppCompatAutoCompleteTextView industryInput,
                              AppCompatAutoCompleteTextView positionInput,
                              AppCompatAutoCompleteTextView companyInput,
                              AppCompatAutoCompleteTextView workYearsInput) {
        // localFieldCount sizes ViewDataBinding's observed-field table, and this class declares no
        // observable variable.
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.toolbar = toolbar;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;
        this.arrowIcon = arrowIcon;
        this.contentLayout = contentLayout;
        this.emailLayout = emailLayout;
        this.jobLayout = jobLayout;
        this.incomeLayout = incomeLayout;
        this.industryLayout = industryLayout;
        this.positionLayout = positionLayout;
        this.companyLayout = companyLayout;
        this.workYearsLayout = workYearsLayout;
        this.itemList = itemList;
        this.addressInput = addressInput;
        this.industryInput = industryInput;
        this.positionInput = positionInput;
        this.companyInput = companyInput;
        this.workYearsInput = workYearsInput;
    }

    /**
     * Same as inflateWithComponent with a null component, so no DataBindingComponent is given to
     * the new binding.
     */
    public static LoanJobInfoBinding inflate(LayoutInflater inflater) {
        // result is not used; the binding is inflated without a component
        return inflateWithComponent(inflater, null);
    }

    public static LoanJobInfoBinding inflateWithComponent(
            LayoutInflater inflater,
            Object component) {
        // The layout is inflated without a parent and not attached, so the caller must place the
        // returned root itself. The cast succeeds only if that layout's binding is this class or a
        // subclass.
        return (LoanJobInfoBinding)ViewDataBinding.inflateInternal(
                inflater,
                R.layout.loan_job_info_activity,
                null,
                false,
                component);
    }

}
