package ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    /** Shows the toast on the main thread, whatever thread calls. */
    public static void show(final Toast toast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    toast.show();
                }
            });
        }
    }
}
