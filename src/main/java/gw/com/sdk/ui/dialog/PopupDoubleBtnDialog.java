/*
 * Two-button dialog with an optional title, close icon and truncation. createDialog,
 * createWithTitles and createCompact repeat the same setup: they fill the title, content and
 * button labels only when non-empty, set a 280dp width through side padding and store the dialog
 * in BaseDialog.instance; createCompact also turns on ellipsizing. The preset factories pass fixed
 * strings and listeners into createWithTitles. bindContent applies these fields to the shared
 * action layout, routes both buttons to this dialog's click handling and routes the close icon to
 * PopupCloseClickListener.
 */
package gw.com.sdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;

import app.dialog.ClearCacheClickListener;
import app.dialog.ExitAppListener;
import app.dialog.LogoutClickListener;
import app.dialog.PopupCloseClickListener;
import app.dialog.TokenRefreshClickListener;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * 双按钮弹窗（确认、取消、关闭）
 */
public class PopupDoubleBtnDialog extends BaseDialog {
    /**
     * Empty defaults let bindContent read the lengths without a null check, unless a caller
     * assigns null.
     */
    public String title = "";
    public String content = "";
    /**
     * Hidden unless setShowCloseIcon turns it on before the content is bound.
     */
    public boolean showCloseIcon = false;
    /**
     * When true, content is cut to four lines and the title to one, both ending in an ellipsis.
     */
    public boolean ellipsizeEnabled = false;

