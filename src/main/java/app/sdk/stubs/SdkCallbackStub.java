/*
 * Empty final class implementing SdkCallback that adds no members of its own.
 */
package app.sdk.stubs;

import sdk.SdkCallback;

public final class SdkCallbackStub implements SdkCallback {
}
