/*
 * Static wrapper over android.util.Log that checks each call against the shared, mutable LOG_LEVEL
 * threshold before logging; single-argument overloads fall back to TAG.
 */
package www.com.library.app;

import android.util.Log;

public class Logger {

	public static int DEBUG = 4;

	public static int ERROR = 1;

	public static int INFO = 3;

	/**
	 * A call at level L prints only when LOG_LEVEL > L, so at 6 every level up to VERBOS (5)
	 * passes, while disableLogger's 0 silences all of them.
	 */
	public static int LOG_LEVEL = 6;

	public static String TAG = "gw.com.android";

	public static int VERBOS = 5;

	public static int WARN = 2;

	public static void d(String tag, String msg) {
		if (LOG_LEVEL > DEBUG)
			Log.d(tag, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void disableLogger() {
		LOG_LEVEL = 0;
	}

	public static void e(String tag, String msg) {
		if (LOG_LEVEL > ERROR)
			Log.e(tag, msg);
	}

	/**
	 * The tag is not used: the stack trace is printed to standard error instead of through Log,
	 * and only once LOG_LEVEL exceeds ERROR and the throwable is non-null.
	 */
	public static void e(String tag, Throwable throwable) {
		if (throwable != null) {
			if (LOG_LEVEL > ERROR) {
				if ((throwable instanceof Throwable)) {
					throwable.printStackTrace();
				}
			}
		}
	}

	public static void i(String tag, String msg) {
		if (LOG_LEVEL > INFO)
			Log.i(tag, msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (LOG_LEVEL > VERBOS)
			Log.v(tag, msg);
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (LOG_LEVEL > WARN)
			Log.w(tag, msg);
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void e(Throwable throwable) {
		e(TAG, throwable);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}
}
