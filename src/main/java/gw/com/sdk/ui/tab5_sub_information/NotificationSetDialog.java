/*
 * Shows a dialog asking the user to open the system notification settings. initView picks the
 * content layout and adds side padding, and bindContent hides the base dialog's button bar, shows
 * its close control and routes the open button's clicks to this dialog. A click on open launches
 * the settings screen and then dismisses the dialog.
 */
package gw.com.sdk.ui.tab5_sub_information;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseDialog;

import app.push.ui.NotificationSettingsOpener;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

public class NotificationSetDialog extends BaseDialog {

	@Override
	public void initView() {
		contentLayoutId = R.layout.dialog_notification_set;
		// The padding is 15 density-independent units in pixels: a screen density of 3.0 gives 45
		// px on the left and on the right.
		int padding = (int) (DeviceUtil.instance().getScreenDensity(activity) * 15);
		setPadding3(padding, 0, padding, 0);
	}

	public TextView openButton;

	public NotificationSetDialog(Context context) {
		super(context);
		this.instance = this;
	}

	@Override
	public void bindContent(View contentView) {
		buttonBar.setVisibility(View.GONE);
		closeLayout.setVisibility(View.VISIBLE);
		openButton = (TextView) contentView.findViewById(R.id.tv_open);
		openButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// These checks come before the id switch. Without network only the close button still
		// works, and on a fast repeat tap nothing happens.
		if (view.getId() != R.id.close_btn && !NetworkMonitor.hasNetWorkNoToast()) {
			return;
		}
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		int id = view.getId();
		if (id == R.id.close_btn) {
			this.dismiss();
		} else if (id == R.id.tv_open) {
			// Settings are opened before dismissing, so the dialog's activity is still passed in
			// while it is showing.
			NotificationSettingsOpener.open(activity);
			this.dismiss();
		}
	}
	
}
