/*
 * Android Service that downloads an APK from a URL in its start intent and saves it under
 * GTConfig's root directory as BuildConfig_.APKNAME. onStartCommand reads the url and a Handler
 * from ObjectSessionStore, then starts an UpgradeDownloadThread. The thread checks the URL, opens
 * a connection to learn the content length, streams the body to the file and reports through
 * progressReporter, ending with onSuccess or onError. The static flags are shared by every
 * instance and thread. While downloading is true, a start command does nothing.
 */
package gw.com.sdk.upgrade;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.webkit.URLUtil;

import app.upgrade.ProgressReporter;
import app.upgrade.UpgradeServiceCallback;
import app.upgrade.UrlErrorTask;

import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;

/**
 * 升级服务
 */
public class AppUpgradeService extends Service {

    /**
     * Both flags are static. serviceRunning is set on start and cleared in onDestroy, and
     * downloading is set by the thread around the transfer.
     */
    public static boolean serviceRunning = false;
    public static boolean downloading = false;

    public String downloadUrl = null;
    /**
     * Supplied by the caller and exposed through getHandler. It is set to null when a download
     * attempt ends and on destroy, so readers must expect null.
     */
    public Handler callbackHandler = null;
    /**
     * Created with the service, one per instance. It receives every progress and result report.
     */
    public ProgressReporter progressReporter = new UpgradeServiceCallback(this);

    /**
     * Inner, non-static thread, so it reads the service's downloadUrl and progressReporter
     * directly and clears its callbackHandler.
     */
    public class UpgradeDownloadThread extends Thread {

        /**
         * 下载最新的APK
         */
        private void downloadApk() {
            // A non-network URL ends the thread here without touching downloading or the reporter.
            // Because this return comes before the try, stopDownload does not run and the handler
            // is kept.
            if (!startDownload()) {
                return;
            }
            try {
                URL url = new URL(downloadUrl);
                downloading = true;
                progressReporter.restart();
                int receiveTotal = 0;
                // For https, a TLS context with the default key and trust managers becomes the
                // default factory for every HttpsURLConnection opened afterwards in the process.
                // getContentLength returns -1 when the server sends no length, and that value is
                // passed on unchanged.
                if (url.getProtocol().equals("https")) {
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, new java.security.SecureRandom());
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    conn.connect();
                    receiveTotal = conn.getContentLength();
                } else {
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    receiveTotal = urlConnection.getContentLength();
                }
                progressReporter.setReceiveTotal(receiveTotal);

                // 下载APK
                InputStream inputStream = new BufferedInputStream(url.openStream());
                // The stream comes from url.openStream, which opens a second connection separate
                // from the one used above for the length.
                try {
                    String downloadPath = GTConfig.instance().getRootDirectory() + "/" + BuildConfig_.APKNAME;
                    FileOutputStream fileOutputStream = new FileOutputStream(downloadPath);
                    try {
                        // Each call reads at most 64 bytes, and read returns -1 at the end, which
                        // ends the loop. For example, a 1000-byte body takes 15 full reads plus
                        // one read of 40 bytes.
                        byte[] buffer = new byte[64];
                        int numread = 0;
                        while ((numread = inputStream.read(buffer)) > 0) {
                            progressReporter.addReceived(numread);
                            fileOutputStream.write(buffer, 0, numread);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }

                // Reached only after both streams close without error, so onSuccess follows a
                // fully written file.
                downloading = false;
                progressReporter.onSuccess();
            } catch (MalformedURLException e) {
                // Every caught failure is reported with an empty message. Exceptions not caught
                // here still pass through finally.
                e.printStackTrace();
                progressReporter.onError("");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                progressReporter.onError("");
            } catch (KeyManagementException e) {
                e.printStackTrace();
                progressReporter.onError("");
            } catch (IOException e) {
                e.printStackTrace();
                progressReporter.onError("");
            } finally {
                // Runs on every exit from the try, so downloading is cleared even after a failure
                // and a later start command can begin again.
                downloading = false;
                stopDownload();
            }
        }

        /**
         * 检查下载地址，不是网络地址时在当前界面上提示
         */
        private boolean startDownload() {
            // URLUtil.isNetworkUrl accepts only http and https and is false for null. The current
            // activity must be a BaseActivity for the cast. The warning is posted to its UI thread
            // because this code runs on the download thread.
            if (!URLUtil.isNetworkUrl(downloadUrl)) {
                BaseActivity activity = (BaseActivity) (AppActivities.getSingleton().currentActivity());
                activity.runOnUiThread(new UrlErrorTask(this, activity));
                return false;
            }
            return true;
        }

        /**
         * 释放回调Handler
         */
        private void stopDownload() {
            if (callbackHandler != null) {
                callbackHandler = null;
            }
        }

        @Override
        public void run() {
            super.run();
            downloadApk();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackHandler != null) {
            callbackHandler = null;
        }
        serviceRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super's value is returned on every path. No thread starts when a download is running or
        // the intent has no extras.
        int ret = super.onStartCommand(intent, flags, startId);
        serviceRunning = true;
        try {
            if (downloading == true) {
                return ret;
            }
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                this.downloadUrl = bundle.getString("url");
                // The upgradeHandler extra holds a key. The Handler is taken from
                // ObjectSessionStore under that key and cast.
                this.callbackHandler = (Handler) ObjectSessionStore.popObject(bundle.getString("upgradeHandler"));
                (new UpgradeDownloadThread()).start();
            }
        } catch (Exception e) {
            // Any exception here, such as a failed cast, is only logged, and the command still
            // returns normally.
            Logger.e(e);
        }
        return ret;
    }

    @Override
    public ComponentName startService(Intent service) {
        // serviceRunning becomes true before this service starts another service through the
        // inherited call.
        serviceRunning = true;
        return super.startService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The status values count up from statusIdle: 0, 1, 2 and 3.
     */
    public static final int statusIdle = 0;                              //空闲
    public static final int statusDownloading = statusIdle + 1;          //下载中
    public static final int statusSuccess = statusDownloading + 1;       //下载成功
    public static final int statusFailure = statusSuccess + 1;           //下载失败

    /** Returns the handler that receives download progress. */
    public static Handler getHandler(AppUpgradeService service) {
        // Returns null when no handler was supplied, or after stopDownload or onDestroy has
        // cleared it.
        return service.callbackHandler;
    }
}
