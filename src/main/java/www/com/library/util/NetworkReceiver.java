/*
 * Listens for Android connectivity-change broadcasts and passes one ready/not-ready flag, read
 * from NetworkMonitor.isNetworkReady, to a single listener. Each register call should be paired
 * with an unregister on the same context.
 */
package www.com.library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import www.com.library.app.Logger;

public class NetworkReceiver extends BroadcastReceiver {

	public NetWorkListener mCallback;

	public IntentFilter mConnectivityFilter = new IntentFilter(
			ConnectivityManager.CONNECTIVITY_ACTION);

	@Override
	public void onReceive(Context context, Intent intent) {

		boolean isNetworkReady = NetworkMonitor.isNetworkReady(context);
		if (null != mCallback) {
			mCallback.onNetWorkState(isNetworkReady);
		}

	}

	public void register(Context context, NetWorkListener callback) {
		if (null != mConnectivityFilter) {
			context.registerReceiver(this, mConnectivityFilter);
		}
		// Replaces any earlier listener; only one is kept.
		mCallback = callback;
	}

	public void unregister(Context context) {
		try {
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			// Android throws IllegalArgumentException for a receiver that is not registered, for
			// example on a second unregister; it is only logged here.
			Logger.e(e);
		}
	}

	/**
	 * 在ui主线程里回调
	 */
	public interface NetWorkListener {
		void onNetWorkState(boolean isOk);
	}

}
