/*
 * Hosts one of two child position lists, order-grouped (PositionFragment1) or product-grouped
 * (PositionProductFragment). The "positionProductType" preference picks which one shows first.
 * Each show method sets fragmentTag, then switchSubFragment adds the child under that tag if
 * needed and hides the previous one, recorded in currentFragment. A switch bar inflated from a
 * ViewStub holds productBtn, which opens the type popup. Listener and consumer objects from
 * app.closing.listeners receive this fragment and drive it through its public members and static
 * helpers. A one-time guide over productBtn is tied to both visibility signals and the
 * "PositionLayerGuide" preference.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.tab3_main.SubFragment;
import gw.com.sdk.ui.tab3_main.pop.PositionTypePopWindow;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.presenter.AdPopupManager;
import app.closing.listeners.PositionSumClickListener;
import app.closing.listeners.PositionSumItemClickListener;
import app.closing.listeners.PositionSumLayoutListener;
import app.closing.listeners.PositionSumLogConsumer;
import app.closing.listeners.PositionSumOpenListConsumer;
import app.closing.listeners.PositionSumCountConsumer;
import app.closing.listeners.PositionSumClosedListConsumer;
import app.closing.listeners.PositionSumUpdateConsumer;
import app.closing.listeners.AccountTypeConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.view.BtnClickListener;

/**
 * 持仓列表页
 */
public class PositionSumFragment extends PushMsgTabFragment {


    /**
     * Created or reused in showOrderTypeFragment and dropped in removeFragment.
     */
    public PositionFragment1 orderTypeFragment;
    public PositionProductFragment productFragment;
    /**
     * The child now shown; switchSubFragment hides it before it shows the next one.
     */
    public SubFragment currentFragment = null;


    public View switchLayout;

    public TextView productBtn;

    /**
     * True when products are grouped. It also sets the button label and the popup's default
     * selection.
     */
    public boolean productMode = false;
    public PositionTypePopWindow typePopWindow;
    public AdPopupManager presenter = null;

    /**
     * Rewritten by each show method before switchSubFragment, which looks up and adds the child
     * under this value.
     */
    public String fragmentTag = "positionType"; // TAG标识
    public LightTranDialog guideDialog;
    public ViewTreeObserver.OnGlobalLayoutListener on;
    /**
     * Stays -1 unless setSubType or applyAccountTypeMode changes it. Only newly created children
     * receive it.
     */
    public int subType = -1;


    public static PositionSumFragment newInstance() {
        PositionSumFragment fragment = new PositionSumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public String TAG = "PositionSumFragment";

    /**
     * Set true in initLayoutView and then tracks onHiddenChanged. The guide needs this and the
     * user-visible hint both true.
     */
    public boolean visible = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_trade_position;
    }

    @Override
    public void initLayoutView() {
        visible = true;
    }

    @Override
    public void initViewData() {
        presenter = new AdPopupManager(getActivity());
        // Read before initSwitchView because the button label depends on it. It defaults to order
        // mode.
        productMode = GTConfig.instance().getBooleanValue("positionProductType", false);
        //设置切换
        initSwitchView();


        if (productMode) {
            showProductTypeFragment();
        } else {
            showOrderTypeFragment();
        }
    }

    public void refreshSubFragment() {
        // Guest accounts never refresh the child list.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            return;
        }

