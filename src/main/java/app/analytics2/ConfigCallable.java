package app.analytics2;

import com.google.android.gms.internal.measurement.zzt;

import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {

    public final app.analytics2.ConfigHolder $config;

    public ConfigCallable(app.analytics2.ConfigHolder config) {
        this.$config = config;
    }

    @Override
    public final Object call() {
        app.analytics2.ConfigHolder holder = $config;
        return new zzt(holder.settings);
    }
}
