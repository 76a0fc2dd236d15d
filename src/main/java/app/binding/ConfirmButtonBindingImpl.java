/*
 * Implements ConfirmButtonBinding for the live-detection layout. It passes the confirm button
 * found in the root to the superclass and tags the root with this binding. setHolder only stores
 * the holder and rebinds no view.
 */
package app.binding;

import android.view.View;

import com.fenvirex.dompet.sdk.ui.ProtocolTextHolder;
import com.nigeria.quickash.R;

/** ConfirmButtonBinding over layout fragment_live_detection: the holder is the intro page. */
public class ConfirmButtonBindingImpl extends ConfirmButtonBinding {
    public ProtocolTextHolder holder;

    public ConfirmButtonBindingImpl(View root) {
        super(null, root, 0, root.findViewById(R.id.confirm_button));
        setRootTag(root);
    }

    @Override
    public void setHolder(ProtocolTextHolder holder) {
        this.holder = holder;
    }
}
