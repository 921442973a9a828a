/*
 * Shows three text tabs in a horizontal row and keeps one of them marked selected, with a left and
 * a right indicator view that follow the outer tabs. initView inflates the layout and wires all
 * three tabs to onClick. onClick sends a tap through updateSelectedTab and then reports the new
 * choice to btnClickListener. Selection is tracked in selectedTabId using the rl_main_top_*_tab
 * ids as keys, and those same ids are what the listener receives. The select* methods change the
 * tab from code, and the set*Resource methods set each tab's label or hide it.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

/**
 * 三个Tab选项的选择切换
 * ========================
 */
public class ToggleSwitchView2 extends LinearLayout implements View.OnClickListener {
    
    public TintTextView leftTab;
    public TintTextView middleTab;
    public TintTextView rightTab;
    public View leftIndicator;
    public View rightIndicator;
    
    public ImageView leftHotView;
    public ImageView middleHotView;
    public ImageView rightHotView;
    
    /**
     * Receives the rl_main_top_* id of a newly chosen tab. While it is null, taps still change the
     * selection but nothing is notified.
     */
    public BtnClickListener btnClickListener;
    /**
     * Holds one of the three rl_main_top_*_tab ids, not the id of the tapped tab view. onClick
     * compares against it so that re-tapping the current tab is skipped.
     */
    public int selectedTabId;
    public Context context;
    
    
    /**
     * The hot views are badges over the tabs, and these setters skip the call if the view was not
     * found. initView hides the left and middle badges, while the right one keeps whatever
     * visibility the layout gives it.
     */
    public void setLeftHotVisibility(int leftHotVisibility) {
        if (leftHotView != null) {
            leftHotView.setVisibility(leftHotVisibility);
        }
    }
    
    public void setMiddleHotVisibility(int middleHotVisibility) {
        if (middleHotView != null) {
            middleHotView.setVisibility(middleHotVisibility);
        }
    }
    
    public void setRightHotVisibility(int rightHotVisibility) {
        if (rightHotView != null) {
            rightHotView.setVisibility(rightHotVisibility);
        }
    }
    
    public ToggleSwitchView2(Context context) {
        super(context);
        initView(context);
    }
    
    public ToggleSwitchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public ToggleSwitchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    /**
     * Runs from every constructor. The inflate attaches the layout to this view, so the returned
     * view is this LinearLayout and the lookups search its new children. The closing
     * updateSelectedTab makes the left tab and left indicator selected from the start, with no
     * listener call because btnClickListener is still null.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
            R.layout.commom_main_title_top_tab2, this, true);
        leftTab = (TintTextView) view.findViewById(R.id.main_top_left_tab);
        leftTab.setOnClickListener(this);
        leftTab.setSelected(true);
        middleTab = (TintTextView) view.findViewById(R.id.main_top_middle_tab);
        middleTab.setOnClickListener(this);
        rightTab = (TintTextView) view.findViewById(R.id.main_top_right_tab);
        rightTab.setOnClickListener(this);
        leftIndicator = view.findViewById(R.id.main_top_left_inc);
        rightIndicator = view.findViewById(R.id.main_top_right_inc);
        leftHotView = (ImageView) view.findViewById(R.id.left_hot_view);
        middleHotView = (ImageView) view.findViewById(R.id.middle_hot_view);
        rightHotView = (ImageView) view.findViewById(R.id.right_hot_view);
        leftHotView.setVisibility(GONE);
        middleHotView.setVisibility(GONE);
        btnClickListener = null;
        selectedTabId = R.id.rl_main_top_left_tab;
        updateSelectedTab(selectedTabId);
    }
    
    @Override
    public void onClick(View view) {
        // Taps that CommonUtils counts as a fast repeat are dropped before any state changes.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (view == leftTab) {
            // Tapping the tab that is already selected does nothing, so the listener only hears
            // about real changes. The state is updated before the callback, so a listener reading
            // selectedTabId already sees the new tab.
            if (selectedTabId != R.id.rl_main_top_left_tab) {
                updateSelectedTab(R.id.rl_main_top_left_tab);
                if (btnClickListener != null) {
                    btnClickListener.onBtnClick(R.id.rl_main_top_left_tab);
                }
            }
        } else if (view == middleTab) {
            if (selectedTabId != R.id.rl_main_top_middle_tab) {
                updateSelectedTab(R.id.rl_main_top_middle_tab);
                if (btnClickListener != null) {
                    btnClickListener.onBtnClick(R.id.rl_main_top_middle_tab);
                }
            }
        } else if (view == rightTab) {
            if (selectedTabId != R.id.rl_main_top_right_tab) {
                updateSelectedTab(R.id.rl_main_top_right_tab);
                if (btnClickListener != null) {
                    btnClickListener.onBtnClick(R.id.rl_main_top_right_tab);
                }
            }
        }
    }
    
    /**
     * Restores the left and right backgrounds and makes those two tabs tappable again, undoing
     * setBgTransparent. Neither method touches the middle tab, so it stays clickable.
     */
    public void setBg() {
        leftTab.setBackgroundResource(R.drawable.main_top_tab_left_bg);
        rightTab.setBackgroundResource(R.drawable.main_top_tab_right_bg);
        leftTab.setClickable(true);
        rightTab.setClickable(true);
    }
    