    @Override
    public void bindContent(View contentView) {
        TextView contentText = contentView.findViewById(R.id.dialog_content_text);
        TextView titleText = contentView.findViewById(R.id.dialog_title);
        ImageView closeIconView = contentView.findViewById(R.id.icon_view_close);
        View divider = contentView.findViewById(R.id.divider_view);


        if (contentText != null) {
            contentText.setText(content);
            // Uses the gravity field, which is Gravity.CENTER unless it is changed on the
            // instance; no factory here changes it.
            contentText.setGravity(gravity);
            if (ellipsizeEnabled) {
                contentText.setMaxLines(4);
                contentText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        if (titleText != null) {
            if (title != null && title.length() > 0) {
                titleText.setText(title);
                if (ellipsizeEnabled) {
                    titleText.setLines(1);
                    titleText.setEllipsize(TextUtils.TruncateAt.END);
                }
                titleText.setVisibility(View.VISIBLE);
                // The divider shows only when both title and content are non-empty, so a title
                // alone hides it.
                if (content != null && content.length() > 0) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            } else {
                titleText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
        if (closeIconView != null) {
            closeIconView.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        }
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Needs icon_view_close in the layout, because this call is made whatever the check above
        // found.
        closeIconView.setOnClickListener(new PopupCloseClickListener(PopupDoubleBtnDialog.this));
    }

    public void setExtraVisibility(int visibility) {
        // supportText is a view from BaseDialog; pass View.VISIBLE, INVISIBLE or GONE.
        supportText.setVisibility(visibility);
    }

    public void setShowCloseIcon(boolean showCloseIcon) {
        this.showCloseIcon = showCloseIcon;
    }

    public PopupDoubleBtnDialog(Context context) {
        super(context);
    }

    public int gravity = Gravity.CENTER;

    public static PopupDoubleBtnDialog createWithContent(Activity activity, String content,
                                                         BtnClickListener clickListener) {
        // Empty title and button texts are skipped by createWithTitles, so only the content and
        // the listener are applied.
        return createWithTitles(activity, "", content, "", "", clickListener);
    }

    public static PopupDoubleBtnDialog createWithResIds(Activity activity, int resContentId,
                                                        int resPositiveBtnId, int resNegativeBtnId,
                                                        BtnClickListener clickListener) {
        String title = "";
        // A resource id of 0 becomes an empty string, which createWithTitles treats as absent; the
        // title is always empty here.
        String content = resContentId != 0 ? AppMain.getAppString(resContentId) : "";
        String positiveBtnText = resPositiveBtnId != 0 ? AppMain.getAppString(resPositiveBtnId) : "";
        String negativeBtnText = resNegativeBtnId != 0 ? AppMain.getAppString(resNegativeBtnId) : "";
        return createWithTitles(activity, title, content, positiveBtnText, negativeBtnText, clickListener);
    }

    public static PopupDoubleBtnDialog createDialog(Activity activity, String title,
                                                    String content, String positiveText,
                                                    String negativeText, BtnClickListener clickListener) {

        PopupDoubleBtnDialog dialog = new PopupDoubleBtnDialog(activity);
        dialog.contentLayoutId = R.layout.dialog_action_content;
        if (clickListener != null) {
            dialog.setClickListener(clickListener);
        }

        // Each text is applied only when non-empty; otherwise the field keeps its default.
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (content != null && !"".equals(content)) {
            dialog.content = content;
        }
        if (positiveText != null && !"".equals(positiveText)) {
            dialog.setPositiveButton(positiveText, true);
        }

        if (negativeText != null && !"".equals(negativeText)) {
            dialog.setNegativeButton(negativeText, true);
        }
        // The same width rule as the other factories: 280dp, centred by equal side padding. For
        // example, a 720px screen at density 2 leaves (720 - 560) / 2 = 80px per side.
        int views = (int) (280 * DeviceUtil.instance().getScreenDensity(activity));
        int right_margin = (DeviceUtil.instance().getScreenPixelsWidth(activity) - views) / 2;
        dialog.setPadding3(right_margin, 0, right_margin, 0);
        BaseDialog.instance = dialog;
        return dialog;
    }

    public static PopupDoubleBtnDialog createWithTitleAndContent(Activity activity, String title,
                                                                 String content, BtnClickListener clickListener) {
        return createWithTitles(activity, title, content, "", "", clickListener);
    }

    public static PopupDoubleBtnDialog createWithButtonText(Activity activity, String title,
                                                            String content, String positiveText,
                                                            int resBtnId, BtnClickListener clickListener) {
        return createWithTitles(activity, title, content, positiveText, "", clickListener);
    }

    public static PopupDoubleBtnDialog createWithTitles(Activity activity, String title, String content,
                                                        String positiveText, String negativeText,
                                                        BtnClickListener clickListener) {
        PopupDoubleBtnDialog dialog = new PopupDoubleBtnDialog(activity);
        dialog.contentLayoutId = R.layout.dialog_action_content;
        if (clickListener != null) {
            dialog.setClickListener(clickListener);
        }

        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (content != null && !"".equals(content)) {
            dialog.content = content;
        }
        if (positiveText != null && !"".equals(positiveText)) {
            dialog.setPositiveButton(positiveText, true);
        }

        if (negativeText != null && !"".equals(negativeText)) {
            dialog.setNegativeButton(negativeText, true);
        }
        int views = (int) (280 * DeviceUtil.instance().getScreenDensity(activity));
        int right_margin = (DeviceUtil.instance().getScreenPixelsWidth(activity) - views) / 2;
        dialog.setPadding3(right_margin, 0, right_margin, 0);
        BaseDialog.instance = dialog;
        return dialog;
    }

    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_action_content;
        this.showPositive = true;
        // Both buttons are shown by default.
        this.showNegative = true;
    }



    public static PopupDoubleBtnDialog createCacheDialog(BaseActivity activity) {
        // Takes its content from the cache string resource; ClearCacheClickListener handles the
        // button clicks.
        PopupDoubleBtnDialog dialog = createWithContent(activity, AppMain.getAppString(R.string.system_cache_dialog_content), new ClearCacheClickListener(activity));
        BaseDialog.instance = dialog;
        return dialog;
    }

    public static PopupDoubleBtnDialog createRiskDialog(Activity activity) {
        PopupDoubleBtnDialog dialog = createWithTitleAndContent(activity, activity.getResources().getString(R.string.risk_title_show),
                activity.getResources().getString(R.string.risk_content_show), new TokenRefreshClickListener());
        // Labels are set after creation because createWithTitleAndContent passes empty button
        // texts, which are skipped.
        dialog.setPositiveButton(activity.getString(R.string.testing), true);
        dialog.setNegativeButton(activity.getString(R.string.btn_close), true);
        BaseDialog.instance = dialog;
        return dialog;
    }

    public static PopupDoubleBtnDialog createExitDialog(Activity activity) {
        // Exit prompt whose button clicks go to LogoutClickListener.
        PopupDoubleBtnDialog dialog = createWithContent(activity, AppMain.getAppString(R.string.exit_dialog_title_quit), new LogoutClickListener(activity));
        BaseDialog.instance = dialog;
        return dialog;
    }

    public static PopupDoubleBtnDialog createExitConfirm(Activity activity) {
        // Exit confirmation whose button clicks go to ExitAppListener.
        PopupDoubleBtnDialog dialog = createWithContent(activity, AppMain.getAppString(R.string.exit_dialog_content), new ExitAppListener(activity));
        BaseDialog.instance = dialog;
        return dialog;
    }

    public static PopupDoubleBtnDialog createCompact(Activity activity, boolean ellipsize,
                                                     String title, String content, String positiveText,
                                                     String negativeText, BtnClickListener clickListener) {
        PopupDoubleBtnDialog dialog = new PopupDoubleBtnDialog(activity);
        dialog.contentLayoutId = R.layout.dialog_action_content;
        // The only difference from createWithTitles: ellipsizeEnabled is set before the content is
        // bound.
        dialog.ellipsizeEnabled = ellipsize;
        if (clickListener != null) {
            dialog.setClickListener(clickListener);
        }

        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (content != null && !"".equals(content)) {
            dialog.content = content;
        }
        if (positiveText != null && !"".equals(positiveText)) {
            dialog.setPositiveButton(positiveText, true);
        }

        if (negativeText != null && !"".equals(negativeText)) {
            dialog.setNegativeButton(negativeText, true);
        }
        int views = (int) (280 * DeviceUtil.instance().getScreenDensity(activity));
        int right_margin = (DeviceUtil.instance().getScreenPixelsWidth(activity) - views) / 2;
        dialog.setPadding3(right_margin, 0, right_margin, 0);
        BaseDialog.instance = dialog;
        return dialog;
    }
}
