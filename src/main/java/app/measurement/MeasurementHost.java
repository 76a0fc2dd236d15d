package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/*
 * The measurement runtime these copied tasks run in. Their real counterparts in firebase-analytics 21.3.0
 * (measurement.internal zzgd, zzik, zzlh, zzjz, zzf, zzgx, zzku, zzan ...) are package-private, so no served
 * class can be named here: each type below has only the members the tasks call, and the runtime that would
 * run them supplies the work (abstract members); the helpers the tracker builds itself hand their work to it.
 */

/** The measurement service host (zzlh): runs tasks and sends events. */
public abstract class MeasurementHost {
    abstract void prepare();
    abstract void dispatch(Runnable task);
    abstract void finish();
    abstract MeasurementService getMeasurementService();
    abstract ConsentSettings getConsentSettings();
    abstract void recordEvent(zzau event, String name);
    abstract AppContext runtime();
    abstract TaskQueue getTaskQueue();

    /** The runtime, when the host has one. */
    static AppContext getHostOrNull(MeasurementHost host) {
        return host.runtime();
    }
}

interface MeasurementService {
    zzau logEvent(String name, String errorName, Bundle params, String origin, int source, boolean internal, boolean critical);
}

interface TaskQueue {
    void enqueue(Runnable task);
}

interface TaskFactory {
}

/** A named runtime switch (zzef); the two holders below name the ones the tasks read. */
final class Flag {
    final String name;

    Flag(String name) {
        this.name = name;
    }
}

final class FeatureFlags {
    static final Flag SESSION_FLAG = new Flag("measurement.session_start_on_resume");
    static final Flag QUERY_FLAG = new Flag("measurement.query_value");
}

final class ConsentKind {
    static final Flag VALUE_FLAG = new Flag("measurement.consent_value");
    static final Flag CONFIG_FLAG = new Flag("measurement.consent_compare");
}

interface Logger {
    DebugLogger getDebugLogger();

    WarningLogger getWarningLogger();
}

interface DebugLogger {
    void logTimed(String message, long time);
}

interface WarningLogger {
    void logWarning(String message, String value);
}

interface LevelLogger {
    Level warn();

    Level info();

    interface Level {
        void log(String message);

        void log(String message, Object value);
    }
}

interface Features {
    boolean isFlagEnabled(String appId, Flag flag);

    boolean isEnabled();
}

interface Config {
    Object lessOrEqual(String appId, Flag flag);

    boolean isEnabled(String appId, Flag flag);

    Object readValue(String appId, Flag flag);
}

interface Identity {
    String getId();
}

/** The core runtime (zzgd) as the frontend sees it. */
abstract class Runtime {
    abstract Config getConfig();
    abstract Identity getState();
    abstract Identity getIdentity();
}

final class SessionState {
    Switch trackingEnabled;

    interface Switch {
        boolean getEnabled();
    }
}

interface Settings {
    long getFlushInterval();
}

interface Clock {
    long now();
}

interface Analytics {
    void endSessionAt(long time);
}

/** The runtime context of the tracker and storage (zzgd) and of the consent tasks (zzik). */
abstract class AppContext {
    Runtime host;

    abstract Logger getLogger();
    abstract Features getFeatures();
    abstract SessionState getSessionState();
    abstract boolean needsFlush();
    abstract Settings getSettings();
    abstract Executor taskExecutor();
    abstract void setup();
    abstract Clock clock();
    abstract Analytics analytics();
    abstract void checkOnWorkerThread();
    abstract void recordEvent(ConsentSettings consent);
    abstract void updateTimestamp(long time, boolean persist);
    abstract void setMeasurementEnabled(Boolean enabled, boolean persist);
    abstract void applyConsent(ConsentSettings consent, long time, boolean b1, boolean b2);
    abstract void compareConsent(ConsentSettings now, ConsentSettings before);
    abstract void scheduleFlush(long delayMs, boolean now);
    abstract void onPause(long time);
    abstract void cancelPause();
    abstract void onSessionTimer(boolean start, long time);
    abstract void startSession(boolean b1, boolean b2, long time);

    static void applyFlag(AppContext context, Boolean enabled, boolean persist) {
        context.setMeasurementEnabled(enabled, persist);
    }

    static void handleEvent(AppContext context, ConsentSettings consent, long time, boolean b1, boolean b2) {
        context.applyConsent(consent, time, b1, b2);
    }

    static void copyEvent(AppContext context, ConsentSettings now, ConsentSettings before) {
        context.compareConsent(now, before);
    }
}

/** The frontend (zzik) as the deferred tasks see it. */
abstract class AppService {
    Runtime runtime;
    ResetHandler resetHandler;
    ServiceContext context;

    abstract void logEvent(String name, String origin, Object value, long time);
    abstract void logEvent(String name, String origin, long time, Bundle params, boolean internal, boolean critical, boolean persisted, String appId);
    abstract void resetSession(long time, boolean b);

    interface ResetHandler {
        void reset();
    }
}

interface ServiceContext {
    DeferredState getDeferredState();

    ServiceSettings settings();

    LevelLogger logger();

    interface DeferredState {
        void reset(AtomicReference reference);
    }

    final class ServiceSettings {
        final AtomicLong timeout = new AtomicLong();
    }
}

