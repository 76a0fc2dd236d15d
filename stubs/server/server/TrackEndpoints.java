// Part of the backend stand-in (stubs/server): the app's own tracking upload (TrackKit's "track/report", a JSON body
// {"tag", "channel", "events": [...]}) and the device data upload (GrabDataManager's "uploadDeviceInfo"). Both are
// recorded as received, for the backend's (and the tests') reading.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackEndpoints {
    /** Every tracked event received, in arrival order, with the report's tag and channel added. */
    public static final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    /** The latest device data per device id. */
    public static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    public static void register(BackendServer server) {
        Gson gson = new Gson();
        server.endpoint("track/report", params -> {
            Map<String, Object> report = gson.fromJson(params.get("body"), new TypeToken<Map<String, Object>>() {}.getType());
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> received = (List<Map<String, Object>>) report.get("events");
            if (received == null || received.isEmpty()) throw new BackendServer.ApiException("no events");
            for (Map<String, Object> event : received) {
                event.put("tag", report.get("tag"));
                event.put("channel", report.get("channel"));
                events.add(event);
            }
            return received.size();
        });
        server.endpoint("uploadDeviceInfo", params -> {
            String deviceId = params.get("deviceId");
            if (deviceId == null || deviceId.isEmpty()) throw new BackendServer.ApiException("deviceId is required");
            devices.computeIfAbsent(deviceId, k -> new ConcurrentHashMap<>()).putAll(params);
            return null;
        });
    }
}
