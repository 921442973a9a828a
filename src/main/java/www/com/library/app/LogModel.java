/*
 * Appends network activity and error entries to one text file per day under the app's files
 * directory, in netlog/log and netlog/error, through one shared instance. init must run first: it
 * stores the context and paths and queues deletion of date-named files that are three or more days
 * old. writeLog and writeError only queue tasks on the single-thread executor, so cleanup and
 * writes run one at a time in submission order. Each entry line carries the time, the operator
 * name and the network state.
 */
package www.com.library.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地通讯日志
 * 
 */
public class LogModel {

    public static final String TAG = "LogModel";

    public static final int SDCARD_LOG_FILE_SAVE_DAYS = 3;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public String LOG_ROOT_DIR; //根目录路径
    public String LOG_DIR; //log日志存放路径
    public String ERROR_DIR; // error日志存放路径
    public String LOG_ROOT_ZIP; //压缩文件路径
    public Context conext;

    public static final LogModel logModel = new LogModel();

    public static LogModel getInstance() {
        return logModel;
    }

    public void init(Context context) {
        this.conext = context;
        LOG_ROOT_DIR = context.getFilesDir().getAbsolutePath() + File.separator + "netlog";
        LOG_DIR = context.getFilesDir().getAbsolutePath() + File.separator + "netlog" + File.separator + "log";
        ERROR_DIR = context.getFilesDir().getAbsolutePath() + File.separator + "netlog" + File.separator + "error";
        LOG_ROOT_ZIP = context.getFilesDir().getAbsolutePath() + File.separator;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                deleteSDcardExpiredLog(LOG_ROOT_DIR);
            }
        });

    }


    /**
     * Called before every write, so the folders are recreated if they were removed after init.
     */
    private void createLogDir() {
        File rootDir = new File(LOG_ROOT_DIR);
        File logDir = new File(LOG_DIR);
        File errorDir = new File(ERROR_DIR);

        if (!rootDir.isDirectory()) {
            if (!rootDir.mkdirs()) {
                rootDir.mkdirs();
            }
        }

        if (!logDir.isDirectory()) {
            if (!logDir.mkdirs()) {
                logDir.mkdirs();
            }
        }

        if (!errorDir.isDirectory()) {
            if (!errorDir.mkdirs()) {
                errorDir.mkdirs();
            }
        }
    }


    /**
     * 只删除文件夹下的文件
     */
    private void deleteSDcardExpiredLog(String rootPath) {
        File rootFile = new File(rootPath);
        if (rootFile.isDirectory()) {
            boolean isSDlog = false;
            // Recurses into subfolders; only files are deleted, never folders.
            for (File file : rootFile.listFiles()) {
                if (file.isDirectory()) {
                    deleteSDcardExpiredLog(file.getAbsolutePath());
                } else {
                    String fileName = getFileNameWithoutExtension(file.getName());
                    // The name up to the first dot is read as yyyy-MM-dd; a name that does not
                    // parse returns false and the file is kept.
                    isSDlog = canDeleteSDLog(fileName);

                    if (isSDlog) {
                        file.delete();
                        Log.d(TAG,
                                "delete expired log success,the log path is:"
                                        + file.getAbsolutePath()
                        );
                    }
                }
            }
        }
    }

    /**
     * Cuts at the first dot, so a name such as a.b.log yields a.
     */
    private String getFileNameWithoutExtension(String fileName) {
        return fileName.substring(0, fileName.indexOf("."));
    }


    /**
     * One file per calendar day, so every error entry of a day is appended to the same
     * yyyy-MM-dd.log.
     */
    private synchronized String getErrorFileName() {
        return ERROR_DIR + File.separator + getDateFormat().format(new Date()) + ".log";
    }


    private synchronized String getLogFileName() {
        return LOG_DIR + File.separator + getDateFormat().format(new Date()) + ".log";
    }

    /**
     * A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is shared
     * between the caller and executor threads.
     */
    private SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 输入错误
     */
    public synchronized void writeError(final String log) {
        // The lock only covers queuing; the operator lookup and the file write happen later on the
        // executor thread. If the context is still null when the task runs, the entry is dropped.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 操作运营商，网络状态类型
                if (conext == null) {
                    return;
                }
                String op = NetSpeedUtils.getOperatorName(conext);
                int ntype = NetSpeedUtils.getNetworkState(conext);

                writeErrorToFile("\t" + "on:" + op + "\t" + "ns:" + ntype + "\t" + log + "\n");
            }
        });

    }

    private synchronized void writeErrorToFile(String str) {
        createLogDir();
        String fileName = getErrorFileName();
        File file = new File(fileName);
        String finalStr = getDateTimeFormat().format(new Date()) + "\t" + str;
        // Opened in append mode, so earlier entries of the same day are kept; the text is encoded
        // with the platform default charset.
        try (FileOutputStream outputStream = new FileOutputStream(file, true)) {//true追加写入
            outputStream.write(finalStr.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入日志
     */
    public synchronized void writeLog(final String log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 操作运营商，网络状态类型
                if (conext == null) {
                    return;
                }
                String op = NetSpeedUtils.getOperatorName(conext);
                int ntype = NetSpeedUtils.getNetworkState(conext);

                writeLogToFile("\t" + "on:" + op + "\t" + "ns:" + ntype + "\t" + log + "\n");
            }
        });

    }

    private synchronized void writeLogToFile(String str) {
        createLogDir();
        String fileName = getLogFileName();
        File file = new File(fileName);
        String finalStr = getDateTimeFormat().format(new Date()) + "\t" + str;
        try (FileOutputStream outputStream = new FileOutputStream(file, true)) {//true追加写入
            outputStream.write(finalStr.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The cutoff is the current time three days back, and a file date parses to midnight of its
     * day. A file stamped three days before today is therefore earlier than the cutoff and
     * deleted, while one stamped two days back lies after it and is kept, leaving today and the
     * two previous days.
     */
    public synchronized boolean canDeleteSDLog(String fileTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -SDCARD_LOG_FILE_SAVE_DAYS);
        Date date = calendar.getTime();

        try {
            Date fileDate = getDateFormat().parse(fileTime);
            if (fileDate.before(date)) {
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }

    public String getRootLogPath() {
        return LOG_ROOT_DIR;
    }

    public String getZipLogFilePath() {
        return LOG_ROOT_ZIP + File.separator + "RecoveryLog.zip";
    }

    /**
     * Removes RecoveryLog.zip from the files directory if it exists; a missing file is ignored.
     */
    public void deleteLogZip() {
        File zipFile = new File(getZipLogFilePath());
        if (zipFile.exists()) {
            zipFile.delete();
        }
    }
}
