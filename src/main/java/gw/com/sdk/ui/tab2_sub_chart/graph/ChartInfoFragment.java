/*
 * Shows product details for one instrument on a chart tab as seven collapsible sections filled by
 * ProductInfoPresenter, or a login prompt instead when the account is a guest. newInstance passes
 * uiCode, zoneType and isFirst through setArguments, which this class overrides to copy them into
 * fields at once. initLayoutView binds the views, and initViewData then applies night mode and
 * fills the content if the tab is already visible. setUserVisibleHint fills the content the first
 * time the tab becomes visible after the views exist. Once content has been shown, isFirst stays
 * false and updateZone refreshes it on each instrument change.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import app.ui.chart.listeners.LoginClickableSpan;
import app.ui.chart.listeners.MarginUpdateConsumer;
import app.ui.chart.listeners.ProductInfoPresenter;
import app.chart.dialog.ChartOptionsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.PushMsgTabFragment;

/**
 * 图表界面-商品资料
 */
public class ChartInfoFragment extends PushMsgTabFragment implements View.OnClickListener {

    public Context context;
    public int uiCode;
    public int zoneType;
    public View rootLayout;
    public View contentLayout;// 信息内容根布局
    public ProductInfoPresenter productInfoHelper;
    /**
     * True until the content has been filled once, and overwritten from the arguments; it keeps
     * initViewData and setUserVisibleHint from both filling, and gates the refresh in updateZone.
     */
    public boolean isFirst = true;
    /**
     * Last value passed to setUserVisibleHint, kept so that initViewData can fill the content when
     * the tab was made visible before the views existed.
     */
    public boolean isVisibleToUser = false;
    public boolean isNightMode;


    /**
     * Section headers, paired by number with productInfoSub1..7; headers 1 to 7 toggle their
     * section, while productInfo8 is only recolored by setNightMode.
     */
    public TextView productInfo1;
    public TextView productInfo2;
    public TextView productInfo3;
    public TextView productInfo4;
    public TextView productInfo5;
    public TextView productInfo6;
    public TextView productInfo7;
    public TextView productInfo8;

    /**
     * Section bodies that ProductInfoPresenter fills in showProductInfo and that onClick hides or
     * shows.
     */
    public LinearLayout productInfoSub1;
    public LinearLayout productInfoSub2;
    public LinearLayout productInfoSub3;
    public LinearLayout productInfoSub4;
    public LinearLayout productInfoSub5;
    public LinearLayout productInfoSub6;
    public LinearLayout productInfoSub7;

    // 空状态
    public View emptyTitleLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;


