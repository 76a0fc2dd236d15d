/*
 * Abstract holder for thirty-one views of a loan form layout, made up of check boxes, icons, rows,
 * a RecyclerView and text labels. Each view is set once in the constructor and exposed as a final
 * field. There is no inflate method and no binding logic, so the views arrive only through the
 * constructor arguments.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public abstract class LoanFormBinding extends ViewDataBinding {

    /**
     * Fields are declared in a different order from the constructor parameters, so check the
     * assignments below, not this list, to see which argument fills each field.
     */
    public final CheckBox agreeCheckBox;
    public final ImageView arrowIcon;
    public final RelativeLayout bankRow;
    public final TextView bankLabel;
    public final ImageView backIcon;
    public final LinearLayout footerRow;
    public final TextView footerText;
    public final RelativeLayout addressRow;
    public final TextView addressLabel;
    public final RelativeLayout cityRow;
    public final TextView cityLabel;
    public final ImageView closeIcon;
    public final ImageView helpIcon;
    public final RecyclerView itemList;
    public final ImageView clearIcon;
    public final LinearLayout idRow;
    public final TextView hintText;
    public final TextView idLabel;
    public final TextView nameLabel;
    public final LinearLayout nameRow;
    public final TextView noticeText;
    public final RelativeLayout occupationRow;
    public final TextView occupationLabel;
    public final LinearLayout phoneRow;
    public final TextView phoneLabel;
    public final CheckBox rememberCheckBox;
    public final TextView submitText;
    public final CheckBox smsCheckBox;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView infoIcon;


    /**
     * Arguments are positional and many share a type: three CheckBoxes, six ImageViews, four
     * LinearLayouts, four RelativeLayouts and thirteen TextViews. A swap between two of the same
     * type compiles and binds the wrong view.
     */
    public LoanFormBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            CheckBox agreeCheckBox,
            CheckBox rememberCheckBox,
            CheckBox smsCheckBox,
            TextView titleText,
            ImageView backIcon,
            TextView subtitleText,
            ImageView closeIcon,
            ImageView helpIcon,
            ImageView infoIcon,
            ImageView arrowIcon,
            ImageView clearIcon,
            LinearLayout nameRow,
            LinearLayout phoneRow,
            LinearLayout idRow,
            RelativeLayout bankRow,
            RelativeLayout addressRow,
            RelativeLayout cityRow,
            RelativeLayout occupationRow,
            RecyclerView itemList,
            TextView nameLabel,
            TextView phoneLabel,
            TextView idLabel,
            TextView bankLabel,
            TextView addressLabel,
            TextView cityLabel,
            TextView occupationLabel,
            TextView submitText,
            TextView hintText,
            TextView noticeText,
            LinearLayout footerRow,
            TextView footerText) {
        // localFieldCount is forwarded unchanged, and ViewDataBinding uses it to size its table of
        // observed local fields.
        super(bindingComponent, root, localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.rememberCheckBox = rememberCheckBox;
        this.smsCheckBox = smsCheckBox;
        // titleText is the fourth argument, placed between the CheckBoxes and backIcon rather than
        // grouped with the other TextViews, so it is easy to misplace.
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;
        this.infoIcon = infoIcon;
        this.arrowIcon = arrowIcon;
        this.clearIcon = clearIcon;
        this.nameRow = nameRow;
        this.phoneRow = phoneRow;
        this.idRow = idRow;
        this.bankRow = bankRow;
        this.addressRow = addressRow;
        this.cityRow = cityRow;
        this.occupationRow = occupationRow;
        this.itemList = itemList;
        this.nameLabel = nameLabel;
        this.phoneLabel = phoneLabel;
        this.idLabel = idLabel;
        this.bankLabel = bankLabel;
        this.addressLabel = addressLabel;
        this.cityLabel = cityLabel;
        this.occupationLabel = occupationLabel;
        this.submitText = submitText;
        this.hintText = hintText;
        this.noticeText = noticeText;
        this.footerRow = footerRow;
        // footerRow and footerText come last, after the trailing TextViews, so a new parameter
        // inserted before them shifts both.
        this.footerText = footerText;
    }

}
