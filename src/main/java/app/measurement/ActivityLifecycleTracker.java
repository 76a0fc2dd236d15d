/*
 * Handles activity resume and pause for measurement. On resume, it may start the session timer,
 * cancels the pause timer and, if the context needs a flush, schedules one. On pause, it starts
 * the pause timer and, when features are enabled, stops the session timer. The constructor creates
 * all three helpers with this tracker as owner, and both callbacks create the main-looper handler
 * on first use before doing their work.
 */
package app.measurement;

import android.os.Handler;
import android.os.Looper;

public final class ActivityLifecycleTracker extends ComponentBase {

    public final FlushScheduler flushTask;
    public final PauseTimer pauseTimer;
    public final SessionManager sessionTimer;
    public Handler handler;
    /**
     * Starts true and is read or written only after checkThread; on resume it matters only when
     * the session flag is on.
     */
    public boolean isActive;

    public ActivityLifecycleTracker(AppContext context) {
        super(context);
        this.isActive = true;
        this.flushTask = new FlushScheduler(this);
        this.sessionTimer = new SessionManager(this);
        this.pauseTimer = new PauseTimer(this);
    }


    public final boolean isResumed() {
        this.checkThread();
        return this.isActive;
    }

    public final void setResumed(boolean value) {
        this.checkThread();
        this.isActive = value;
    }

    public static void onActivityResumed(ActivityLifecycleTracker tracker, long timeMs) {
        tracker.checkThread();
        tracker.ensureHandler();
        Logger logger = tracker.context.getLogger();
        DebugLogger debugLogger = logger.getDebugLogger();
        debugLogger.logTimed("Activity resumed, time", timeMs);
        // With the session flag on, the timer starts if features are enabled or the tracker is
        // marked resumed; with it off, the session state's tracking setting takes the place of the
        // resumed check.
        if (tracker.context.getFeatures().isFlagEnabled(null, FeatureFlags.SESSION_FLAG)) {
            if (tracker.context.getFeatures().isEnabled() || tracker.isActive) {
                tracker.sessionTimer.start(timeMs);
            }
        } else if (tracker.context.getFeatures().isEnabled() || tracker.context.getSessionState().trackingEnabled.getEnabled()) {
            tracker.sessionTimer.start(timeMs);
        }
        // Cancels the pause timer that onActivityPaused starts.
        tracker.pauseTimer.cancel();
        FlushScheduler flushTask = tracker.flushTask;
        flushTask.owner.checkThread();
        // Schedules a flush with the settings' flush interval and false, but only when the context
        // reports one is needed.
        if (flushTask.owner.context.needsFlush()) {
            flushTask.schedule(flushTask.owner.context.getSettings().getFlushInterval(), false);
        }
    }

    public final void ensureHandler() {
        this.checkThread();
        // Created once on first use and then reused; it is always bound to the main looper,
        // whatever thread calls this.
        if (this.handler == null) {
            this.handler = new com.google.android.gms.internal.measurement.zzby(Looper.getMainLooper());
        }
    }

    public static void onActivityPaused(ActivityLifecycleTracker tracker, long timeMs) {
        tracker.checkThread();
        tracker.ensureHandler();
        Logger logger = tracker.context.getLogger();
        DebugLogger debugLogger = logger.getDebugLogger();
        debugLogger.logTimed("Activity paused, time", timeMs);
        tracker.pauseTimer.start(timeMs);
        if (tracker.context.getFeatures().isEnabled()) {
            tracker.sessionTimer.stop(timeMs);
        }
    }

    @Override
    public final boolean isSessionActive() {
        return false;
    }

    public static Handler getHandler(ActivityLifecycleTracker tracker) {
        return tracker.handler;
    }

    public static void prepareHandler(ActivityLifecycleTracker tracker) {
        tracker.ensureHandler();
    }


}
