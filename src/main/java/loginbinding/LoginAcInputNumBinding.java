/*
 * Connects the phone input screen to an InputNumViewModel in code; each setViewModel call adds
 * another observer and text watcher.
 */
package loginbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvirex.dompet.login.viewmodel.InputNumViewModel;

/** login_ac_input_num: the phone field follows viewModel.phoneState both ways; Next runs viewModel.next(). */
public class LoginAcInputNumBinding extends databinding.ActivityInputNumBinding {
    public LoginAcInputNumBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public void setViewModel(InputNumViewModel viewModel) {
        mViewModel = viewModel;
        viewModel.getPhoneState().observeForever(phone -> {
            // The equality check ends the loop: setText fires the watcher below, which sets
            // phoneState to the same text, whose observer then finds them equal and stops.
            if (!String.valueOf(phoneInput.getText()).equals(phone)) phoneInput.setText(phone);
        });
        TextChange.bind(phoneInput, viewModel.getPhoneState()::setValue);
        nextButton.setOnClickListener(v -> viewModel.next());
    }
}
