/*
 * Dialog button handler that dismisses the dialog and, only when the request code is 16, also
 * finishes the activity it was built with.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.kf5.sdk.system.base.BaseActivity;

public class FinishClickListener implements DialogInterface.OnClickListener{
	public final BaseActivity activity;
	public final int requestCode;

	public FinishClickListener(BaseActivity activity,
			int requestCode) {
		super();
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (requestCode == 16) {
			activity.finish();
		}
	}
}
