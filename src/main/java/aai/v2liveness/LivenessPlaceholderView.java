/*
 * Declares an empty, package-private SpanUtils subclass whose no-argument constructor does
 * nothing.
 */
package aai.v2liveness;

import logging.SpanUtils;

class LivenessPlaceholderView extends SpanUtils {

    public LivenessPlaceholderView() {
    }
}
