/*
 * Shows a confirmation dialog with a message, a close icon and positive and negative buttons,
 * built from public fields each time show runs. setPosButton or setNegButton can hide either
 * button before show, and hiding either one also hides the divider. A button press calls listener
 * with that button's id and then dismisses. Each dismiss ends by calling dismissListener when one
 * is set.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public class ActionReturnDialog extends Dialog implements View.OnClickListener {
    public FragmentActivity activity;

    public int padding = 0;

    public Rect paddingRect = null;
    public boolean posEnabled = true;
    public boolean negEnabled = true;

    /**
     * UI view
     */
    public ViewStub viewStub = null;
    public View dialogLayout = null;
    public View divider = null;
    public TintTextView posButton = null;
    public TintTextView negButton = null;

    public String posText = "";
    public String negText = "";

    public String message = "";
    public BtnClickListener listener = null;
    public DismissCallback dismissListener = null;
    public ImageView closeIcon;
    public View closeLayout;
    public TextView contentView;

    public ActionReturnDialog(Context context, String message, String posText, String negText) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // Throws ClassCastException unless the context is a FragmentActivity.
        this.activity = (FragmentActivity) context;
        this.posText = posText;
        this.message = message;
        this.negText = negText;
    }

    /**
     * Unlike ActionDialog, this leaves the cancel settings alone, so back press follows the Dialog
     * default. show calls this each time, so button texts and enabled flags changed after
     * construction apply on the next show.
     */
    private void buildView() {

        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.dialog_action_retrun, null, false);
        if (paddingRect != null) {
            view.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        }

        dialogLayout = view.findViewById(R.id.dialog_layout);
        divider = view.findViewById(R.id.divider);
        posButton = (TintTextView) view.findViewById(R.id.action_btn_pos);
        contentView = (TextView) view.findViewById(R.id.action_content);

        closeLayout = view.findViewById(R.id.close_layout);

        // An empty message leaves the text the layout gives the content view.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }

        closeIcon = view.findViewById(R.id.close_btn);
        closeIcon.setOnClickListener(this);
        // A disabled button is hidden, not greyed out, and the divider is hidden with it, so the
        // divider never sits beside a single button.
        if (posEnabled) {
            posButton.setClickable(true);
            posButton.setEnabled(true);
            posButton.setOnClickListener(this);
            // A null label keeps the layout's own text.
            if (posText != null) {
                posButton.setText(posText);
            }
        } else {
            posButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        negButton = (TintTextView) view.findViewById(R.id.action_btn_neg);
        if (negEnabled) {
            negButton.setClickable(true);
            negButton.setEnabled(true);
            negButton.setOnClickListener(this);
            if (negText != null) {
                negButton.setText(negText);
            }
        } else {
            negButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ActionReturnDialog setPadding(int left, int top, int right, int bottom) {
        this.paddingRect = new Rect(left, top, right, bottom);
        return this;
    }

    public ActionReturnDialog clearPadding() {
        this.paddingRect = new Rect(0, 0, 0, 0);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the two buttons use this listener, so the final branch handles
        // the negative button. Views are compared by identity against the fields set in the latest
        // build.
        if (v == closeIcon) {
            this.dismiss();
        } else if (v == posButton) {
            // The listener runs before dismiss, so the dialog is still showing when the listener
            // runs, and the dismiss callback follows it.
            if (listener != null) {
                listener.onBtnClick(R.id.action_btn_pos);
            }
            this.dismiss();
        } else {
            if (listener != null) {
                listener.onBtnClick(R.id.action_btn_neg);
            }
            this.dismiss();
        }
    }

    @Override
    public void show() {
        Activity current = this.activity;
        if (current == null || current.isFinishing()) {
            return;
        }
        buildView();
        super.show();
    }

    public interface DismissCallback {
        void onDismiss(Dialog dialog);
    }

    /**
     * Takes effect at the next show, which rebuilds the view; passing false hides this button and
     * the divider.
     */
    public void setNegButton(String negText, boolean enable) {
        this.negText = negText;
        this.negEnabled = enable;
    }

    public void setPosButton(String posText, boolean enable) {
        this.posText = posText;
        this.posEnabled = enable;
    }

    public void setListener(BtnClickListener listener) {
        this.listener = listener;
    }

    public ActionReturnDialog setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public DismissCallback getDismissListener() {
        return this.dismissListener;
    }
}
