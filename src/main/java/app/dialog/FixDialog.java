/*
 * Builds a centered, full-width dialog with an optional icon, title and content and one action
 * button. The layout is inflated in the constructor, but window setup and view binding wait for
 * onCreate, which runs on the first show, so fields such as cancelable must be set before then.
 * Button presses go through FixDialogClickListener to listener with the button's id. Nothing here
 * dismisses the dialog, so with the default flags the listener has to close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import www.com.library.view.BtnClickListener;

/**
 * 通用的dialog，单一按钮，不可以取消
 */
public class FixDialog extends Dialog {

    public final String TAG = "CommonFixDialog";
    public View view;
    public Context context;
    public TextView actionButton;
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;
    public ImageView iconView;
    public int iconRes = 0;
    public TextView titleView;
    public TextView contentView;
    public String title = "";
    public String content = "";
    public String actionText = "";
    public BtnClickListener listener = null;

    public FixDialog(Context context, int iconRes, String title, String content) {
        super(context, R.style.MyDialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_common_fix, null);
        this.context = context;
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
    }

    /**
     * Same as the four-argument constructor but also sets the button label, which onCreate applies
     * when it is non-empty.
     */
    public FixDialog(Context context, int iconRes, String title, String content, String actionText) {
        super(context, R.style.MyDialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_common_fix, null);
        this.context = context;
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.actionText = actionText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Both flags default to false, so back press and outside touches leave the dialog open
        // unless the flags were changed before the first show.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // MATCH_PARENT width with WRAP_CONTENT height makes the window span the screen width and
        // only grow as tall as its content.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        bindViews();

        // An empty actionText keeps the label from the layout.
        if (!actionText.equals("")) {
            actionButton.setText(actionText + "");
        }
    }

    @Override
    public void show() {
        // A second show while the dialog is visible is ignored.
        if (isShowing())
            return;
        super.show();
    }

    private void bindViews() {
        titleView = (TextView) view.findViewById(R.id.res_status_title);
        contentView = (TextView) view.findViewById(R.id.res_status_content_one);
        actionButton = (TextView) view.findViewById(R.id.action_btn_pos);
        iconView = (ImageView) view.findViewById(R.id.icon_view);
        // A zero iconRes or an empty title leaves that view in its layout state, while an empty
        // content hides the content view.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }
        if (!"".equals(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!"".equals(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(new FixDialogClickListener(this));
    }

    public void setListener(BtnClickListener listener) {
        this.listener = listener;
    }

}
