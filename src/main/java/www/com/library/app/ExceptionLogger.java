/*
 * Installs a process-wide handler for uncaught exceptions that writes the stack trace to a
 * timestamped text file in a crash folder, shows a toast and exits the process. registerException
 * must run first: it sets the folder and calls init, which saves the previous default handler and
 * creates the date format used for file names. When allowSaveCrash is false, the crash goes to the
 * saved handler instead and the process is killed.
 */
package www.com.library.app;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 记录程序未被捕捉的异常
 */
public class ExceptionLogger implements Thread.UncaughtExceptionHandler {

	public static ExceptionLogger instance;

	public Thread.UncaughtExceptionHandler defaultUEH;
	public SimpleDateFormat mDateFormat;

	// 存储错误信息
	public static String sdPath = "";
    public static String localPath = "";
    
    public static boolean allowSaveCrash = true;

    
	public static void registerException(String path) {
        if (instance == null) {
            instance = new ExceptionLogger();
        }
        sdPath = path;
        localPath = sdPath + "/crash/";
        instance.init();
    }


	private void writeToFile(String strings, String fileName) {
		try {
			BufferedWriter bos;
			bos = new BufferedWriter(new FileWriter(localPath + fileName));
			bos.write(strings);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dump crash log which is happened
	 */
	public void dumpException(Throwable e) {
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		String stacktrace = result.toString();
		printWriter.close();
		dumpException(stacktrace);
	}

	public void init() {
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ExceptionLogger", "程序已经出现异常，即将关闭应用进程！！！");
		if (!allowSaveCrash) {
			// Hands the crash to the handler that was the default before init, then kills the
			// process in case that handler returns.
			defaultUEH.uncaughtException(thread, ex);
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		dumpException(ex);
	}

	/**
	 * Always ends with System.exit(0), so a direct call for a caught exception also terminates the
	 * app. The file is named from the current time to the second plus .txt and opened without
	 * append, so two dumps in the same second overwrite one file.
	 */
	public void dumpException(String exception) {
		String recordDate = mDateFormat.format(new Date());
		String fileName = recordDate + ".txt";

		if (localPath != null) {
			File file = new File(localPath);
			if (!file.exists() && !file.mkdirs()) {
				Log.e("ExceptionLogger", "Problem creating Image folder -> " + localPath);
			}
			writeToFile(exception, fileName);
		}

		// 弹出错误提示，然后退出程序。
		new Thread() {
			@Override
			public void run() {
				try {
					Logger.e("dumpException线程id = " + android.os.Process.myTid());
					// Toast needs a Looper on its thread, and Looper.loop keeps this thread
					// showing it until the process exits.
					Looper.prepare();
					Toast.makeText(AppActivities.getSingleton().currentActivity(), "对不起，程序发生错误。\n已将错误讯息记录！", Toast.LENGTH_LONG).show();
					Looper.loop();
				} catch (Exception e) {
				}
			}
		}.start();
		try {
			Thread.sleep(500); // Toast显示需要出来时间
		} catch (InterruptedException e) {
		}
		// 退出程序
		System.exit(0);
	}

}
