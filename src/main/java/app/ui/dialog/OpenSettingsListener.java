/*
 * Dialog button handler that dismisses the dialog and opens the system details settings screen for
 * this app's package. It starts that screen for a result with the stored request code, so the
 * activity can react on return.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kf5.sdk.system.base.BaseActivity;

public class OpenSettingsListener implements DialogInterface.OnClickListener{
	public final BaseActivity activity;
	public final int requestCode;

	public OpenSettingsListener(BaseActivity activity,
			int requestCode) {
		super();
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(
				"android.settings.APPLICATION_DETAILS_SETTINGS");
		// The package URI scopes the settings screen to this app.
		intent.setData(Uri.fromParts("package", activity.getPackageName(),
				null));
		activity.startActivityForResult(intent, requestCode);
	}
}
