/*
 * Writes every entry of LivenessBitmapCache.logs, each ended by a newline, as UTF-8 into a new
 * liveness_ file in the app's files dir named by the current time in milliseconds. The argument is
 * ignored, and any failure is swallowed without a trace.
 */
package aai.v2liveness;

import java.io.File;
import java.io.FileOutputStream;

import app.AppHolder;
import scan.ServiceJob;

/** LService's job: keeps the session's log lines as a file in the app's files dir. */
public class LivenessNlService extends ServiceJob {
    public LivenessNlService() {
    }

    @Override
    public void sendResult(Object arg) {
        try {
            StringBuilder text = new StringBuilder();
            for (Object line : LivenessBitmapCache.logs) {
                text.append(line).append('\n');
            }
            FileOutputStream out = new FileOutputStream(new File(AppHolder.getApplication().getFilesDir(), "liveness_" + System.currentTimeMillis() + ".log"));
            out.write(text.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception ignore) {
        }
    }
}
