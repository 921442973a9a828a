/*
 * An abstract base for dialogs that slide up from the bottom of the screen and are driven by a
 * BottomSheetBehavior. The one-argument constructor runs three steps in a fixed order. First,
 * initLayoutId lets a subclass set contentLayoutId. Then initWindow pins the window full-width to
 * the bottom. Finally, initContentView inflates the frame once, swaps the subclass layout into its
 * ViewStub and passes the result to bindContent. show() re-applies the bottom-sheet setup and
 * calls the onBeforeShow hook. dismiss() wraps the platform dismiss between the pre-dismiss and
 * dismiss listeners.
 */
package gw.com.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.dialog.DialogCallback;
import app.dialog.DialogResultCallback;
import app.dialog.DialogSlideCallback;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

public abstract class BaseBottomDialog extends Dialog {

    public FragmentActivity activity;
    public int contentLayoutId = 0;
    public Rect padding = null;
    public ViewStub contentStub = null;
    public View dialogLayout = null;
    public BtnClickListener clickListener = null;
    public DialogResultCallback preDismissListener = null;
    public DialogCallback dismissListener = null;
    public BottomSheetBehavior behavior;
    private View contentRoot;

    public BaseBottomDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        // These calls run inside the superclass constructor, before a subclass's own field
        // initializers and constructor body. bindContent therefore cannot rely on fields the
        // subclass assigns after super().
        initLayoutId();
        initWindow();
        initContentView();
    }

    public BaseBottomDialog(Context context, int themeResId) {
        // This constructor skips all setup, so activity stays null and show() never displays
        // anything.
        super(context, themeResId);
    }

    @Override
    public void show() {
        try {
            // A finishing activity makes show() do nothing. Any exception from the setup or from
            // super.show() is answered with dismiss(), which still fires both listeners.
            if (activity != null && !activity.isFinishing()) {
                // The behavior is rebuilt on every show, so a sheet hidden by an earlier swipe
                // opens expanded again.
                setupBottomSheet(dialogLayout);
                onBeforeShow();
                super.show();
            }
        } catch (Exception e) {
            dismiss();
        }
    }

    public void onBeforeShow() {
    }

    @Override
    public void dismiss() {
        if (preDismissListener != null) {
            // Both listeners receive null rather than this dialog.
            preDismissListener.onPreDismiss(null);
        }
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    public abstract void initLayoutId();

    public void initContentView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater == null) {
            return;
        }

        // The view is inflated without a parent; its size comes from the MATCH_PARENT params
        // passed to addContentView below.
        View contentView = layoutInflater.inflate(R.layout.dialog_action_bottom, null, false);
        // Padding set before this runs is applied here. Padding set after construction is applied
        // by the padding setters.
        contentRoot = contentView;
        if (padding != null) {
            contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        setupBottomSheet(dialogLayout);
        contentStub = (ViewStub) contentView.findViewById(R.id.action_content);

        // A ViewStub can be inflated only once. This method runs only from the constructor, so
        // bindContent is called exactly once per dialog.
        if (contentLayoutId != 0 && contentStub != null) {
            contentStub.setLayoutResource(contentLayoutId);
            View view = contentStub.inflate();
            bindContent(view);
        }
        addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initWindow() {
        Window window = getWindow();
        if (window == null) return;

        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A 0 dip offset converts to 0 px, so the window sits flush against the bottom edge.
        lp.y = DeviceUtil.instance().dip2px(0f, activity);
        window.setAttributes(lp);

        // The slide animation is set on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setWindowAnimations(R.style.BottomAnimation);
        }
    }

    public abstract void bindContent(View contentView);

    public BaseBottomDialog clearPadding() {
        padding = new Rect(0, 0, 0, 0);
        applyPadding();
        return this;
    }

    public BaseBottomDialog setPadding2(int left, int top, int right, int bottom) {
        padding = new Rect(left, top, right, bottom);
        applyPadding();
        return this;
    }

    /**
     * Before initContentView has stored contentRoot, this does nothing; initContentView applies
     * any padding already set at that time.
     */
    private void applyPadding() {
        if (contentRoot != null && padding != null) {
            contentRoot.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BaseBottomDialog setDismissListener(DialogCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public BaseBottomDialog setPreDismissListener(DialogResultCallback preDismissListener) {
        this.preDismissListener = preDismissListener;
        return this;
    }

    public DialogCallback getDismissListener() {
        return dismissListener;
    }

    public DialogResultCallback getPreDismissListener() {
        return preDismissListener;
    }

    public void setupBottomSheet(View dialogView) {
        if (dialogView == null) return;
        behavior = BottomSheetBehavior.from(dialogView);
        // A zero peek height with hideable true means a collapse hides the sheet completely
        // instead of leaving a strip. DialogSlideCallback is given this dialog to react to slide
        // events.
        behavior.setPeekHeight(0);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setBottomSheetCallback(new DialogSlideCallback(this));
    }

}
