/*
 * Hosts, for one zone type, one of two quote list fragments (QuoteSeftFragment or
 * QuoteSeftFragment2), chosen from the riseQuote setting, and swaps them in the contentFragment
 * container with hide and show. onCreate reads the zone type and isFirst from the arguments set by
 * newInstance, before initViewData shows the first child. currentFragment records the shown child:
 * the getters answer only for it, while the send and refresh methods reach every visible child.
 * setRiseQuote lets the parent switch variant later.
 */
package gw.com.sdk.ui.tab2_main;

import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.common.ReconnectManager;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.view.EfficientRecyclerView;

public class QuoteTypeFragment extends PushMsgTabFragment {

    public QuoteSeftFragment selfFragment;
    public QuoteSeftFragment2 selfFragment2;
    public boolean riseQuote = false;
    /**
     * The last child passed to showFragment, compared by identity to tell which variant is
     * showing.
     */
    public PushMsgTabFragment currentFragment = null;
    /**
     * Overwritten by each show method before it calls showFragment, which uses it to find or add
     * the child.
     */
    public String fragmentTag = "TAB_SELF_QUOTE_TAG";
    public String zoneType = "";
    public boolean isFirst = true;

    public static QuoteTypeFragment newInstance(String type, boolean isFirst) {
        QuoteTypeFragment fragment = new QuoteTypeFragment();
        Bundle args = new Bundle();
        args.putString("mZoneType",type);
        args.putBoolean("isFirst",isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_quote_type;
    }

    @Override
    public void initLayoutView() {
    }

    /**
     * Only the first variant exposes row views; when the second variant is showing this returns
     * null, so the parent's guides find no anchor.
     */
    public View getViewAt(int index) {
        if (selfFragment != null && currentFragment == selfFragment) {
            return selfFragment.getChildViewAt(index);
        }
        return null;
    }

    public EfficientRecyclerView getListView() {
        if (selfFragment != null && currentFragment == selfFragment) {
            Logger.e("mSelfFragment mlistview");
            return selfFragment.productList;
        } else if (selfFragment2 != null && currentFragment == selfFragment2) {
            return selfFragment2.productList;
        }

        return null;
    }

    /**
     * Row count from the shown variant's adapter, or 0 when no child or adapter exists yet.
     */
    public int getSelfListCount() {
        if (selfFragment != null && currentFragment == selfFragment) {
            QuoteSelfListAdapter adapter = selfFragment.adapter;
            if (adapter != null) {
                return adapter.getDataCount();
            }
        }
        if (selfFragment2 != null && currentFragment == selfFragment2) {
            QuoteSelfListAdapter2 adapter = selfFragment2.adapter;
            if (adapter != null) {
                return adapter.getDataCount();
            }
        }
        return 0;
    }

    public void refreshSelfFragments() {
        if (selfFragment != null && selfFragment.isVisible()) {
            selfFragment.refreshViewData();
        }
        if (selfFragment2 != null && selfFragment2.isVisible()) {
            selfFragment2.refreshViewData();
        }
    }

    /**
     * Each variant gets a different refresh: placeholder handling for the first, the sort icon for
     * the second.
     */
    public void refreshCurrentFragment() {
        if (selfFragment != null && currentFragment == selfFragment) {
            selfFragment.onPlaceholder();
        }
        if (selfFragment2 != null && currentFragment == selfFragment2) {
            selfFragment2.updateSortIcon();
        }
    }

    @Override
    public void initViewData() {
        // The setting defaults to true, so the second variant is shown when no value is stored.
        riseQuote = GTConfig.instance().getBooleanValue("riseQuote",true);
        if (riseQuote) {
            showSelfFragment2(isFirst);
        } else {
            showSelfFragment(isFirst);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, zoneType stays empty and isFirst stays true.
        if (getArguments() != null) {
            zoneType = getArguments().getString("mZoneType");
            isFirst = getArguments().getBoolean("isFirst");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSendQuote();
            refreshSelfFragments();
        }
    }

    @Override
    public void onSendQuote() {
        if (selfFragment != null && selfFragment.isVisible()) {
            selfFragment.onSendQuote();
        }
        if (selfFragment2 != null && selfFragment2.isVisible()) {
            selfFragment2.onSendQuote();
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        refreshSelfFragments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ReconnectManager.getInstance().requestReconnect();
            onSendQuote();
            refreshCurrentFragment();
            refreshSelfFragments();
        }
        // The hint goes on to the second variant whether it is true or false; the first variant
        // never receives it.
        if (selfFragment2 != null)
            selfFragment2.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSymbolNotify(int position) {
        super.onSymbolNotify(position);
        if (selfFragment != null && selfFragment.isVisible()) {
            selfFragment.onSymbolNotify(position);
        }
        if (selfFragment2 != null && selfFragment2.isVisible()) {
            selfFragment2.onSymbolNotify(position);
        }
    }
    /**
     * Always passes isFirst true, so an existing child of the chosen variant has its data
     * refreshed and its sub tabs updated before it is shown.
     */
    public void setRiseQuote(boolean riseQuote, boolean isFocus) {
        this.riseQuote = riseQuote;
        if (riseQuote) {
            showSelfFragment2(true);
        } else {
            showSelfFragment(true);
        }
    }

    public void showSelfFragment(boolean isFirst) {
        // The tag joins a prefix with zoneType, so each zone type's child has its own tag; a child
        // already held by the fragment manager, as after a restore, is reused instead of
        // recreated.
        fragmentTag = "TAB_SELF_QUOTE_TAG" + zoneType;
        selfFragment = (QuoteSeftFragment) mFragmentManager.findFragmentByTag(fragmentTag);
        if (selfFragment == null) {
            selfFragment = QuoteSeftFragment.newInstance(zoneType,isFirst);
        } else {
            if (isFirst) {
                selfFragment.refreshViewData();
                selfFragment.updateSubTabs();
            }
        }
        showFragment(selfFragment);
    }

    /**
     * Same steps as showSelfFragment, applied to the second variant under its own tag prefix.
     */
    public void showSelfFragment2(boolean isFirst) {
        fragmentTag = "TAB_SELF2_QUOTE_TAG" + zoneType;
        selfFragment2 = (QuoteSeftFragment2) mFragmentManager.findFragmentByTag(fragmentTag);
        if (selfFragment2 == null) {
            selfFragment2 = QuoteSeftFragment2.newInstance(zoneType,isFirst);
        } else {
            if (isFirst) {
                selfFragment2.refreshViewData();
                selfFragment2.updateSubTabs();
            }
        }
        showFragment(selfFragment2);
    }

    public void showFragment(PushMsgTabFragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }

        mFragmentTransaction = mFragmentManager.beginTransaction();

        // Adds only when nothing carries the tag and the fragment is not yet added, so showing a
        // child again only hides and shows.
        if (mFragmentManager.findFragmentByTag(fragmentTag) == null
                && !fragment.isAdded()) {
            try {
                mFragmentTransaction.add(R.id.contentFragment, fragment, fragmentTag);

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // The previous child is hidden, not removed, so its state survives a switch back.
        if (currentFragment != null) {
            mFragmentTransaction.hide(currentFragment);
        }
        mFragmentTransaction.show(fragment);
        // Allowing state loss keeps a commit made after the activity saved its state from
        // throwing; currentFragment is updated once the commit is scheduled.
        mFragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
