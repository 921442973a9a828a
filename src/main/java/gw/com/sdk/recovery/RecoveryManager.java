/*
 * Collects recent log files into a zip and uploads it when a remote status check asks for it.
 * checkNeedRecover queries the upload status for COMPANY_ID; only reply data equal to NEED_RECOVER
 * makes a worker thread copy matching logs from the clog folder and from CATCH_FILE_PATH into
 * LOG_FILE_PATH, zip that folder to ZIP_LOG_FILE_PATH and send it through uploadLogFile. Outcomes
 * reach the caller through UploadListener's onSuccess or onFailure.
 */
package gw.com.sdk.recovery;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.ResponseConfig;

import app.finance.api.NewsService;
import app.util2.WorkerThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okio.BufferedSource;
import okio.BufferedSink;
import okio.Okio;

import www.com.library.app.LogModel;
import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.FileUtil;
import www.com.library.util.JsonUtil;

public class  RecoveryManager {

    //是否需要进行日志恢复
    public static final String NEED_RECOVER = "open";

    /**
     * All four fields are public and non-final, so changing one between calls redirects every
     * later copy, zip, upload or delete that reads it.
     */
    public String LOG_FILE_PATH;//需要存放的日志文件
    public String ZIP_LOG_FILE_PATH;//需要存放的日志文件压缩包
    public String CATCH_FILE_PATH;//待复制的缓存日志目录
    public String COMPANY_ID;//公司ID

    public RecoveryManager(String LOG_FILE_PATH, String ZIP_LOG_FILE_PATH, String CATCH_FILE_PATH, String COMPANY_ID) {
        this.LOG_FILE_PATH = LOG_FILE_PATH;
        this.ZIP_LOG_FILE_PATH = ZIP_LOG_FILE_PATH;
        this.CATCH_FILE_PATH = CATCH_FILE_PATH;
        this.COMPANY_ID = COMPANY_ID;
    }