    public void setBgTransparent() {
        leftTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        rightTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        leftTab.setClickable(false);
        rightTab.setClickable(false);
    }
    
    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
    
    @Override
    public void setFocusable(boolean focusable) {
        leftTab.setFocusable(focusable);
        middleTab.setFocusable(focusable);
        rightTab.setFocusable(focusable);
        super.setFocusable(focusable);
    }
    
    /**
     * A resource id of 0 hides the tab and clears its text. Any other id is looked up through
     * AppMain.getAppString.
     */
    public void setLeftResource(int resource) {
        if (resource == 0) {
            leftTab.setText("");
            leftTab.setVisibility(View.GONE);
        } else {
            leftTab.setText(AppMain.getAppString(resource));
            leftTab.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Null or empty hides the tab but leaves its previous text in place. The text is only replaced
     * when a non-empty label arrives.
     */
    public void setLeftResource(String resource) {
        if (resource == null || resource.equals("")) {
            leftTab.setVisibility(View.GONE);
        } else {
            leftTab.setText(resource);
            leftTab.setVisibility(View.VISIBLE);
        }
    }
    
    public void setMiddleResource(int resource) {
        if (resource == 0) {
            middleTab.setText("");
            middleTab.setVisibility(View.GONE);
        } else {
            middleTab.setText(AppMain.getAppString(resource));
            middleTab.setVisibility(View.VISIBLE);
        }
    }
    
    public void setMiddleResource(String resource) {
        if (resource == null || resource.equals("")) {
            middleTab.setVisibility(View.GONE);
        } else {
            middleTab.setText(resource);
            middleTab.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Unlike the left and middle versions, 0 hides the right tab without clearing its text.
     */
    public void setRightResource(int resource) {
        if (resource == 0) {
            rightTab.setVisibility(View.GONE);
        } else {
            rightTab.setText(AppMain.getAppString(resource));
            rightTab.setVisibility(View.VISIBLE);
        }
    }
    
    public void setRightResource(String resource) {
        if (resource == null || resource.equals("")) {
            rightTab.setVisibility(View.GONE);
        } else {
            rightTab.setText(resource);
            rightTab.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Stores the id first, then sets the selected flags for the matching tab. Choosing the middle
     * tab clears both indicators, since only the left and right tabs have one. An id matching none
     * of the three is still stored but leaves every flag as it was, so onClick then treats a tap
     * on any tab as a change.
     */
    public void updateSelectedTab(int resource) {
        selectedTabId = resource;
        if (selectedTabId == R.id.rl_main_top_left_tab) {
            leftTab.setSelected(true);
            middleTab.setSelected(false);
            rightTab.setSelected(false);
            leftIndicator.setSelected(true);
            rightIndicator.setSelected(false);
        } else if (selectedTabId == R.id.rl_main_top_middle_tab) {
            middleTab.setSelected(true);
            leftTab.setSelected(false);
            rightTab.setSelected(false);
            leftIndicator.setSelected(false);
            rightIndicator.setSelected(false);
        } else if (selectedTabId == R.id.rl_main_top_right_tab) {
            rightTab.setSelected(true);
            middleTab.setSelected(false);
            leftTab.setSelected(false);
            leftIndicator.setSelected(false);
            rightIndicator.setSelected(true);
        }
    }
    
    /**
     * Does nothing, not even the visual change, until a listener is set. Passing false updates the
     * tabs silently. Unlike onClick, it notifies even when the left tab is already selected.
     */
    public void selectLeftTab(boolean isNotifyListener) {
        if (leftTab != null && btnClickListener != null) {
            updateSelectedTab(R.id.rl_main_top_left_tab);
            if (isNotifyListener && btnClickListener != null) {
                btnClickListener.onBtnClick(R.id.rl_main_top_left_tab);
            }
        }
    }
    
    /**
     * Runs only when rightTab was found and a listener is set. It always notifies, even when the
     * middle tab was already selected.
     */
    public void selectMiddleTab() {
        if (rightTab != null && btnClickListener != null) {
            updateSelectedTab(R.id.rl_main_top_middle_tab);
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(R.id.rl_main_top_middle_tab);
            }
        }
    }
    
    public void selectRightTab() {
        if (rightTab != null && btnClickListener != null) {
            updateSelectedTab(R.id.rl_main_top_right_tab);
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(R.id.rl_main_top_right_tab);
            }
        }
    }
    
}
