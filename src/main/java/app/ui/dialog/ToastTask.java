/*
 * Runnable that shows a short toast with a fixed message through the activity's context field, so
 * it can be posted to the main thread.
 */
package app.ui.dialog;

import android.widget.Toast;

import com.kf5.sdk.system.base.BaseActivity;

public class ToastTask implements Runnable{
	public final BaseActivity activity;
	public final String message;

	public ToastTask(BaseActivity activity, String message) {
		super();
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
	}
}
