/*
 * Configures the shared WifiBluetoothScanner for liveness risk reports: it supplies the
 * application context, a ".rsk" file extension, version "1.0" and a fixed app id, and hands record
 * building to RiskInfoSink. Each report carries the session token, success flag and result code
 * held by LivenessBitmapCache.
 */
package aai.v2liveness;

import app.scan.WifiBluetoothScanner;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.AppHolder;

class RiskInfoReport extends WifiBluetoothScanner {

    @Override
    public Context getContext() {
        return AppHolder.getApplication();
    }

    @Override
    public String getFileExtension() {
        return ".rsk";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void prepareScan() {
    }

    @Override
    public Map getExtraParams() {
        Map map = new HashMap<>();
        // Concatenation turns the token and the result code into strings, so a null token is
        // stored as "null"; isSuccess is stored as returned.
        map.put("liveness_id", LivenessBitmapCache.getSessionToken() + "");
        map.put("liveness_success", LivenessBitmapCache.isSuccess());
        map.put("liveness_error_code", LivenessBitmapCache.getResultCode() + "");
        return map;
    }

    @Override
    public String buildRecord(String appId, String appKey, String wifiId, String extras, long location, long lastReportTime) {
        return RiskInfoSink.buildRecord(appId, appKey, wifiId, extras, location, lastReportTime);
    }

    @Override
    public String getAppId() {
        return "LIVENESS_RISK_INFO";
    }

    public RiskInfoReport() {
    }
}
