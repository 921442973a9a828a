/*
 * Covers the screen inline with a mask that highlights one view and shows a tip bubble next to it.
 * initView inflates the shared highlight layout into this view and wires its tip text and its
 * CustomLayout root to click listeners built around this instance. Each setView call reads the
 * anchor's window position, passes it to the CustomLayout, then places the tip and picks its
 * background from the stored position. show and hide only toggle visibility.
 */
package gw.com.sdk.ui.views.highlight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import app.pick.highlight.HighLightClickListener;
import app.pick.highlight.HighLightBtnListener;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * 高亮的屏蔽View，可高亮指定View
 */
public class LightHighView extends LinearLayout {

    public CustomLayout rootLayout;
    public RelativeLayout tipsLayout;
    public View anchorView;
    public TextView tipsView;

    public static int LEFT = 1;
    public static int RIGHT = 2;
    public static int BOTTOM_LEFT = 3;
    public static int BOTTOM_RIGHT = 4;
    public static int CENTER = 5;
    public static int BOTTOM_CENTER = 6;

    /**
     * Anchor coordinates and placement settings that setView fills in. position and rightMargin
     * persist between calls, so a later two-argument setView reuses the last values given.
     */
    public int anchorX = 0, anchorY = 0, rightMargin = 0, topInset = 0, position = LEFT;

    public boolean shown = false;

    public BtnClickListener clickListener;

    public LightHighView(Context context) {
        this(context, null);
    }

    public LightHighView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LightHighView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout as children of this LinearLayout and
        // returns this view. That is why the root, tips layout and text are looked up from it.
        View root = inflater.inflate(R.layout.view_start_tips_highlight, this, true);
        if (root != null) {
            rootLayout = root.findViewById(R.id.light_root_layout);
            tipsLayout = root.findViewById(R.id.tips_view_layout);
            tipsView = root.findViewById(R.id.tips_menu_view);

            tipsView.setOnClickListener(new HighLightClickListener(this));
            // Both listeners are built around this view. The static getClickListener gives other
            // classes access to the listener stored through setClickListener.
            rootLayout.setClickListener(new HighLightBtnListener(this));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public static BtnClickListener getClickListener(LightHighView view) {
        return view.clickListener;
    }

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Uses window coordinates for the anchor, so the highlight lines up only when this view's
     * origin matches the window's. The anchor must be non-null, and the tip text and tips layout
     * must exist.
     */
    public void setView(View view, String content) {
        anchorView = view;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        anchorX = location[0];
        // topInset is reset to 0 on every call, so anchorY always equals the raw window Y.
        topInset = 0;
        anchorY = location[1] - topInset;
        if (rootLayout != null)
            rootLayout.setView(view, anchorX, anchorY);
        updateTips(content);
    }

    public void setView(View view, String content, int position) {
        this.position = position;
        setView(view, content);
    }

    /**
     * Each overload stores its extra argument before delegating. The base setView reads position
     * and rightMargin through updateTips, so the values must be set first.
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
        // Default vertical placement is just below the anchor, e.g. an anchor at Y 400 and 120 px
        // tall gives a top margin of 520.
        int topMargin = anchorY + anchorView.getHeight();
        int padingTop = DeviceUtil.instance().dip2px(6, getContext());
        int padingSider = DeviceUtil.instance().dip2px(12, getContext());
        FrameLayout.LayoutParams transLate = (FrameLayout.LayoutParams) tipsLayout.getLayoutParams();
        RelativeLayout.LayoutParams transTextLate = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        // Only LEFT, RIGHT and BOTTOM_CENTER adjust layout params and padding. The other positions
        // keep whatever margins and rules an earlier call left, and change only the background.
        if (position == LEFT) {
            transLate.topMargin = topMargin;
            // Passing 0 as the subject removes the ALIGN_PARENT_RIGHT rule a RIGHT or
            // BOTTOM_CENTER call may have added. Without that, the left margin would fight a right
            // alignment.
            transTextLate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            transTextLate.leftMargin = anchorX;
            tipsView.setPadding(padingSider, padingTop, padingSider, 0);
        } else if (position == RIGHT) {
            transLate.topMargin = topMargin;
            transTextLate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            transTextLate.rightMargin = rightMargin;
            tipsView.setPadding(padingSider, padingTop, padingSider, 0);
        } else if (position == BOTTOM_CENTER) {
            // Places the tip above the anchor instead: 65dp at density 3 is 195 px, so an anchor
            // at Y 400 gives a top margin of 205. The padding moves to the bottom edge to match.
            transLate.topMargin = anchorY - DeviceUtil.instance().dip2px(65, getContext());
            transTextLate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            transTextLate.rightMargin = rightMargin;
            tipsView.setPadding(padingSider, 0, padingSider, padingTop);
        }
    }

    private void updateTipsBackground() {
        // Starts from the left-pointing background. That drawable stays for LEFT, whose branch is
        // empty, and for any value outside the six constants.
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

}
