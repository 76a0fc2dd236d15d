/*
 * Helper bound to a measurement host that reports itself disabled and whose static lookup cannot
 * return.
 */
package app.measurement;

public final class UnsupportedStorage extends BaseHelper {

  public UnsupportedStorage(MeasurementHost host) {
    super(host);
  }

  /**
   * Always throws SecurityException and never returns a value.
   */
  public static final String unsupported(String x, String y) {
    throw new SecurityException("This implementation should not be used.");
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }
}
