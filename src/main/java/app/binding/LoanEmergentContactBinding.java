/*
 * Abstract binding for the loan_emergent_contact_activity layout that holds sixteen view
 * references, including a nested IncludedFormBinding, each set once in the constructor. The static
 * inflate methods create an instance by inflating that layout through
 * ViewDataBinding.inflateInternal with no parent and without attaching it. inflate is the same as
 * inflateWithComponent with a null component. Field order and constructor parameter order differ,
 * so callers must match arguments to the parameter list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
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
public abstract class LoanEmergentContactBinding extends ViewDataBinding {

    public final TextInputEditText addressInput;
    public final AutoCompleteTextView companyInput;
    public final ImageView backIcon;
    public final AutoCompleteTextView industryInput;
    public final TrackEventInputLayout jobLayout;
    public final TrackEventSingleChoiceInputLayout companyLayout;
    public final NestedScrollView scrollContainer;
    public final TextInputLayout emailLayout;
    public final TrackEventEditText nameInput;
    public final RecyclerView itemList;
    public final TrackEventEditText phoneInput;
    public final AutoCompleteTextView positionInput;
    public final TrackEventSingleChoiceInputLayout incomeLayout;
    public final TrackEventSingleChoiceInputLayout industryLayout;
    public final IncludedFormBinding toolbar;
    public final TrackEventInputLayout positionLayout;


    /**
     * Several parameters share a type: two TrackEventEditTexts, two TrackEventInputLayouts, three
     * TrackEventSingleChoiceInputLayouts and three AutoCompleteTextViews. A misordered call still
     * compiles and binds fields to the wrong views.
     */
    public LoanEmergentContactBinding(Object bindingComponent,
                                      View root,
                                      int localFieldCount,
                                      TrackEventEditText nameInput,
                                      TrackEventEditText phoneInput,
                                      IncludedFormBinding toolbar,
                                      ImageView backIcon,
                                      TextInputLayout emailLayout,
                                      TrackEventInputLayout jobLayout,
                                      TrackEventSingleChoiceInputLayout incomeLayout,
                                      TrackEventSingleChoiceInputLayout industryLayout,
                                      TrackEventInputLayout positionLayout,
                                      TrackEventSingleChoiceInputLayout companyLayout,
                                      RecyclerView itemList,
                                      NestedScrollView scrollContainer,
                                      TextInputEditText addressInput,
                                      AutoCompleteTextView industryInput,
                                      AutoCompleteTextView positionInput,
                                      AutoCompleteTextView companyInput) {
        // localFieldCount sizes ViewDataBinding's table of observed fields, and this class adds no
        // observable variables of its own.
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.toolbar = toolbar;
        this.backIcon = backIcon;
        this.emailLayout = emailLayout;
        this.jobLayout = jobLayout;
        this.incomeLayout = incomeLayout;
        this.industryLayout = industryLayout;
        this.positionLayout = positionLayout;
        this.companyLayout = companyLayout;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.addressInput = addressInput;
        this.industryInput = industryInput;
        this.positionInput = positionInput;
        this.companyInput = companyInput;
    }

    /**
     * Delegates with a null component, so no DataBindingComponent is supplied to the inflated
     * binding.
     */
    public static LoanEmergentContactBinding inflate(LayoutInflater inflater) {
        // result is not used; the binding is inflated without a component
        return inflateWithComponent(inflater, null);
    }

    public static LoanEmergentContactBinding inflateWithComponent(
            LayoutInflater inflater,
            Object component) {
        // Passes null as the parent and false for attaching, so the returned root has no parent
        // and the caller must add it to a window or view. The cast holds only if the layout's
        // binding class is this type or a subclass.
        return (LoanEmergentContactBinding)ViewDataBinding.inflateInternal(
                inflater,
                R.layout.loan_emergent_contact_activity,
                null,
                false,
                component);
    }

}