    /**
     * Copies files from CATCH_FILE_PATH whose names contain one of the three yyyy_MM_dd dates into
     * LOG_FILE_PATH. Runs after copyLog, so a same-named file copied from the clog folder is
     * overwritten by this copy.
     */
    private void copyCatch() {
        File file = new File(CATCH_FILE_PATH);
        boolean file_exists = file.exists();
        if (!file_exists) {
            return;
        }
        if (file.isDirectory()) {
            List<String> list = listCatchFile();
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                String name = file1.getName();
                if (isCopy(list, name)) {
                    copyFile(file1, new File(LOG_FILE_PATH + File.separator + file1.getName()));
                }
            }
        }

    }


    /**
     * 复制文件
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     */
    private void copyFile(File sourceFile, File targetFile) {

        // 如果原始文件不存在，直接返回
        if (!sourceFile.exists()) {
            return;
        }
        // 如果目标文件不存在，则新建目标文件
        if (!targetFile.exists()) {
            // LOG_FILE_PATH may not exist yet, so it is created first. If creation fails, this file
            // is skipped.
            try {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // 定义读取的输入流
        BufferedSource source = null;
        BufferedSink sink = null;
        // Okio.sink opens the target without append, so an existing file of the same name is
        // truncated and replaced with the source bytes, not added to.
        try {
            // 实例化读取的输入流
            source = Okio.buffer(Okio.source(sourceFile));
            // 实例化输出的输出流
            sink = Okio.buffer(Okio.sink(targetFile));
            // 将源文件内容写入到目标文件
            sink.writeAll(source);

            // 关闭输出流
            sink.flush();
            sink.close();
            // 关闭读取流
            source.close();
        } catch (FileNotFoundException e) {
            // Copy failures are only printed; the caller gets no signal, so a partly written
            // target can remain in LOG_FILE_PATH and will be zipped.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (sink != null) sink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (source != null) source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 实现文件的复制
     */
    private void copyLog() {
        // Source folder is clog under GTConfig's root directory; names are matched against the
        // yyyy-MM-dd dates, unlike the underscore form used for CATCH_FILE_PATH.
        String catchPath = GTConfig.instance().getRootDirectory() + File.separator + "clog";
        File file = new File(catchPath);
        boolean file_exists = file.exists();
        if (!file_exists) {
            return;
        }
        if (file.isDirectory()) {
            List<String> list = listFile();
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                String name = file1.getName();
                if (isCopy(list, name)) {
                    copyFile(file1, new File(LOG_FILE_PATH + File.separator + file1.getName()));
                }
            }
        }

    }

    /**
     * 生成日志压缩包
     */
    private boolean createLogZip() {
        // Both copy steps must fill LOG_FILE_PATH before zipFolder reads it. If that folder was
        // never created because nothing matched, zipFolder returns false; files left there by an
        // earlier run are zipped as well.
        copyLog();
        copyCatch();
        return ZipUtils.zipFolder(LOG_FILE_PATH, ZIP_LOG_FILE_PATH);
    }

    /**
     * 删除文件
     */
    private void delectFileForPath() {
        try {
            // Any exception from FileUtil.deleteDir is printed and ignored.
            File file1 = new File(LOG_FILE_PATH);
            FileUtil.deleteDir(file1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    private void delectFileForZip() {
        File file = getLogZipFile(ZIP_LOG_FILE_PATH);
        // Deletes only when ZIP_LOG_FILE_PATH names an existing regular file; the delete result is
        // not checked.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 获取压缩包文件
     *
     * @param path 文件路径
     * @return 对应的文件
     */
    private File getLogZipFile(String path) {
        return new File(path);
    }

    /**
     * Returns true on the first entry that appears anywhere in filename as a substring, e.g. a
     * name holding today's date string in the expected form; an empty list always yields false.
     */
    private boolean isCopy(List<String> list, String filename) {
        for (int i = 0; i < list.size(); i++) {
            if (filename.contains(list.get(i))) {
                return true;
            }

        }
        return false;
    }

    /**
     * 最近三天的日期（yyyy_MM_dd），用于匹配文件名
     *
     * @return 日期列表
     */
    private List<String> listCatchFile() {
        // Builds today, then the two days before, by stepping the calendar back one day at a time
        // in the default time zone; months roll over, so on the first of a month the list ends
        // with the previous month's last two days.
        List<String> list = new ArrayList<>();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy_MM_dd");
        String current_time = sd1.format(calendar.getTime());
        list.add(current_time);
        calendar.add(Calendar.DATE, -1);
        String last_time = sd1.format(calendar.getTime());
        list.add(last_time);
        calendar.add(Calendar.DATE, -1);
        String last_time2 = sd1.format(calendar.getTime());
        list.add(last_time2);
        return list;
    }

    /**
     * 最近三天的日期（yyyy-MM-dd），用于匹配文件名
     *
     * @return 日期列表
     */
    private List<String> listFile() {
        // Same three-day list as listCatchFile but formatted yyyy-MM-dd, for copyLog's name
        // matching.
        List<String> list = new ArrayList<>();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd");
        String current_time = sd1.format(calendar.getTime());
        list.add(current_time);
        calendar.add(Calendar.DATE, -1);
        String last_time = sd1.format(calendar.getTime());
        list.add(last_time);
        calendar.add(Calendar.DATE, -1);
        String last_time2 = sd1.format(calendar.getTime());
        list.add(last_time2);
        return list;
    }

    /**
     * 远程服务器检测是否需要恢复
     */
    public void checkNeedRecover(final String accountNo, UploadListener uploadListener) {
        // uploadListener must be non-null, since failure paths call it directly; accountNo is only
        // logged here and passed on to uploadLogFile.
        Logger.e("RecoveryManager checkNeedRecover = " + accountNo);
        //最终根据接口返回数据判断是否可以开启
        NewsService newsService = new NewsService();
        newsService.getUploadLogStatus(AppMain.getApp(), COMPANY_ID, new ReqCallBack() {
            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("RecoveryManager checkNeedRecover = " + errorMsg);
                uploadListener.onFailure();
            }

            @Override
            public void onReqSuccess(Object message) {
                // Replies that are not Strings fall through with no listener call.
                if (message instanceof String) {
                    try {
                        String msg = (String) message;
                        Logger.e("RecoveryManager checkNeedRecover = " + msg);
                        boolean isJson = JsonUtil.isJsonData(msg);
                        if (isJson) {
                            // The reply is parsed into ResponseConfig and its data compared with
                            // NEED_RECOVER; a null data value throws inside the try, which ends in
                            // onFailure.
                            ResponseConfig pullModel = new GsonBuilder().create().fromJson(msg, ResponseConfig.class);
                            if (pullModel.getData().equals(NEED_RECOVER)) {
                                Logger.e("RecoveryManager checkNeedRecover = uploadfile");
                                // Copying, zipping and uploading run on WorkerThreadPool; the
                                // return that follows leaves this callback with no further
                                // listener call.
                                WorkerThreadPool.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogModel.getInstance().deleteLogZip();
                                        if (!createLogZip()) {
                                            // The listener shows a toast, so it is called on the
                                            // main thread, as the request replies are.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    uploadListener.onFailure();
                                                }
                                            });
                                            return;
                                        }
                                        Logger.e("RecoveryManager checkNeedRecover = uploadfile");
                                        // Only reached after zipFolder returned true, so
                                        // ZIP_LOG_FILE_PATH holds the new archive.
                                        uploadLogFile(accountNo, uploadListener);
                                    }
                                });
                                return;
                            } else {
                                Logger.e("RecoveryManager checkNeedRecover =no uploadfile");
                                uploadListener.onFailure();
                            }
                        } else {
                            Logger.e("RecoveryManager checkNeedRecover =no json");
                            uploadListener.onFailure();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("RecoveryManager checkNeedRecover = " + e.getMessage());
                        uploadListener.onFailure();
                    }
                }
            }
        });
    }

    /**
     * 上传日志文件
     */
    private void uploadLogFile(String accountNo, UploadListener uploadListener) {
        File file = getLogZipFile(ZIP_LOG_FILE_PATH);
        Logger.i("RecoveryManager", "ZIP_LOG_FILE_PATH=" + ZIP_LOG_FILE_PATH);
        NewsService newsService = new NewsService();
        newsService.uploadLog(AppMain.getApp(), COMPANY_ID, file, new ReqCallBack() {
            @Override
            public void onReqFailed(String errorMsg) {
                // On a failed request only the zip is removed; the copied logs stay in
                // LOG_FILE_PATH and are zipped again on the next run.
                delectFileForZip();
                uploadListener.onFailure();
            }

            @Override
            public void onReqSuccess(Object message) {
                if (message instanceof String) {
                    try {
                        String msg = (String) message;
                        Logger.e("RecoveryManager uploadLogFile = " + msg);
                        ResponseUpFile pullModel = new GsonBuilder().create().fromJson(msg, ResponseUpFile.class);
                        // A code of exactly "0" clears both the zip and the copied-log folder; any
                        // other code, or a missing one, removes only the zip and keeps the copies.
                        if (pullModel != null && pullModel.getCode() != null && pullModel.getCode().equals("0")) {
                            delectFileForZip();
                            delectFileForPath();
                        } else {
                            delectFileForZip();
                        }
                        // onSuccess is called whenever the reply parses, whatever its code; only
                        // an exception switches to onFailure.
                        uploadListener.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadListener.onFailure();
                    }
                }
            }
        });
    }


    /**
     * Reports checkNeedRecover's outcome; a zip failure is posted to the main looper, other calls
     * run on the thread that triggers them.
     */
    public interface UploadListener {
        void onSuccess();

        void onFailure();
    }
}