        if (currentFragment != null) {
            currentFragment.refreshList();
        }
    }

    /**
     * Does nothing once "PositionLayerGuide" is set or while TokenPresenter.sessionFlag is true.
     * Otherwise it adds a global layout listener, but only if the switch bar is VISIBLE;
     * initSwitchView leaves it GONE.
     */
    public void showGuideLayer() {

        if (GTConfig.instance().getBooleanValue("PositionLayerGuide", false)) {
            return;
        }


        if (TokenPresenter.sessionFlag) {
            return;
        }

        if (switchLayout != null && switchLayout.getVisibility() == View.VISIBLE) {
            // Each qualifying call creates a new listener and replaces the reference held in on.
            on = new PositionSumLayoutListener(this);
            switchLayout.getViewTreeObserver().addOnGlobalLayoutListener(on);
        }
    }

    public void showOrderTypeFragment() {
        fragmentTag = "positionType" + "order";
        // A child already registered under the tag is refreshed and reused; otherwise a new one is
        // built with the current subType.
        orderTypeFragment = (PositionFragment1) mFragmentManager.findFragmentByTag(fragmentTag);
        if (orderTypeFragment == null) {
            orderTypeFragment = PositionFragment1.newInstance(subType);
        } else {
            orderTypeFragment.refreshList();
        }

        switchSubFragment(orderTypeFragment);
    }


    public void showProductTypeFragment() {
        fragmentTag = "positionType" + "product";
        productFragment = (PositionProductFragment) mFragmentManager.findFragmentByTag(fragmentTag);
        if (productFragment == null) {
            productFragment = PositionProductFragment.newInstance(subType);
        } else {
            productFragment.refreshList();
        }
        switchSubFragment(productFragment);
    }


    public void initSwitchView() {
        if (switchLayout == null) {
            // Runs only once because a ViewStub can be inflated only once; afterwards the inflated
            // view is reused.
            switchLayout = ((ViewStub) mRootView.findViewById(R.id.view_stub_change)).inflate();

            productBtn = switchLayout.findViewById(R.id.product_btn);
            // The label is set only at inflation, from productMode at that moment.
            if (productMode) {
                productBtn.setText(AppMain.getAppString(R.string.order_title_positon_select2));
            } else {
                productBtn.setText(AppMain.getAppString(R.string.order_title_positon_select1));
            }
            productBtn.setOnClickListener(new PositionSumClickListener(this));
        }
        // The bar is hidden on every call, including the first.
        switchLayout.setVisibility(View.GONE);
    }

    private void showTypePopWindow() {

        if (typePopWindow == null) {
            // Select 0 for order mode and 1 for product mode. The popup is built once and reused,
            // so this default comes from the mode at first creation.
            int defaultSelect = 0;
            if (productMode) {
                defaultSelect = 1;
            }
            typePopWindow = new PositionTypePopWindow(getActivity(), productBtn,
                    AppContances.POP_TYPE_TRADE_POSITION,
                    defaultSelect, new PositionSumItemClickListener(this));
        }

        typePopWindow.showAtAnchor(productBtn);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility is the inverse of hidden. The guide shows only if the user-visible hint is
        // also true; otherwise an open guide is dismissed but its reference is kept.
        visible = !hidden;
        Logger.i(TAG, "onHiddenChanged == " + visible + ", " + getUserVisibleHint());

        if (visible && getUserVisibleHint()) {
            showGuideLayer();
        } else {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        }

    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // All six streams are switched to the main thread before reaching their consumers and are
        // registered through bindSubscription.
        bindSubscription(EventBus.getInstance().toObservableSticky("2006", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionSumLogConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("2007", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionSumOpenListConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionSumCountConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionSumClosedListConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("2002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionSumUpdateConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservableSticky("REPLY_ACCOUNT_STATUS", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountTypeConsumer(this)));

    }

    @Override
    public void removeFragment() {
        // Both children are removed in one transaction and their references are cleared.
        // commitAllowingStateLoss lets this run even after the state has been saved.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (orderTypeFragment != null) {
            mFragmentTransaction.remove(orderTypeFragment);
            orderTypeFragment = null;
        }
        if (productFragment != null) {
            mFragmentTransaction.remove(productFragment);
            productFragment = null;
        }

        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(TAG, "setUserVisibleHint == " + visible + ", " + isVisibleToUser);
        // Same rule as onHiddenChanged: the guide needs visible and the hint both true, otherwise
        // an open guide is dismissed.
        if (visible && isVisibleToUser) {
            showGuideLayer();
        } else {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        }


    }

    /**
     * Only demo accounts act here: subType becomes 4 and each existing child shows its empty
     * state. Other account types leave subType unchanged.
     */
    public void applyAccountTypeMode() {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            subType = 4;
            if (orderTypeFragment != null) {
                orderTypeFragment.showEmptyState(subType);
            }

            if (productFragment != null) {
                productFragment.showEmptyState(subType);
            }
        }
    }

    public void dismissGuide() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    /**
     * The dialog is kept, then dismissed at once if the guide was already shown. It is attached to
     * productBtn only when the bar is VISIBLE, and only then is the preference set, so a guide
     * that never attached can be tried again.
     */
    public void showGuide(LightTranDialog dialog) {
        guideDialog = dialog;

        if (GTConfig.instance().getBooleanValue("PositionLayerGuide", false)) {
            guideDialog.dismiss();
            return;
        }
        if (switchLayout != null && switchLayout.getVisibility() == View.VISIBLE && dialog != null) {
            dialog.setView(productBtn,
                    getString(R.string.tips_title_position), LightTranDialog.RIGHT);
            dialog.setClickListener((BtnClickListener) null);
            GTConfig.instance().setBooleanValue("PositionLayerGuide", true);
        }
    }

    /**
     * The child manager is fetched lazily. A child is added only when no fragment holds
     * fragmentTag and it is not already added. For example, the first switch from order to product
     * adds the product child under "positionTypeproduct", hides the order child and shows the
     * product one. Switching back finds the order tag, skips the add, hides the product child and
     * shows the order one.
     */
    public void switchSubFragment(SubFragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();

        if (mFragmentManager.findFragmentByTag(fragmentTag) == null && !fragment.isAdded()) {
            try {
                mFragmentTransaction.add(R.id.positionFragment, fragment, fragmentTag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (currentFragment != null) {
            mFragmentTransaction.hide(currentFragment);
        }
        mFragmentTransaction.show(fragment);
        mFragmentTransaction.commitAllowingStateLoss();
        // currentFragment is updated only after the commit, so the hide step above applied to the
        // previous child.
        currentFragment = fragment;



    }



    /** Returns the log tag. */
    public static String getTagName(PositionSumFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the sub-fragment shown. */
    public static SubFragment getCurrentFragment(PositionSumFragment fragment) {
        return fragment.currentFragment;
    }

    /** Returns whether the fragment is visible to the user. */
    public static boolean isFragmentVisible(PositionSumFragment fragment) {
        return fragment.visible;
    }

    /** Returns whether the fragment has refreshed its data. */
    public static boolean isDataRefreshed(PositionSumFragment fragment) {
        // Passes through to the inherited hasRefreshData.
        return fragment.hasRefreshData();
    }

    /** Sets the account sub-type passed to sub-fragments created later. */
    public static void setSubType(PositionSumFragment fragment, int subType) {
        fragment.subType = subType;
    }

    /** Shows the position type popup. */
    public static void showTypePopup(PositionSumFragment fragment) {
        // Lets the click listener in another package open the popup, since showTypePopWindow is
        // private.
        fragment.showTypePopWindow();
    }
}
