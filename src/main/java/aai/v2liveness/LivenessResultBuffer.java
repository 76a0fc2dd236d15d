package aai.v2liveness;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static buffers that turn pending DetectionLogEntry items and three lists into JSON arrays.
 */
class LivenessResultBuffer {
    public static CopyOnWriteArrayList pendingItems = new CopyOnWriteArrayList();
    public static JSONArray resultArray = new JSONArray();

    public static JSONArray firstArray = new JSONArray();
    public static JSONArray secondArray = new JSONArray();
    public static JSONArray thirdArray = new JSONArray();

    public static void buildResultArray() {
        // Replaced rather than cleared, so arrays returned earlier keep their contents.
        resultArray = new JSONArray();
        try {
            int totalItems = pendingItems.size();
            for (int i = 0; i < totalItems; i++) {
                // The size is rechecked each pass because another thread may shrink the list, and
                // get on a missing index would throw.
                if (i < pendingItems.size()) {
                    DetectionLogEntry entry = (DetectionLogEntry) pendingItems.get(i);
                    if (entry != null) {
                        try {
                            JSONObject jsonObj = new JSONObject();
                            // eventValue is stored as warnCode and eventKey as base64FileString.
                            // putOpt leaves out null values.
                            jsonObj.putOpt("warnCode", entry.eventValue);
                            jsonObj.putOpt("base64FileString", entry.eventKey);
                            resultArray.put(jsonObj);
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Pending items are always cleared, including entries that failed to convert.
            pendingItems.clear();
        }
    }

    public static void resetAll() {
        pendingItems.clear();
        resultArray = new JSONArray();
        firstArray = new JSONArray();
        secondArray = new JSONArray();
        thirdArray = new JSONArray();
    }

    public static JSONArray getResultArray() {
        return resultArray;
    }

    @SuppressWarnings("unchecked")
    public static void fillArrays(ArrayList list1, ArrayList list2, ArrayList list3) {
        // Each list has its own try, so a failure in one leaves the others alone. A null list
        // keeps the previous array, and a failed copy keeps the elements put so far.
        try {
            if (list1 != null) {
                firstArray = new JSONArray();
                for (int i = 0; i < list1.size(); i++) {
                    firstArray.put(list1.get(i));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (list2 != null) {
                secondArray = new JSONArray();
                for (int i = 0; i < list2.size(); i++) {
                    secondArray.put(list2.get(i));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (list3 != null) {
                thirdArray = new JSONArray();
                for (int i = 0; i < list3.size(); i++) {
                    thirdArray.put(list3.get(i));
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void addItem(DetectionLogEntry entry) {
        pendingItems.add(entry);
    }

    public LivenessResultBuffer() {}
}
