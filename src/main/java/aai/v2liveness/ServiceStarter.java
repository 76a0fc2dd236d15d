/*
 * Starts the liveness risk report only when RiskInfoSink is not already running and is available,
 * calling RiskInfoSink.prepare before either path. Below Android O it starts RService; otherwise
 * it sends a RiskInfoReport on a new thread.
 */
package aai.v2liveness;

import app.scan.WifiBluetoothScanner;

import ai.advance.core.NLServiceParent;

import android.os.Build;

import app.AppHolder;

class ServiceStarter {
    private ServiceStarter() {
    }

    /**
     * The scan result is sent and the Wi-Fi receiver is stopped off the calling thread;
     * super.run() has no target Runnable here, so it does nothing.
     */
    public final void startInThread() {
        (new Thread() {
            @Override
            public void run() {
                WifiBluetoothScanner scanner = new RiskInfoReport();
                scanner.sendResult(null);
                scanner.stopWifiReceiver();
                super.run();
            }
        }).start();
    }

    public static void start() {
        new ServiceStarter().checkAndStart();
    }

    public void checkAndStart() {
        if (!RiskInfoSink.isRunning()) {
            if (RiskInfoSink.isAvailable()) {
                int currentApiVersion = Build.VERSION.SDK_INT;
                RiskInfoSink.prepare();
                // Before Android O the service is started directly, otherwise the report runs on a worker thread
                if (currentApiVersion < Build.VERSION_CODES.O) {
                    NLServiceParent.startService(AppHolder.getApplication(), RService.class, null);
                } else {
                    this.startInThread();
                }
            }
        }
    }
}
