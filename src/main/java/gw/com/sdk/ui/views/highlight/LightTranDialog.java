/*
 * Shows the same highlight-and-tip layout as a full-screen transparent dialog. init builds the
 * dialog: it inflates the layout, wires the tip text, highlight area and close area to listener
 * objects built around this dialog, and stretches the window to match the parent. setView takes
 * the anchor's window position, adjusts Y by a navigation bar height, then moves the CustomLayout
 * cut-out and places and styles the tip as the stored position requires. Callers set a click
 * listener that those listener objects can fetch through the static getClickListener.
 */
package gw.com.sdk.ui.views.highlight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import app.pick.highlight.LightDialogKeyListener;
import app.pick.highlight.LightDialogClickListener;
import app.pick.highlight.LightDialogBtnListener;
import app.pick.highlight.LightDialogCloseListener;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * dialog版本的屏蔽View，带透明背景，高亮指定View
 */
public class LightTranDialog extends Dialog {

    public CustomLayout rootLayout;
    public RelativeLayout tipsLayout;
    public View anchorView, clickLayout;
    public TextView tipsView;

    public static int LEFT = 1;
    public static int RIGHT = 2;
    public static int BOTTOM_LEFT = 3;
    public static int BOTTOM_RIGHT = 4;
    public static int CENTER = 5;
    public static int BOTTOM_CENTER = 6;

    /**
     * position and rightMargin keep their last values between setView calls. rightMargin starts at
     * 16dp from init until the four-argument setView replaces it.
     */
    public int anchorX = 0, anchorY = 0, rightMargin = 0, navigationBarHeight = 0, position = LEFT;

    public boolean shown = false;

    public BtnClickListener clickListener;

    public LightTranDialog(Context context) {
        // Both constructors use the same transparent dialog style and differ only in whether the
        // dialog can be cancelled.
        super(context, R.style.dialog_loading_bar_trans);
        init(false);
    }

    public LightTranDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog_loading_bar_trans);
        init(cancelable);
    }

    private void init(boolean cancelable) {
        setTitle("");
        // One flag controls both back-press cancelling and cancelling on an outside touch. A key
        // listener bound to this dialog is attached regardless.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setOnKeyListener(new LightDialogKeyListener(this));
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            // Inflated with no parent and later added through addContentView with MATCH_PARENT
            // params. If the inflater or the inflation gives null, the view fields stay null.
            View view = inflater.inflate(R.layout.view_start_tips_highlight, null, false);
            if (view != null) {
                rootLayout = view.findViewById(R.id.light_root_layout);
                tipsLayout = view.findViewById(R.id.tips_view_layout);
                tipsView = view.findViewById(R.id.tips_menu_view);
                clickLayout = view.findViewById(R.id.click_layout);

                tipsView.setOnClickListener(new LightDialogClickListener(this));
                rootLayout.setClickListener(new LightDialogBtnListener(this));
                // Three separate listeners cover the tip text, the highlight area inside the
                // CustomLayout, and the click_layout view. Each receives this dialog.
                clickLayout.setOnClickListener(new LightDialogCloseListener(this));
                addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        Window window = getWindow();
        WindowManager.LayoutParams layptParams = window.getAttributes();
        // Widening the window attributes to MATCH_PARENT makes the dialog fill the screen, so the
        // mask and the anchor's window coordinates share the full area.
        layptParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layptParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layptParams);
        rightMargin = DeviceUtil.instance().dip2px(16, getContext());
    }


    public static BtnClickListener getClickListener(LightTranDialog dialog) {
        return dialog.clickListener;
    }


    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setView(View view, String content) {
        anchorView = view;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        anchorX = location[0];
        navigationBarHeight = DeviceUtil.instance().getNavigationBarHeight(anchorView);
        // Subtracts the height DeviceUtil returns for the anchor from the window Y before using it
        // as the dialog-space top. For example, a Y of 500 with a value of 0 leaves 500.
        anchorY = location[1] - navigationBarHeight;
        if (rootLayout != null)
            rootLayout.setView(view, anchorX, anchorY);
        updateTips(content);
    }

    public void setView(View view, String content, int position) {
        this.position = position;
        setView(view, content);
    }

    /**
     * Stores rightMargin, which replaces the 16dp default, then position, before the base setView
     * reads both in updateTipsLayout.
     */
    public void setView(View view, String content, int position, int rightMargin) {
        this.rightMargin = rightMargin;
        setView(view, content, position);
    }

    private void updateTips(String content) {
        updateTipsLayout();
        tipsView.setText(content);
        updateTipsBackground();
    }

    private void updateTipsLayout() {
        // The tip sits right below the anchor unless position is BOTTOM_CENTER. An anchor at Y 300
        // and 90 px tall gives 390.
        int topMargin = anchorY + anchorView.getHeight();
        int padingTop = DeviceUtil.instance().dip2px(6, getContext());
        int padingSider = DeviceUtil.instance().dip2px(12, getContext());
        FrameLayout.LayoutParams transLate = (FrameLayout.LayoutParams) tipsLayout.getLayoutParams();
        RelativeLayout.LayoutParams transTextLate = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        if (position == LEFT) {
            transLate.topMargin = topMargin;
            // Clears any right alignment left by an earlier RIGHT or BOTTOM_CENTER call, so the
            // left margin, the anchor's X, takes effect.
            transTextLate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            transTextLate.leftMargin = anchorX;
            tipsView.setPadding(padingSider, padingTop, padingSider, 0);
        } else if (position == RIGHT) {
            transLate.topMargin = topMargin;
            transTextLate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            transTextLate.rightMargin = rightMargin;
            tipsView.setPadding(padingSider, padingTop, padingSider, 0);
        } else if (position == BOTTOM_CENTER) {
            // Moves the tip 65dp above the anchor's top, e.g. 195 px at density 3, and moves the
            // padding to the bottom edge.
            transLate.topMargin = anchorY - DeviceUtil.instance().dip2px(65, getContext());
            transTextLate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            transTextLate.rightMargin = rightMargin;
            tipsView.setPadding(padingSider, 0, padingSider, padingTop);
        }
    }

    private void updateTipsBackground() {
        // Left-pointing background by default. LEFT keeps it through its empty branch, as does any
        // unknown position. BOTTOM_LEFT, BOTTOM_RIGHT and CENTER change only the background, never
        // the layout params.
        int iconBg = R.drawable.a_icon_tips_bg_left;
        if (position == LEFT) {
        } else if (position == RIGHT) {
            iconBg = R.drawable.a_icon_tips_bg_right;
        } else if (position == BOTTOM_LEFT) {
            iconBg = R.drawable.a_icon_tips_bgbottom_left;
        } else if (position == BOTTOM_RIGHT) {
            iconBg = R.drawable.a_icon_tips_bgbottom_right;
        } else if (position == CENTER) {
            iconBg = R.drawable.a_icon_tips_bg_center;
        } else if (position == BOTTOM_CENTER) {
            iconBg = R.drawable.a_icon_tips_bgbottom_center;
        }
        tipsView.setBackgroundResource(iconBg);
    }


    /**
     * Only calls Dialog.dismiss. It adds no cleanup of the anchor or listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
