/*
 * Builds one network-environment record for each sendResult call from the subclass's hooks and
 * writes it to a new file in the app's files directory. sendResult calls prepareScan first, then
 * passes buildRecord the app id, getVersion, the connected Wi-Fi BSSID, the extra parameters as
 * JSON, and the previous report time. It then moves lastReportTime to now and uses that time in
 * the file name. Any exception ends the call silently.
 */
package app.scan;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import scan.ServiceJob;

/**
 * Collects the device's network environment into a record and keeps it as a file
 * (getFileExtension) in the app's files dir.
 */
public abstract class WifiBluetoothScanner extends ServiceJob {
    /**
     * Milliseconds of the previous record, 0 before the first one; buildRecord gets it before it
     * is replaced.
     */
    public long lastReportTime;

    public WifiBluetoothScanner() {
    }

    public abstract Context getContext();

    public abstract String getFileExtension();

    public abstract String getVersion();

    public abstract void prepareScan();

    public abstract Map getExtraParams();

    public abstract String buildRecord(String appId, String appKey, String wifiId, String extras, long location, long lastReportTime);

    public abstract String getAppId();

    @Override
    public void sendResult(Object arg) {
        try {
            prepareScan();
            Context context = getContext();
            // The location argument is 0 on every call, and lastReportTime still holds the
            // previous call's time here.
            String record = buildRecord(getAppId(), getVersion(), wifiId(context), new JSONObject(getExtraParams()).toString(), 0L, lastReportTime);
            lastReportTime = System.currentTimeMillis();
            // With app id x, time 1000 and extension .txt, the file is x_1000.txt.
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), getAppId() + "_" + lastReportTime + getFileExtension()));
            out.write(record.getBytes("UTF-8"));
            out.close();
        } catch (Exception ignore) {
        }
    }

    public final String wifiId(Context context) {
        try {
            WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // A missing connection info or a thrown exception gives ""; a null BSSID becomes the
            // text "null" through String.valueOf.
            return info == null ? "" : String.valueOf(info.getBSSID());
        } catch (Exception e) {
            return "";
        }
    }

    /** No receiver stays registered between scans, so there is nothing to stop. */
    public void stopWifiReceiver() {
    }
}
