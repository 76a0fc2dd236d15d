/*
 * Connects the SMS code screen to an SmsViewModel in code: setViewModel shows the stored login
 * phone, feeds each code and invitation change into the model, and sends the send and submit taps
 * to sendCode and verify.
 */
package loginbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import account.SessionStore;
import com.fenvirex.dompet.login.viewmodel.SmsViewModel;
import com.fenvirex.dompet.login.widget.verifycode.VerifyCodeDataAdapter;

/** login_ac_sms: the code and invitation fields feed the view model; Send and Submit run its actions. */
public class LoginAcSmsBinding extends databinding.LoginInputCodeBinding {
    public LoginAcSmsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public void setViewModel(SmsViewModel viewModel) {
        mViewModel = viewModel;
        // The phone is read from SessionStore, not the model, and edits to it go nowhere.
        phoneEdit.setText(SessionStore.INSTANCE.getLoginPhone());
        VerifyCodeDataAdapter.bindInverseListener(verifyCodeLayout,
                () -> viewModel.getVerifyCode().setValue(VerifyCodeDataAdapter.getVerifyCode(verifyCodeLayout)));
        VerifyCodeDataAdapter.setSendClickListener(verifyCodeLayout, v -> viewModel.sendCode());
        TextChange.bind(invitationEdit, viewModel.getInvitationCodeEvent()::setValue);
        submitButton.setOnClickListener(v -> viewModel.verify());
    }
}
