/*
 * Buffers liveness result data in static fields. addItem queues DetectionLogEntry objects in a
 * copy-on-write list, and buildResultArray turns the queue into a fresh JSON array and empties it.
 * fillArrays copies three caller lists into their JSON arrays. resetAll empties the queue and all
 * four arrays.
 */
package aai.v2liveness;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LivenessResultBuffer {
    public static CopyOnWriteArrayList pendingItems = new CopyOnWriteArrayList();
    public static JSONArray resultArray = new JSONArray();

    public static JSONArray blinkPhotoArray = new JSONArray();
    public static JSONArray blinkFaceArray = new JSONArray();
    public static JSONArray mouthPhotoArray = new JSONArray();

    /**
     * Each call replaces resultArray, so an earlier result is dropped. A null entry is skipped,
     * and one that fails to convert is left out while the loop goes on. The finally block empties
     * the queue even if an exception stops the loop, so queued entries are not kept for another
     * try.
     */
    public static void buildResultArray() {
        resultArray = new JSONArray();
        try {
            int totalItems = pendingItems.size();
            for (int i = 0; i < totalItems; i++) {
                // Re-checks the size read before the loop in case the list shrank meanwhile.
                if (i < pendingItems.size()) {
                    DetectionLogEntry entry = (DetectionLogEntry) pendingItems.get(i);
                    if (entry != null) {
                        try {
                            JSONObject jsonObj = new JSONObject();
                            // The key is stored as warnCode and the content as base64FileString.
                            // putOpt leaves out null values.
                            jsonObj.putOpt("warnCode", entry.key);
                            jsonObj.putOpt("base64FileString", entry.content);
                            resultArray.put(jsonObj);
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            pendingItems.clear();
        }
    }

    public static void resetAll() {
        pendingItems.clear();
        resultArray = new JSONArray();
        blinkPhotoArray = new JSONArray();
        blinkFaceArray = new JSONArray();
        mouthPhotoArray = new JSONArray();
    }

    public static JSONArray getResultArray() {
        return resultArray;
    }

    /**
     * Each list is handled on its own. A null list keeps the previous array, a non-null one
     * replaces it, and an exception partway leaves the new array with the items put so far.
     */
    @SuppressWarnings("unchecked")
    public static void fillArrays(ArrayList blinkPhotos, ArrayList blinkFaces, ArrayList mouthPhotos) {
        try {
            if (blinkPhotos != null) {
                blinkPhotoArray = new JSONArray();
                for (int i = 0; i < blinkPhotos.size(); i++) {
                    blinkPhotoArray.put(blinkPhotos.get(i));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (blinkFaces != null) {
                blinkFaceArray = new JSONArray();
                for (int i = 0; i < blinkFaces.size(); i++) {
                    blinkFaceArray.put(blinkFaces.get(i));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (mouthPhotos != null) {
                mouthPhotoArray = new JSONArray();
                for (int i = 0; i < mouthPhotos.size(); i++) {
                    mouthPhotoArray.put(mouthPhotos.get(i));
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