    /**
     * 新建实例
     *
     * @param uiCode 品种代码
     */
    public static synchronized ChartInfoFragment newInstance( int uiCode,int zoneType,boolean isFirst) {
        // setArguments is overridden below, so uiCode, zoneType and isFirst are already in the
        // fields when this returns, before any view exists.
        ChartInfoFragment fragment = new ChartInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", uiCode);
        bundle.putInt("zoneType", zoneType);
        bundle.putBoolean("isFirst",isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 点击登录
    private void showEmptySubtitle() {
        // The color is picked from isNightMode, so night mode must be set before this runs, as
        // initViewData does before any call to showProductInfo.
        String txtLeft = AppMain.getAppString(R.string.chart_tab_des_empty);
        if (isNightMode){
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_e));
        }else {
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_b));
        }
        SpannableString spS = new SpannableString(txtLeft);
        LoginClickableSpan sp = new LoginClickableSpan(this);
        // The clickable login span covers characters 0 to 2, so the string resource must be at
        // least two characters long or setSpan throws IndexOutOfBoundsException.
        spS.setSpan(sp, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //star~end部分变色
        emptySubtitle.setText(spS);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod, so without
        // this the login text would not react.
        emptySubtitle.setMovementMethod(LinkMovementMethod.getInstance());//这个千万别忘记写,否则没点击效果
        emptySubtitle.setVisibility(View.VISIBLE);
        emptyTitleLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Needs the views from initLayoutView; callers guard this through productInfo7 being non-null,
     * through isVisibleToUser in initViewData, or through isFirst being false in updateZone.
     */
    public void showProductInfo() {
        //游客
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            //展示隐藏状态
            contentLayout.setVisibility(View.GONE);
            // Guests get only the empty layout with the login prompt; no presenter is built and
            // the product sections stay unfilled.
            emptyTitleLayout.setVisibility(View.VISIBLE);
            showEmptySubtitle();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        emptyTitleLayout.setVisibility(View.GONE);

        // A new presenter is built on every call, replacing the previous one, so it always uses
        // the current uiCode and zoneType, for example after updateZone.
        productInfoHelper = new ProductInfoPresenter(context, uiCode, zoneType);
        // Night mode is handed over before any section is built, so the show calls below have it
        // in place.
        productInfoHelper.setNightMode(isNightMode);
        productInfoHelper.showProductName(productInfoSub1);
        productInfoHelper.showLotInfo(productInfoSub2);
        productInfoHelper.showMarginInfo(productInfoSub3);
        productInfoHelper.showSwapInfo(productInfoSub4);
        productInfoHelper.showActiveInfo(productInfoSub5);
        productInfoHelper.showMarginRatio(productInfoSub6);
        productInfoHelper.showTradeTimeInfo(productInfoSub7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_product_info;
    }

    @Override
    public void initLayoutView() {
        // Kept for the presenter built in showProductInfo.
        context=getActivity();
        contentLayout = mRootView.findViewById(R.id.content_layout);
        rootLayout = mRootView.findViewById(R.id.root_layout);
        productInfo1 = (TextView) mRootView.findViewById(R.id.product_info1);
        productInfo2 = (TextView) mRootView.findViewById(R.id.product_info2);
        productInfo3 = (TextView) mRootView.findViewById(R.id.product_info3);
        productInfo4 = (TextView) mRootView.findViewById(R.id.product_info4);
        productInfo5 = (TextView) mRootView.findViewById(R.id.product_info5);
        productInfo6 = (TextView) mRootView.findViewById(R.id.product_info6);
        productInfo7 = (TextView) mRootView.findViewById(R.id.product_info7);
        productInfo8 = (TextView) mRootView.findViewById(R.id.product_info8);
        productInfoSub1 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub1);
        productInfoSub2 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub2);
        productInfoSub3 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub3);
        productInfoSub4 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub4);
        productInfoSub5 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub5);
        productInfoSub6 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub6);
        productInfoSub7 = (LinearLayout) mRootView.findViewById(R.id.product_info_sub7);

        // Only headers 1 to 7 get this listener, so onClick only ever receives one of these seven
        // ids; productInfo8 is not clickable.
        productInfo1.setOnClickListener(this);
        productInfo2.setOnClickListener(this);
        productInfo3.setOnClickListener(this);
        productInfo4.setOnClickListener(this);
        productInfo5.setOnClickListener(this);
        productInfo6.setOnClickListener(this);
        productInfo7.setOnClickListener(this);

        // Selected means expanded in onClick, so each section starts open and the first tap
        // collapses it.
        productInfo1.setSelected(true);
        productInfo2.setSelected(true);
        productInfo3.setSelected(true);
        productInfo4.setSelected(true);
        productInfo5.setSelected(true);
        productInfo6.setSelected(true);
        productInfo7.setSelected(true);

        //空状态
        emptyTitleLayout=mRootView.findViewById(R.id.empty_title_layout);
        emptyTitle=(TextView)mRootView.findViewById(R.id.empty_title);
        emptySubtitle=(TextView)mRootView.findViewById(R.id.empty_subtitle);
    }

    @Override
    public void initViewData() {
        //读取夜间模式
        isNightMode = ChartOptionsManager.initialized;
        // setNightMode touches the views bound in initLayoutView, so this must run after that
        // method.
        setNightMode(isNightMode);
        // If the tab became visible before the views existed, setUserVisibleHint skipped the fill;
        // it is done here instead, and isFirst is cleared so it is not repeated.
        if (isVisibleToUser){
            showProductInfo();
            isFirst = false;
        }

    }

    @Override
    public void onClick(View v) {
        // Each header toggles the same way: if selected, it is deselected, gets the down arrow and
        // its section is hidden; otherwise it is reselected, gets the up arrow and its section is
        // shown again.
        TextView productInfo = null;
        LinearLayout subLayout = null;
        if (v.getId() == R.id.product_info1) {
            if (productInfo1.isSelected()) {
                productInfo1.setSelected(false);
                productInfo1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub1.setVisibility(View.GONE);
            } else {
                productInfo1.setSelected(true);
                productInfo1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub1.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub1;
            productInfo = productInfo1;
        } else if (v.getId() == R.id.product_info2) {
            if (productInfo2.isSelected()) {
                productInfo2.setSelected(false);
                productInfo2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub2.setVisibility(View.GONE);
            } else {
                productInfo2.setSelected(true);
                productInfo2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub2.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub2;
            productInfo = productInfo2;
        } else if (v.getId() == R.id.product_info3) {
            if (productInfo3.isSelected()) {
                productInfo3.setSelected(false);
                productInfo3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub3.setVisibility(View.GONE);
            } else {
                productInfo3.setSelected(true);
                productInfo3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub3.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub3;
            productInfo = productInfo3;
        } else if (v.getId() == R.id.product_info4) {
            if (productInfo4.isSelected()) {
                productInfo4.setSelected(false);
                productInfo4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub4.setVisibility(View.GONE);
            } else {
                productInfo4.setSelected(true);
                productInfo4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub4.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub4;
            productInfo = productInfo4;
        } else if (v.getId() == R.id.product_info5) {
            if (productInfo5.isSelected()) {
                productInfo5.setSelected(false);
                productInfo5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub5.setVisibility(View.GONE);
            } else {
                productInfo5.setSelected(true);
                productInfo5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub5.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub5;
            productInfo = productInfo5;
        } else if (v.getId() == R.id.product_info6) {
            if (productInfo6.isSelected()) {
                productInfo6.setSelected(false);
                productInfo6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub6.setVisibility(View.GONE);
            } else {
                productInfo6.setSelected(true);
                productInfo6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub6.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub6;
            productInfo = productInfo6;
        } else if (v.getId() == R.id.product_info7) {
            if (productInfo7.isSelected()) {
                productInfo7.setSelected(false);
                productInfo7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
                productInfoSub7.setVisibility(View.GONE);
            } else {
                productInfo7.setSelected(true);
                productInfo7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
                productInfoSub7.setVisibility(View.VISIBLE);
            }
            subLayout = productInfoSub7;
            productInfo = productInfo7;
        }
        // The listener is registered only on the seven headers, so one branch above has always set
        // productInfo when this line runs.
        productInfo.isSelected();
    }

    @Override
    public void registerRxBus() {

        // Bundle events on the "13000" key are moved to the main thread and handed to
        // MarginUpdateConsumer, which is given this fragment.
        bindSubscription(EventBus.getInstance().toObservable("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MarginUpdateConsumer(this)));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        uiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
        isFirst = getArguments().getBoolean("isFirst");

    }

    //当前tab页被选中时，请求页面数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may be called before the views exist; productInfo7 is bound in initLayoutView, so
        // its being non-null shows the views are ready, and otherwise initViewData fills the
        // content later from isVisibleToUser.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            //fragment已创建好并且第一次可见
            if (productInfo7 != null && isFirst) {
                showProductInfo();
                isFirst = false;
            }
        }
    }

    /**
     * Needs the views bound, because it recolors the backgrounds, the headers, productInfo8 and
     * the empty layout directly; it does not redraw the sections already filled by the presenter.
     */
    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        if (isNightMode) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));

            productInfo1.setTextColor(getResources().getColor(R.color.color_e));
            productInfo2.setTextColor(getResources().getColor(R.color.color_e));
            productInfo3.setTextColor(getResources().getColor(R.color.color_e));
            productInfo4.setTextColor(getResources().getColor(R.color.color_e));
            productInfo5.setTextColor(getResources().getColor(R.color.color_e));
            productInfo6.setTextColor(getResources().getColor(R.color.color_e));
            productInfo7.setTextColor(getResources().getColor(R.color.color_e));
            // productInfo8 gets its own color in each mode, unlike headers 1 to 7.
            productInfo8.setTextColor(getResources().getColor(R.color.color_night_657186));

            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.a_icon_chart_empty2_night,0,0);
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_e));

        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_e));

            productInfo1.setTextColor(getResources().getColor(R.color.color_b));
            productInfo2.setTextColor(getResources().getColor(R.color.color_b));
            productInfo3.setTextColor(getResources().getColor(R.color.color_b));
            productInfo4.setTextColor(getResources().getColor(R.color.color_b));
            productInfo5.setTextColor(getResources().getColor(R.color.color_b));
            productInfo6.setTextColor(getResources().getColor(R.color.color_b));
            productInfo7.setTextColor(getResources().getColor(R.color.color_b));
            productInfo8.setTextColor(getResources().getColor(R.color.color_9198A9));

            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.a_icon_chart_empty2,0,0);
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_b));

        }
    }


    /**
     * 切换品种
     */
    public void updateZone(int uiCode, int zoneType) {
        // The new code is always stored; before the first fill it is only picked up later by
        // showProductInfo, and after that the content is rebuilt at once.
        this.uiCode = uiCode;
        this.zoneType = zoneType;
        // With isFirst passed in as false, this can run before the views are bound, when
        // contentLayout is still null.
        if (!isFirst) {
            showProductInfo();
        }
    }

}
