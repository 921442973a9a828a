/*
 * An abstract base for centred confirmation dialogs. Each dialog has a title, a close icon, an
 * underlined support link, optional positive and negative buttons and a content area filled by a
 * subclass. The constructor only calls initView, where a subclass sets contentLayoutId, button
 * texts and flags. Every show() inflates a fresh view tree from those fields, so setter changes
 * take effect on the next show. onClick sends the close icon, positive button and support link to
 * their own branches, and treats any other view as the negative button. Each branch ends in
 * dismiss, which clears the shared static instance.
 */
package gw.com.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import app.config2.SettingsPresenter;
import app.dialog.DialogCallback;
import app.dialog.DialogResultCallback;

import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * A single static reference shared by all subclasses. getInstance returns it, and dismiss
     * resets it to null.
     */
    public static BaseDialog instance;
    public FragmentActivity activity;
    public int contentLayoutId = 0;
    public Rect padding = null;
    public boolean showPositive = true;
    public boolean showNegative = true;
    public ViewStub contentStub = null;
    public View dialogLayout = null;
    public View divider = null;
    public View buttonBar = null;
    public View titleView = null;
    public ImageView closeIcon;
    public TextView supportText;
    public TintTextView positiveButton = null;
    public TintTextView negativeButton = null;
    public String positiveText = null;
    public String negativeText = null;
    public BtnClickListener clickListener = null;
    public DialogResultCallback preDismissListener = null;
    public DialogCallback dismissListener = null;
    public View closeLayout;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        activity = (FragmentActivity) context;
        // initView runs before a subclass's field initializers and constructor body, so anything
        // it assigns can be overwritten by them.
        initView();
    }

    public static BaseDialog getInstance() {
        return instance;
    }

    /**
     * Runs on every show(), replacing the dialog's content with a newly inflated view.
     */
    private void inflateDialogView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater == null) {
            return;
        }

        // All view fields are reassigned from this new tree on each show. References kept from an
        // earlier show point at detached views, and showTitleView works only after show has run,
        // until the next show resets the title.
        View contentView = layoutInflater.inflate(R.layout.dialog_action, null, false);
        if (padding != null) {
            contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        divider = contentView.findViewById(R.id.divider);
        buttonBar = contentView.findViewById(R.id.action_btn_bar);
        titleView = contentView.findViewById(R.id.tips_title_view);
        positiveButton = (TintTextView) contentView.findViewById(R.id.action_btn_pos);
        negativeButton = (TintTextView) contentView.findViewById(R.id.action_btn_neg);
        closeLayout = contentView.findViewById(R.id.close_layout);
        supportText = contentView.findViewById(R.id.tv_kf5);
        // OR-ing keeps the existing paint flags and adds only the underline.
        supportText.setPaintFlags(supportText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        supportText.getPaint().setAntiAlias(true);
        closeIcon = contentView.findViewById(R.id.close_btn);
        closeIcon.setOnClickListener(this);
        supportText.setOnClickListener(this);
        contentStub = (ViewStub) contentView.findViewById(R.id.action_content);

        // The stub belongs to the freshly inflated tree, so it can be inflated again on each show,
        // and bindContent receives new views every time.
        if (contentLayoutId != 0 && contentStub != null) {
            contentStub.setLayoutResource(contentLayoutId);
            View view = contentStub.inflate();
            bindContent(view);
        }

        // Hiding either button also hides the divider; the divider stays only when both buttons
        // are shown.
        if (showPositive) {
            positiveButton.setClickable(true);
            positiveButton.setEnabled(true);
            positiveButton.setOnClickListener(this);
            // A null text keeps the label from the layout.
            if (positiveText != null) {
                positiveButton.setText(positiveText);
            }
        } else {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (showNegative) {
            negativeButton.setClickable(true);
            negativeButton.setEnabled(true);
            negativeButton.setOnClickListener(this);
            if (negativeText != null) {
                negativeButton.setText(negativeText);
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // setContentView replaces whatever tree the previous show installed.
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        Activity activity = this.activity;
        // When the activity is gone or finishing, nothing is inflated or shown.
        if (activity != null && !activity.isFinishing()) {
            inflateDialogView();
            super.show();
        }
    }

    public abstract void initView();

    @Override
    public void dismiss() {
        // The static reference is cleared before the listeners run, so getInstance returns null
        // inside them.
        instance = null;
        if (preDismissListener != null) {
            preDismissListener.onPreDismiss(this);
        }
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    public abstract void bindContent(View contentView);

    public BaseDialog clearPadding() {
        padding = new Rect(0, 0, 0, 0);
        // Padding is read only while inflating, so this and setPadding3 take effect on the next
        // show.
        return this;
    }

    public BaseDialog setPadding3(int left, int top, int right, int bottom) {
        padding = new Rect(left, top, right, bottom);
        return this;
    }

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BaseDialog setDismissListener(DialogCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public BaseDialog setPreDismissListener(DialogResultCallback preDismissListener) {
        this.preDismissListener = preDismissListener;
        return this;
    }

    /**
     * The text and flag are stored and used only when show next inflates the view.
     */
    public void setPositiveButton(String text, boolean shown) {
        positiveText = text;
        showPositive = shown;
    }

    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, boolean shown) {
        negativeText = text;
        showNegative = shown;
    }

    public DialogCallback getDismissListener() {
        return dismissListener;
    }

    public DialogResultCallback getPreDismissListener() {
        return preDismissListener;
    }

    @Override
    public void onClick(View view) {
        // The close icon dismisses without notifying clickListener. The positive and negative
        // buttons report their ids before dismissing.
        if (view == closeIcon) {
            dismiss();
        } else if (view == positiveButton) {
            if (clickListener != null) {
                clickListener.onBtnClick(R.id.action_btn_pos);
            }
            dismiss();
        } else if (view == supportText) {
            // The support link hands the activity to SettingsPresenter.checkKf5Entry, then closes
            // the dialog without notifying clickListener.
            new SettingsPresenter().checkKf5Entry(activity);
            dismiss();
        } else {
            if (clickListener != null) {
                clickListener.onBtnClick(R.id.action_btn_neg);
            }
            dismiss();
        }
    }
}
