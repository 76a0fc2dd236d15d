package logging;

import android.content.Context;

/**
 * Describes where a component's crash logs go: tag, version and file suffix.
 */
public abstract class CrashTracker {
    public Context context;

    public CrashTracker(Context context) {
        this.context = context;
    }

    public abstract String getTag();

    public abstract String getVersion();

    public abstract String getFileSuffix();
}
