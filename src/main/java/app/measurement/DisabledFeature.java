/*
 * A BaseStorage whose isEnabled reports false whatever the context.
 */
package app.measurement;

public final class DisabledFeature extends BaseStorage {

  public DisabledFeature(AppContext context) {
    super(context);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }
}
