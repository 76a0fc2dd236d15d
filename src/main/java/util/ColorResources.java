package util;

import android.content.Context;

/** Per-view cache of the liveness view; recycle drops what it holds. */
public class ColorResources {
    public Context context;

    public ColorResources(Context context) {
        this.context = context;
    }

    public void recycle() {
        this.context = null;
    }
}
