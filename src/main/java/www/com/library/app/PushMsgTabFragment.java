package www.com.library.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import www.com.library.dialog.ToastPopWindow;

/**
 * Base of the app's tab and page fragments that react to pushed data (quotes, account, order
 * replies). It inflates getLayoutId() into mRootView, then calls initLayoutView(), unless it has
 * subscribed already registerRxBus(), and initViewData(); the subscriptions made
 * there through bindSubscription are disposed when the fragment is destroyed. The hosting activity
 * forwards the pushes to the notify hooks, which subclasses override.
 */
public abstract class PushMsgTabFragment extends Fragment {

    /** Log tag: the simple name of the concrete fragment class. */
    public String TAG = getClass().getSimpleName();

    /** The inflated layout, set by onCreateView. */
    public View mRootView;

    /** The hosting activity, set when the fragment is attached. */
    public FragmentActivity mContext;

    /** The child fragment manager, for subclasses that host child fragments. */
    public FragmentManager mFragmentManager;

    /** The child fragment transaction in progress, for subclasses that host child fragments. */
    public FragmentTransaction mFragmentTransaction;

    /** The event subscriptions made by registerRxBus; disposed in onDestroy. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** The toast-like message shown by showToastPopWindow, reused while on screen. */
    private ToastPopWindow mToastPopWindow;

    private boolean mDataInitialised;

    /** The layout resource of the fragment. */
    public abstract int getLayoutId();

    /** Finds and sets up the views in mRootView. */
    public abstract void initLayoutView();

    /** Fills the views with their data. */
    public abstract void initViewData();

    /** Subscribes to the events the fragment listens to (through bindSubscription). */
    public void registerRxBus() {
        Logger.i(TAG, "registerRxBus");
    }

    /** Keeps subscription so that it is disposed when the fragment is destroyed. */
    public void bindSubscription(Disposable subscription) {
        if (subscription != null) {
            mDisposables.add(subscription);
        }
    }

    /** Keeps the hosting activity in mContext. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /** Inflates the layout and runs initLayoutView, (once) registerRxBus and initViewData. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        initLayoutView();
        // Subscribed before initViewData requests data, so that no reply comes before anybody
        // listens (MeFragment's own onCreateView keeps the same order). Fragments that subscribed
        // already (some do it in setArguments) or whose view is re-created are not subscribed a
        // second time.
        if (mDisposables.size() == 0) {
            registerRxBus();
        }
        initViewData();
        mDataInitialised = true;
        return mRootView;
    }

    /** Disposes the subscriptions and hides a message still on screen. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
        if (mToastPopWindow != null) {
            mToastPopWindow.hidden();
            mToastPopWindow = null;
        }
    }

    /** Shows message as a short toast-like popup; a popup still on screen just gets the new text. */
    /** Whether the view is built and its data loaded, so that pushed updates may be shown on it. */
    public boolean hasRefreshData() {
        return mDataInitialised && isAdded() && mRootView != null;
    }

    public void showToastPopWindow(String message) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (mToastPopWindow != null && !mToastPopWindow.canceled) {
            mToastPopWindow.refreshText(message);
        } else {
            mToastPopWindow = new ToastPopWindow(getActivity(), message);
        }
        mToastPopWindow.show();
    }

    /** Quote subscriptions should be (re)sent for what the fragment shows. */
    public void onSendQuote() {
        Logger.i(TAG, "onSendQuote");
    }

    /** The list of symbols changed. */
    public void onSymbolNotify() {
        Logger.i(TAG, "onSymbolNotify");
    }

    /** The quote of the symbol codeId changed. */
    public void onSymbolNotify(int codeId) {
        Logger.i(TAG, "onSymbolNotify " + codeId);
    }

    /** The account's data changed. */
    public void onAccountNotify() {
        Logger.i(TAG, "onAccountNotify");
    }

    /** The quote server connected (true) or disconnected (false). */
    public void quoteServerNotice(Boolean connected) {
        Logger.i(TAG, "quoteServerNotice " + connected);
    }

    /** The trade server connected (true) or disconnected (false). */
    public void tradeServerNotice(Boolean connected) {
        Logger.i(TAG, "tradeServerNotice " + connected);
    }

    /** The loading indicator should be shown (true) or hidden (false). */
    public void onProgressVisible(Boolean visible) {
        Logger.i(TAG, "onProgressVisible " + visible);
    }

    /** The order request notifyId failed with resultCode. */
    public void onOrderFailNotify(int notifyId, int resultCode) {
        Logger.i(TAG, "onOrderFailNotify " + notifyId + " " + resultCode);
    }

    /** Child fragments should be removed (the tab is being rebuilt). */
    public void removeFragment() {
        Logger.i(TAG, "removeFragment");
    }
}
