/*
 * Single-button message dialog on BaseDialog with an optional title. Every static factory here
 * ends in createFull, which fills the title, content and button text only when non-empty, sets a
 * 280dp width through side padding and records the dialog in BaseDialog.instance. dismiss clears
 * that static slot and notifies the pre- and post-dismiss listeners even when autoDismiss keeps
 * the window open.
 */
package gw.com.sdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.dialog.KickOutButtonListener;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * 弹出确定按钮的弹窗，无取消按钮
 */
public class PopupConfirmDialog extends BaseDialog {

    public String title;
    public String content;
    /**
     * When false, dismiss still runs both listeners and clears BaseDialog.instance but leaves the
     * window on screen.
     */
    public boolean autoDismiss = true;

    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_action_content;
        this.showPositive = true;
        this.showNegative = false;
    }

    @Override
    public void bindContent(View rootView) {
        TextView contentText = (TextView) rootView.findViewById(R.id.dialog_content_text);
        TextView dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        View dividerView = rootView.findViewById(R.id.divider_view);
        // A null or empty title hides both the title and the divider under it.
        if (dialogTitle != null) {
            if (title != null && title.length() > 0) {
                dialogTitle.setText(title);
                dialogTitle.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dialogTitle.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }
        if (contentText != null) {
            contentText.setText(content);
        }
        // Routes the one visible button to this dialog's click handling.
        positiveButton.setOnClickListener(this);
    }

    public PopupConfirmDialog(Context context) {
        super(context);
    }

    public int gravity = Gravity.CENTER;

    @Override
    public void dismiss() {
        // Cleared first so the static slot no longer points at a dialog that is closing.
        BaseDialog.instance = null;
        if (preDismissListener != null) {
            preDismissListener.onPreDismiss(this);
        }
        if (autoDismiss) {
            super.dismiss();
        }
        // Runs whether or not the window was actually dismissed.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    public static PopupConfirmDialog showWithMessage(Activity activity, String message) {
        // Back presses and outside touches cannot cancel it, so the button, handled by
        // KickOutButtonListener, is the only way to close it.
        PopupConfirmDialog dialog = createWithContentAndListener(activity, message, new KickOutButtonListener(activity));
        dialog.setCancelable(false);
        dialog.show();
        BaseDialog.instance = dialog;
        return dialog;
    }

    /**
     * 只显示弹窗内容
     */
    public static PopupConfirmDialog createWithContent(Activity activity, String content) {
        return createWithTexts(activity, "", content, "");
    }

    public static PopupConfirmDialog createWithTitleAndContent(Activity activity, String title, String content) {
        // When CommonUtils.filterMessage rejects the content, a fixed fallback message is shown
        // instead.
        if(!CommonUtils.filterMessage(content)){
            content = "网络正在开小差，请重新试试";
        }
        return createWithTexts(activity, title, content, "");
    }


    public static PopupConfirmDialog createWithResIds(Activity activity, int resTitleId,
                                                      int resContentId, int resBtnId) {
        // A resource id of 0 maps to an empty string, which createFull treats as not set.
        String title = resTitleId != 0 ? AppMain.getAppString(resTitleId) : "";
        String content = resContentId != 0 ? AppMain.getAppString(resContentId) : "";
        String buttonText = resBtnId != 0 ? AppMain.getAppString(resBtnId) : "";
        return createWithTexts(activity, title, content, buttonText);
    }

    public static PopupConfirmDialog createWithTitleAndListener(Activity activity, String title, String content,
                                                                BtnClickListener clickListener) {
        // Empty button text leaves the positive button as BaseDialog set it.
        return createFull(activity, title, content, "", 0, clickListener);
    }

    public static PopupConfirmDialog createWithContentAndListener(Activity activity, String content, BtnClickListener clickListener) {
        return createWithTitleAndListener(activity, "", content, clickListener);
    }

    public static PopupConfirmDialog createWithTitleRes(Activity activity, int titleResId, int contentResId) {
        return createWithResIds(activity, titleResId, contentResId, 0);
    }

    public static PopupConfirmDialog createWithContentResAndListener(Activity activity, int contentResId, BtnClickListener listener) {
        String content = contentResId != 0 ? AppMain.getAppString(contentResId) : "";
        return createWithContentAndListener(activity, content, listener);
    }

    public static PopupConfirmDialog createWithTexts(Activity activity, String title, String content, String buttonText) {
        return createFull(activity, title, content, buttonText, 0, null);
    }

    public static PopupConfirmDialog createFull(Activity activity, String title, String content, String buttonText, int gravity, BtnClickListener clickListener) {
        PopupConfirmDialog dialog = new PopupConfirmDialog(activity);
        if (clickListener != null) {
            dialog.setClickListener(clickListener);
        }

        // Empty strings leave the fields untouched, so a blank title stays null and bindContent
        // hides it.
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (buttonText != null && !"".equals(buttonText)) {
            dialog.setPositiveButton(buttonText, true);
        }
        if (content != null && !content.equals("")) {
            dialog.content = content;
            // gravity is stored only alongside non-empty content.
            dialog.gravity = gravity;
        }
        //设置弹窗宽度
        int views = (int) (280 * DeviceUtil.instance().getScreenDensity(activity));
        int right_margin = (DeviceUtil.instance().getScreenPixelsWidth(activity) - views) / 2;
        dialog.setPadding3(right_margin, 0, right_margin, 0);
        BaseDialog.instance = dialog;
        return dialog;
    }

    public static void showAlert(Activity activity, String message) {
        // Goes through the same content check as above, then sets the button label to the back
        // text.
        BaseDialog dialog = createWithTitleAndContent(activity, "", message);
        dialog.setPositiveButton(AppMain.getAppString(R.string.btn_back), true);
        BaseDialog.instance = dialog;
        dialog.show();

    }
}
