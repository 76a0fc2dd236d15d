/*
 * Supplies, through Callable, a new zzt built from the held ConfigHolder's settings each time
 * call() runs.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzt;

import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {

    public final ConfigHolder config;

    public ConfigCallable(ConfigHolder config) {
        this.config = config;
    }

    @Override
    public final Object call() {
        // Settings are read when call() runs rather than at construction, so the value current at
        // that moment is used.
        return new zzt(config.settings);
    }
}
