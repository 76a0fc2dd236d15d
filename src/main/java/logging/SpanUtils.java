/*
 * A class with no fields or methods beyond its empty constructor.
 */
package logging;

public class SpanUtils {
    public SpanUtils() {
    }
}
