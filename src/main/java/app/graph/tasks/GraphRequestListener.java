/*
 * Single-method listener handed a Facebook GraphRequest to handle.
 */
package app.graph.tasks;

import com.facebook.GraphRequest;

public interface GraphRequestListener {

    void handle(GraphRequest request);
}
