/*
 * Facebook GraphRequest callback that forwards each completed response to
 * TokenManager.onMeRequestCompleted, with null as the first argument.
 */
package app.graph.tasks;

import com.facebook.GraphRequest;

public final class GraphRequestCallbackAdapter implements GraphRequest.Callback {

    public GraphRequestCallbackAdapter(GraphRequest.GraphJSONObjectCallback adapter) {
    }

    @Override
    public final void onCompleted(com.facebook.GraphResponse response) {
        TokenManager.onMeRequestCompleted(null, response);
    }
}
