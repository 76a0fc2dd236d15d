/*
 * Receives the start, the success with its result and biometric data string, the failure and the
 * finish of a face data request.
 */
package aai.v2liveness.impl;

import aai.v2liveness.http.entity.ResultEntity;

public interface LivenessGetFaceDataCallback {
    void onGetFaceDataStart();

    void onGetFaceDataSuccess(ResultEntity result, String biometricData);

    void onGetFaceDataFailed(ResultEntity result);

    void onFinish();
}
