/*
 * Shows a one-button action dialog with a close icon and an optional check view, and rebuilds it
 * from the public fields on every show. Callers set fields or setters first. show then checks the
 * activity, inflates one of two layouts through buildView, and applies padding, backgrounds and
 * text. Taps on the action button or the check go to listener with the view id and leave the
 * dialog open. The close icon dismisses it, and the dismiss then fires dismissListener.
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

import app.common.ValueUtils;

import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public class ActionDialog extends Dialog implements View.OnClickListener {
    public FragmentActivity activity;

    public int gravityPadding = 0;

    public Rect padding = null;

    /**
     * UI view
     */
    public ViewStub viewStub = null;
    public View dialogLayout = null;
    public TintTextView actionButton = null;
    public TextView actionCheck;
    public ImageView closeButton;
    public View divider = null;

    public String message = "";
    public BtnClickListener listener = null;
    public DismissCallback dismissListener = null;

    /*
     * 背景
     */
    public int bgRes = 0;
    public int btnBgRes = 0;
    public int textColorRes = 0;
    public boolean dismissable = true;
    public boolean editMode = false;
    /** When set, the "don't show again" check is hidden once the view is built. */
    public boolean toggleHidden = false;

    public ActionDialog(Context context, String posButtonName, int bgResId, int btnBgRes, int textColor) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // The context must be a FragmentActivity or this cast throws; show checks this activity
        // before building.
        this.activity = (FragmentActivity) context;
        message = posButtonName;
        this.bgRes = bgResId;
        this.btnBgRes = btnBgRes;
        this.textColorRes = textColor;
    }

    public View hiddenView;

    /**
     * Runs on every show, so each show inflates a fresh view, and changes to editMode, padding,
     * toggleHidden or the texts take effect on the next show. Back press and outside touches never
     * cancel the dialog; the close icon or a call to dismiss closes it.
     */
    private void buildView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) {
            return;
        }
        // editMode picks the edit-info layout. Either layout must contain every id looked up
        // below, since none of the lookups is null-checked.
        View view = inflater.inflate(editMode ? R.layout.dialog_action_func_edit_info : R.layout.dialog_action_func, null, false);
        if (padding != null) {
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        dialogLayout = view.findViewById(R.id.dialog_layout);
        divider = view.findViewById(R.id.divider);
        actionCheck = (TextView) view.findViewById(R.id.tv_action_check);
        actionButton = (TintTextView) view.findViewById(R.id.action_btn_func);
        actionCheck.setOnClickListener(this);
        if (toggleHidden) {
            actionCheck.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(this);

        // A zero bgRes or btnBgRes keeps the layout's own background.
        if (bgRes != 0) {
            dialogLayout.setBackgroundResource(bgRes);
        }
        if (btnBgRes != 0) {
            actionButton.setBackgroundResource(btnBgRes);
        }

        // An empty message keeps the button's layout text; otherwise textColorRes must name a real
        // color resource, because it is resolved here.
        if (!TextUtils.isEmpty(message)) {
            actionButton.setText(message);
            actionButton.setTextColor(activity.getResources().getColor(textColorRes));
        }
        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);

        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ActionDialog setPadding(int left, int top, int right, int bottom) {
        this.padding = new Rect(left, top, right, bottom);
        return this;
    }

    /**
     * Makes the check visible even when toggleHidden hid it. actionCheck exists only after show
     * has built the view, so call this after show.
     */
    public TextView getActionCheck() {
        actionCheck.setVisibility(View.VISIBLE);
        return actionCheck;
    }

    public ActionDialog clearPadding() {
        this.padding = new Rect(0, 0, 0, 0);
        return this;
    }

    @Override
    public void dismiss() {
        // dismissListener runs after the window is dismissed, on every call, whether it comes from
        // the close icon or from outside code.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ValueUtils.isRapidClick reports as rapid is dropped before any handling.
        if (ValueUtils.isRapidClick()) {
            return;
        }
        dismissable = false;

        // Every view except the close icon lands in the else branch. The action button and the
        // check both pass their ids to listener, which has to dismiss the dialog itself if needed.
        if (v.getId() == R.id.close_btn) {
            this.dismiss();
        } else {
            if (listener != null) {
                listener.onBtnClick(v.getId());
            }
        }
    }

    @Override
    public void show() {
        Activity current = this.activity;
        // A missing or finishing activity skips building and showing, so no window is attached to
        // an activity that is going away.
        if (current == null || current.isFinishing()) {
            return;
        }
        buildView();
        super.show();
    }

    public interface DismissCallback {
        void onDismiss(Dialog dialog);
    }

    public void setListener(BtnClickListener listener) {
        this.listener = listener;
    }

    public ActionDialog setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public DismissCallback getDismissListener() {
        return this.dismissListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Hides the "don't show again" check; takes effect on the next show. */
    public void setToggleHidden(boolean toggleHidden) {
        this.toggleHidden = toggleHidden;
    }
}
