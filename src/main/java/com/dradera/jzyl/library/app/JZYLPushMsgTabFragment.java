package com.dradera.jzyl.library.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import www.com.library.app.PushMsgTabFragment;

/**
 * PushMsgTabFragment of the JZYL tabs, which reach their host and layout as activity and
 * rootView: it inflates getLayoutId() into rootView (also mRootView) before calling
 * initLayoutView() and initViewData().
 */
public abstract class JZYLPushMsgTabFragment extends PushMsgTabFragment {

    /** The hosting activity, set when the fragment is attached. */
    public FragmentActivity activity;

    /** The inflated layout, set by onCreateView. */
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = mContext;
    }

    /** Inflates the layout into rootView, then runs initLayoutView and initViewData. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        mRootView = rootView;
        initLayoutView();
        initViewData();
        return rootView;
    }
}
