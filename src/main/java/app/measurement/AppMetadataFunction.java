/*
 * Each call() builds a new zzu named "internal.appMetadata" whose work goes to an
 * AppMetadataLoader bound to the stored ConfigHolder and app id.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzu;

import java.util.concurrent.Callable;

public final class AppMetadataFunction implements Callable {

  public final ConfigHolder owner;
  public final String appId;

  public AppMetadataFunction(ConfigHolder owner, String name) {
    this.owner = owner;
    appId = name;
  }

  @Override
  public final Object call() {
    ConfigHolder instance = owner;
    String name = appId;
    return new zzu("internal.appMetadata", new AppMetadataLoader(instance, name));
  }
}
