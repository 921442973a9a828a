package www.com.library.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Started by the Application in builds with logging on: copies this process's log (logcat) into
 * one file per day under files/netlog/app, next to the network logs, where LogModel deletes old
 * files and the log upload picks them up.
 */
public class LogService extends Service {

    /** The logcat process being read, or null while none runs. */
    private java.lang.Process mLogcat;

    /** Set once the service is destroyed, so no new logcat is started. */
    private boolean mDestroyed;

    /** The thread that copies logcat's output to the file. */
    private Thread mWriter;

    /** Not a bound service: binding is refused. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts copying the log, once; later starts only keep the service running. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mWriter == null || !mWriter.isAlive()) {
            mWriter = new Thread(new Runnable() {
                @Override
                public void run() {
                    copyLog();
                }
            }, "LogService");
            mWriter.start();
        }
        return START_STICKY;
    }

    /** Stops logcat, which ends the copying thread. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            mDestroyed = true;
            if (mLogcat != null) {
                mLogcat.destroy();
                mLogcat = null;
            }
        }
    }

    /** Reads this process's logcat lines and appends each to the file of its day. */
    private void copyLog() {
        File dir = new File(getFilesDir(), "netlog" + File.separator + "app");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.e("LogService", "cannot create " + dir);
            return;
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        BufferedReader reader = null;
        FileOutputStream out = null;
        String openDay = null;
        java.lang.Process logcat = null;
        try {
            synchronized (this) {
                if (mDestroyed) {
                    return;
                }
                logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
                mLogcat = logcat;
            }
            reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                String day = dayFormat.format(new Date());
                if (!day.equals(openDay)) {
                    if (out != null) {
                        out.close();
                    }
                    out = new FileOutputStream(new File(dir, day + ".log"), true);
                    openDay = day;
                }
                out.write((line + "\n").getBytes());
            }
        } catch (IOException e) {
            Logger.e("LogService", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.e("LogService", e);
            }
            if (logcat != null) {
                logcat.destroy();
            }
        }
    }
}
