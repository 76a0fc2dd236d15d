/*
 * Empty final class implementing RequestHandler that adds no members of its own.
 */
package app.sdk.stubs;

import sdk.RequestHandler;

public final class GraphRequestStub implements RequestHandler {
}
