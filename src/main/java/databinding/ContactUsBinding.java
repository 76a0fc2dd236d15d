/*
 * Fills the contact-us screen's hotline, WhatsApp and email texts from the static account config
 * when a view model is set. It also makes the WhatsApp text open a chat. The view model is only
 * stored; the texts do not depend on it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout mine_contact_us_ac (the screens' type; minebinding.MineContactUsAcBinding builds it). */
public abstract class ContactUsBinding extends ViewDataBinding {
    protected com.fenvirex.dompet.mine.viewmodel.VersionViewModel mViewModel;

    public com.fenvirex.dompet.mine.viewmodel.VersionViewModel getViewModel() {
        return mViewModel;
    }

    /** Shows the hotline, WhatsApp and email from the config; the WhatsApp number opens WhatsApp. */
    public void setViewModel(com.fenvirex.dompet.mine.viewmodel.VersionViewModel viewModel) {
        mViewModel = viewModel;
        TextView whatsapp = getRoot().findViewById(R.id.tv_contact_whatsapp);
        ((TextView) getRoot().findViewById(R.id.tv_contact_hotline)).setText(account.AppConfig.getCustomerServiceHotline());
        whatsapp.setText(account.AppConfig.getCustomerServiceWhatsapp());
        ((TextView) getRoot().findViewById(R.id.tv_contact_email)).setText(account.AppConfig.getCustomerServiceEmail());
        // The click reads the number from the view's text at tap time. So whatever the text shows
        // then is what opens, not necessarily the value set here.
        whatsapp.setOnClickListener(v -> app.route.RouteNavigator.openWhatsApp(v.getContext(), whatsapp.getText().toString()));
    }

    protected ContactUsBinding(View root) {
        super(null, root, 0);
    }
}
