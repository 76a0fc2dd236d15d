/*
 * Wraps the included permission_texts layout: bind hands its root to the private constructor,
 * which looks up the seven text views and the divider once by id and keeps them in final fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.nigeria.quickash.R;

/** Binding of layout permission_texts, included by the permission dialog. */
public class PermissionTextsBinding {
    public final View root;
    public final TextView tipView;
    public final TextView cameraView;
    public final TextView smsView;
    public final TextView deviceView;
    public final TextView locationView;
    public final TextView calendarView;
    public final TextView othersView;
    public final View divider;

    private PermissionTextsBinding(View root) {
        this.root = root;
        tipView = root.findViewById(R.id.tip_view);
        cameraView = root.findViewById(R.id.camera_view);
        smsView = root.findViewById(R.id.sms_view);
        deviceView = root.findViewById(R.id.device_view);
        locationView = root.findViewById(R.id.location_view);
        calendarView = root.findViewById(R.id.calendar_view);
        othersView = root.findViewById(R.id.others_view);
        divider = root.findViewById(R.id.divider);
    }

    /**
     * Each call builds a new wrapper with fresh lookups; nothing is cached on the view, and any id
     * missing under root leaves its field null.
     */
    public static PermissionTextsBinding bind(View root) {
        return new PermissionTextsBinding(root);
    }
}
