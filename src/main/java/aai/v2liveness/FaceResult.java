package aai.v2liveness;

import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Face metrics of one frame, from the native detector's faceInfo. faceRect and expandedRect are
 * fractions of the frame, boundingBox is in frame pixels.
 */
public class FaceResult {
    public float mouthValue;
    public float yaw;
    public float pitch;
    public float roll;
    public float leftEye;
    public float rightEye;
    public RectF faceRect;
    public RectF expandedRect;
    public RectF boundingBox;

    public float getEyeAverage() {
        return (leftEye + rightEye) / 2f;
    }

    public static class Parser {
        /** faceInfo: {mouth, yaw, pitch, roll, leftEye, rightEye, rect:[l,t,r,b] fractions, box:[l,t,r,b] px}. */
        public static FaceResult parse(JSONObject json) throws Exception {
            FaceResult face = new FaceResult();
            face.mouthValue = (float) json.getDouble("mouth");
            face.yaw = (float) json.optDouble("yaw", 0);
            face.pitch = (float) json.optDouble("pitch", 0);
            face.roll = (float) json.optDouble("roll", 0);
            face.leftEye = (float) json.getDouble("leftEye");
            face.rightEye = (float) json.getDouble("rightEye");
            face.faceRect = rect(json.getJSONArray("rect"));
            face.boundingBox = rect(json.getJSONArray("box"));
            // The expanded crop adds a fifth of the face size on each side, kept inside the frame.
            float dx = face.faceRect.width() / 5f;
            float dy = face.faceRect.height() / 5f;
            face.expandedRect = new RectF(Math.max(0f, face.faceRect.left - dx), Math.max(0f, face.faceRect.top - dy),
                    Math.min(1f, face.faceRect.right + dx), Math.min(1f, face.faceRect.bottom + dy));
            return face;
        }

        static RectF rect(JSONArray values) throws Exception {
            return new RectF((float) values.getDouble(0), (float) values.getDouble(1), (float) values.getDouble(2), (float) values.getDouble(3));
        }
    }
}
