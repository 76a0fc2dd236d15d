/*
 * Callback for one event, identified by origin and name, with its parameters in a Bundle.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener {

  void onEvent(String origin, String name, Bundle params);

}
