package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

/** The application steps' included Next button (layout loan_include_next). */
public class IncludedFormBinding extends ViewDataBinding {
    public final View btnNext;

    public IncludedFormBinding(View root) {
        super(null, root, 0);
        btnNext = root.findViewById(R.id.btn_next);
    }
}
