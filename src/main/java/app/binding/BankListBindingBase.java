/*
 * Abstract data-binding base for the bank list. It keeps the empty-state layout, the add-bank row
 * and the list as final fields passed in by a subclass's constructor call. Component, root and
 * field count go straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The bank list's views. */
public abstract class BankListBindingBase extends ViewDataBinding {
    public final LinearLayout emptyData;
    public final LinearLayout llAddBank;
    public final RecyclerView rvBankList;

    protected BankListBindingBase(Object component, View root, int fieldCount, LinearLayout emptyData,
                                  LinearLayout llAddBank, RecyclerView rvBankList) {
        super(component, root, fieldCount);
        this.emptyData = emptyData;
        this.llAddBank = llAddBank;
        this.rvBankList = rvBankList;
    }
}
