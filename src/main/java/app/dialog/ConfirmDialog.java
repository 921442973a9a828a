/*
 * A confirmation dialog on BaseDialog that shows a message, a cancel button and a positive button,
 * and sets positiveText to the title argument. show2 builds one, stores it in the shared
 * BaseDialog.instance slot and shows it. A positive tap goes to the supplied BtnClickListener.
 * With no listener and logoutOnConfirm set, it instead switches the main screen to the "mySelf"
 * page and finishes any other host activity with result code 120.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.BaseDialog;

import www.com.library.app.ObjectSessionStore;
import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    public TextView contentText;
    public String content = "";
    public String title = "";
    public boolean logoutOnConfirm = false;
    public BtnClickListener listener;

    public ConfirmDialog(Context context, boolean logoutOnConfirm, String content, String title, BtnClickListener listener) {
        super(context);
        this.logoutOnConfirm = logoutOnConfirm;
        this.content = content;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Always passes logoutOnConfirm as false, so a dialog made here never takes the logout branch.
     */
    public static void show2(Activity activity, String content, String title, BtnClickListener listener) {
        instance = new ConfirmDialog(activity, false, content, title, listener);
        instance.show();
    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_action_content;
        negativeText = AppMain.getAppString(R.string.btn_cancel);
        int padding15 = (int) (DeviceUtil.instance().getScreenDensity(activity) * 15);
        setPadding3(padding15, 0, padding15, 0);
    }

    @Override
    public void onClick(View view) {
        // The tapped button is disabled before anything else runs, so further taps on it are
        // ignored while the dialog closes.
        view.setClickable(false);
        view.setEnabled(false);
        dismiss();
        int id = view.getId();
        if (id == R.id.action_btn_pos) {
            dismiss();
            if (listener != null) {
                listener.onBtnClick(view.getId());
            } else {
                dismiss();
                if (logoutOnConfirm) {
                    // The main screen is looked up in the session store under its simple class
                    // name plus mainNum, and it may be absent, which is why it is null-checked.
                    MainActivity Activity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (Activity != null)
                        Activity.showPage("mySelf", "");

                    if (!(activity instanceof MainActivity)) {
                        activity.setResult(120);
                        activity.finish();
                    }
                }
            }
        } else if (id == R.id.action_btn_neg) {
            dismiss();
        }
    }

    @Override
    public void bindContent(View contentView) {
        positiveText = title;
        contentText = contentView.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // When content is empty, the text view keeps whatever text the layout defines.
        if (content.length() > 0) {
            contentText.setText(content);
        }
    }
}
