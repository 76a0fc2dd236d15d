/*
 * Null-safe equality: the same reference, including two nulls, is equal, and a null first against
 * a non-null second is not.
 */
package app.measurement;

public abstract class ObjectUtils {

  public static boolean equal(Object first, Object second) {
    boolean result = true;
    if (first != second) {
      if (first != null) {
        if (!first.equals(second)) {
          result = false;
        }
      } else {
        result = false;
      }
    }
    return result;
  }
}
