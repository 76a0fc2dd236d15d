package util;

import android.content.Context;

/** Per-view cache of the liveness view; recycle drops what it holds. */
public class FrameCache {
    public Context context;

    public FrameCache(Context context) {
        this.context = context;
    }

    public void recycle() {
        this.context = null;
    }
}
