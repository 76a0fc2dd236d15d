/*
 * Each call() builds a new zzn named "internal.remoteConfig" whose work goes to a
 * RemoteConfigLoader bound to the stored ConfigHolder and app id.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class RemoteConfigFunction implements Callable {

  public final ConfigHolder owner;
  public final String appId;

  public RemoteConfigFunction(ConfigHolder config, String appId) {
    owner = config;
    this.appId = appId;
  }

  @Override
  public final Object call() {
    ConfigHolder config = owner;
    String appId = this.appId;
    return new com.google.android.gms.internal.measurement.zzn("internal.remoteConfig", new RemoteConfigLoader(config, appId));
  }
}