/** A component of the runtime (zzf). */
abstract class ComponentBase {
    final AppContext context;

    ComponentBase(AppContext context) {
        this.context = context;
    }

    final void checkThread() {
        context.checkOnWorkerThread();
    }

    abstract boolean isSessionActive();
}

/** The tracker's flush timer: hands the delay to the runtime. */
final class FlushScheduler {
    final ActivityLifecycleTracker owner;

    FlushScheduler(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    void schedule(long delayMs, boolean now) {
        owner.context.scheduleFlush(delayMs, now);
    }
}

/** The tracker's pause timer. */
final class PauseTimer {
    final ActivityLifecycleTracker owner;

    PauseTimer(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    void start(long time) {
        owner.context.onPause(time);
    }

    void cancel() {
        owner.context.cancelPause();
    }
}

/** The tracker's session timer. */
final class SessionManager {
    final ActivityLifecycleTracker app;

    SessionManager(ActivityLifecycleTracker app) {
        this.app = app;
    }

    void start(long time) {
        app.context.onSessionTimer(true, time);
    }

    void stop(long time) {
        app.context.onSessionTimer(false, time);
    }

    void startSession(boolean b1, boolean b2, long time) {
        app.context.startSession(b1, b2, time);
    }
}

/** The session store a session task belongs to (zzgy). */
interface SessionStore {
}

/** A timed session task (zzan). */
abstract class SessionTask {
    final SessionStore store;

    SessionTask(SessionStore store) {
        this.store = store;
    }

    abstract void endSession();
}

/** A storage component (zzgx). */
abstract class BaseStorage {
    final AppContext context;

    BaseStorage(AppContext context) {
        this.context = context;
    }

    final void prepare() {
        context.checkOnWorkerThread();
    }

    abstract boolean isEnabled();
}

/** A helper of the service host (zzku). */
abstract class BaseHelper {
    final MeasurementHost host;

    BaseHelper(MeasurementHost host) {
        this.host = host;
    }

    abstract boolean isEnabled();
}

/** Receives a fetch result (zzgb). */
final class ResultListener {
    final Handler delegate;

    ResultListener(Handler delegate) {
        this.delegate = delegate;
    }

    interface Handler {
        void handleResponse(String name, int status, Exception exception, byte[] body, Map headers);
    }
}

/** The connection to the measurement service. */
interface ServiceConnection {
}

/** Sends events and properties to the measurement service (zzjz). */
abstract class EventSender {
    ServiceContext context;

    abstract ServiceConnection connection();
    abstract void release();
    abstract void sendEvent(ServiceConnection connection, zzau event, zzq request);
    abstract void sendProperty(ServiceConnection connection, zzac property, zzq request);

    static ServiceConnection getServiceConnection(EventSender sender) {
        return sender.connection();
    }

    static void releaseConnection(EventSender sender) {
        sender.release();
    }
}

/** Processes and stores events in the service (zzkt and its parts). */
abstract class EventProcessor {
    Resolver resolver;
    Dispatcher dispatcher;
    Storage storage;

    abstract zzau prepareEvent(zzau event, zzq request);
    abstract void handleEvent(zzau event, zzq request);

    static Resolver resolve(EventProcessor processor) {
        return processor.resolver;
    }

    static Dispatcher getDispatcher(EventProcessor processor) {
        return processor.dispatcher;
    }

    static Storage getStorage(EventProcessor processor) {
        return processor.storage;
    }

    interface Resolver {
        void clearPending();

        void storeNew(zzac property, zzq request);

        void updateExisting(zzac property, zzq request);
    }

    interface Dispatcher {
        void prepare();

        void processEvent(String name, zzq request);

        void handleEvent(zzlk attribute, zzq request);
    }

    interface Storage {
        void begin();

        void storeEvent(zzau event, String origin);
    }
}

/** Uploads queued records. */
abstract class UploadController {
    abstract void upload(EventRecord record);
    abstract void dispatch(Object data);

    static void process(UploadController controller, EventRecord record) {
        controller.upload(record);
    }
}

final class EventRecord {
    final Object data;

    EventRecord(Object data) {
        this.data = data;
    }
}

/** The interceptor a service sets (the SDK's zzo): wraps the app's handler. */
final class ServiceEvent {
    final zzci handler;

    ServiceEvent(zzci handler) {
        this.handler = handler;
    }
}

/** The config holder the internal functions read (zzfu). */
abstract class ConfigHolder {
    zzr settings;

    abstract Object appMetadata(String appId) throws Exception;
    abstract String remoteConfig(String appId, String key);
}

/** Builds "internal.appMetadata" for an app (zzfn). */
final class AppMetadataLoader implements Callable {
    final ConfigHolder holder;
    final String appId;

    AppMetadataLoader(ConfigHolder holder, String appId) {
        this.holder = holder;
        this.appId = appId;
    }

    @Override
    public Object call() throws Exception {
        return holder.appMetadata(appId);
    }
}

/** Reads "internal.remoteConfig" values of an app (zzft). */
final class RemoteConfigLoader implements zzo {
    final ConfigHolder holder;
    final String appId;

    RemoteConfigLoader(ConfigHolder holder, String appId) {
        this.holder = holder;
        this.appId = appId;
    }

    @Override
    public String zza(String key) {
        return holder.remoteConfig(appId, key);
    }
}
