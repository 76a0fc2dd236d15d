package protocol;

import android.text.TextUtils;

public class ProtocolTextHolder {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
