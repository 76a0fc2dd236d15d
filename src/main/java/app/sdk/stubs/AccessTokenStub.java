/*
 * Empty final class implementing TokenHandler that adds no members of its own.
 */
package app.sdk.stubs;

import sdk.TokenHandler;

public final class AccessTokenStub implements TokenHandler {
}
