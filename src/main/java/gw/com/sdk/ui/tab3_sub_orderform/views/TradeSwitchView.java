/*
 * A two-tab horizontal switch: it inflates a layout with a left and a right tab, each inside its
 * own container, plus a hidden red-dot badge for each side, and starts with the left tab selected.
 * selectTab is the one place that restyles the tabs: the chosen tab becomes selected, bold and
 * color_k, the other plain and color_c, and both badges are hidden. Taps go through onClick, which
 * drops fast double taps and taps on the tab already selected, then calls selectTab and the
 * optional BtnClickListener with that tab's view id. selectLeftTab and selectRightTab drive the
 * same selection from code.
 */
package gw.com.sdk.ui.tab3_sub_orderform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;

public class TradeSwitchView extends LinearLayout implements View.OnClickListener {
    public TextView leftTab, rightTab, leftHotView, rightHotView;
    public RelativeLayout leftLayout, rightLayout;
    public BtnClickListener btnClickListener;
    /**
     * Holds the view id of the current tab, and onClick compares against it to ignore repeat taps.
     * selectTab stores whatever id it is given, even one that matches neither tab.
     */
    public int selectedTabId;
    public Context context;

    public TradeSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public TradeSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public TradeSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Shared by all three constructors. The layout is inflated with this view as root and
     * attached, so the tabs become children of this LinearLayout rather than of a separate
     * wrapper.
     */
    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        leftTab = (TextView) view.findViewById(R.id.main_top_left_tab);
        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        leftTab.setOnClickListener(this);
        leftTab.setSelected(true);

        rightTab = (TextView) view.findViewById(R.id.main_top_right_tab);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
        rightTab.setOnClickListener(this);

        //红点
        leftHotView = (TextView) view.findViewById(R.id.left_hot_view);
        rightHotView = (TextView) view.findViewById(R.id.right_hot_view);
        leftHotView.setVisibility(GONE);
        rightHotView.setVisibility(GONE);

        // No listener is set yet, so the initial selectTab below fires no callback.
        btnClickListener = null;
        selectedTabId = R.id.main_top_left_tab;
        selectTab(selectedTabId);
    }


    /**
     * Called during construction from initView, so any layout returned here must contain every id
     * looked up there, or findViewById returns null and the setter calls that follow throw.
     */
    public int getLayoutId() {
        return R.layout.trade_title_top_tab;
    }

    @Override
    public void onClick(View view) {
        // Taps that CommonUtils reports as a fast double click are dropped before any state
        // changes.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // A tap on the tab already selected does nothing, so the listener fires only on a real
        // change; for example, tapping the right tab twice calls onBtnClick(main_top_right_tab)
        // once.
        if (view == leftTab && selectedTabId != R.id.main_top_left_tab) {
            selectTab(R.id.main_top_left_tab);
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(R.id.main_top_left_tab);
            }
        } else if (view == rightTab && selectedTabId != R.id.main_top_right_tab) {
            selectTab(R.id.main_top_right_tab);
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(R.id.main_top_right_tab);
            }
        }
    }

    /**
     * Restores the tab drawables and re-enables clicks; setBgTransparent undoes both, and while
     * tabs are not clickable onClick no longer receives their taps.
     */
    public void setBg(){
        leftTab.setBackgroundResource(R.drawable.main_top_tab_left_bg);
        rightTab.setBackgroundResource(R.drawable.main_top_tab_right_bg);
        leftTab.setClickable(true);
        rightTab.setClickable(true);
    }


    public void setBgTransparent(){
        leftTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        rightTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        leftTab.setClickable(false);
        rightTab.setClickable(false);
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Passes the flag to both tabs before applying it to this container.
     */
    @Override
    public void setFocusable(boolean focusable){
        leftTab.setFocusable(focusable);
        rightTab.setFocusable(focusable);
        super.setFocusable(focusable);
    }

    /**
     * A zero resource id hides the whole left container. Any other id sets the text and shows the
     * tab, but leaves the container's visibility as it was.
     */
    public void setLeftResource(int rsId){
        if(rsId == 0){
            leftLayout.setVisibility(GONE);
        }else {
            leftTab.setText(AppMain.getAppString(rsId));
            leftTab.setVisibility(VISIBLE);
        }
    }

    public void setRightResource(int rsId){
        if(rsId == 0){
            rightLayout.setVisibility(GONE);
        }else {
            rightTab.setText(AppMain.getAppString(rsId));
            rightTab.setVisibility(VISIBLE);
        }
    }

    /**
     * Null or empty text hides only the tab view, whereas the int overload hides the container.
     */
    public void setLeftResource(String text){
        if(text == null  || text.equals("")) {
            leftTab.setVisibility(GONE);
        }else {
            leftTab.setText(text);
            leftTab.setVisibility(VISIBLE);
        }
    }

    public void setRightResource(String text){
        if(text == null || text.equals("")) {
            rightTab.setVisibility(GONE);
        }else {
            rightTab.setText(text);
            rightTab.setVisibility(VISIBLE);
        }
    }

    /**
     * Both branches set text size 16 on each tab and hide both badges, so a badge shown through
     * setLeftHotVisibility disappears on the next selection. An id matching neither tab is stored
     * but changes no styling.
     */
    public void selectTab(int id) {
        selectedTabId = id;
        if (id == R.id.main_top_left_tab) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);

            leftTab.getPaint().setFakeBoldText(true);
            leftTab.setTextSize(16);
            leftTab.setTextColor(getResources().getColor(R.color.color_k));

            rightTab.getPaint().setFakeBoldText(false);
            rightTab.setTextSize(16);
            rightTab.setTextColor(getResources().getColor(R.color.color_c));

            leftHotView.setVisibility(GONE);
            rightHotView.setVisibility(GONE);


        } else if (id == R.id.main_top_right_tab) {
            rightTab.setSelected(true);
            leftTab.setSelected(false);

            rightTab.getPaint().setFakeBoldText(true);
            rightTab.setTextSize(16);
            rightTab.setTextColor(getResources().getColor(R.color.color_k));

            leftTab.getPaint().setFakeBoldText(false);
            leftTab.setTextSize(16);
            leftTab.setTextColor(getResources().getColor(R.color.color_c));
            rightHotView.setVisibility(GONE);
            leftHotView.setVisibility(GONE);
        }
    }

    /**
     * 红点控制
     * */
    public void setLeftHotVisibility(int visibility) {
        if(leftHotView != null) {
            leftHotView.setVisibility(visibility);
        }
    }

    public void setRightHotVisibility(int visibility) {
        if(rightHotView != null) {
            rightHotView.setVisibility(visibility);
        }
    }

    /**
     * 选中左侧标签，onclik 为 true 时回调监听
     */
    public void selectLeftTab(boolean onclik) {
        // Nothing happens unless a listener has been set, not even the restyle. When a listener is
        // set, passing false restyles the tabs without calling it.
        if(leftTab != null && btnClickListener != null) {
            selectTab(R.id.main_top_left_tab);
            if(onclik) {
                if (btnClickListener != null) {
                    btnClickListener.onBtnClick(R.id.main_top_left_tab);
                }
            }
        }
    }

    /**
     * 选中右侧标签并回调监听
     */
    public void selectRightTab() {
        // This also requires a listener. It notifies the listener even when the right tab is
        // already selected, because it does not go through onClick's check.
        if(rightTab != null && btnClickListener != null) {
            selectTab(R.id.main_top_right_tab);
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(R.id.main_top_right_tab);
            }
        }
    }
}
