package app.graph.tasks;

import com.facebook.GraphRequest;

public final class GraphRequestCallbackAdapter implements GraphRequest.mmMMM3_2 {

    /**
     * The adapter argument is ignored.
     */
    public GraphRequestCallbackAdapter(GraphRequest.M3mm3M_2 adapter) {
    }

    @Override
    public final void M8MM3(GraphResult graphRequest) {
        // Passes null first, then the result.
        GraphRequest.mm8mm_2.mmMMM3(null, graphRequest);
    }
}
