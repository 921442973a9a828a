/*
 * Abstract base for push-message tab fragments. On every resume it builds a fresh TokenPresenter
 * from the host activity and asks it to make sure the user is logged in, passing an
 * UploadLogCallBack bound to this fragment. Subclasses supply setupViews and loadData.
 */
package gw.com.sdk.ui.kyc.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gw.com.sdk.common_presenter.TokenPresenter;

import app.ui.kyc.callback.UploadLogCallBack;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

/**
 * 带Token的基类Fragment (带有推送信息)
 */
public abstract class TokenPushMsgTabFragment extends PushMsgTabFragment {
    /**
     * Null until the first onResume, and replaced with a new instance on each later resume.
     */
    public TokenPresenter presenter;
    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than this base
     * class.
     */
    public String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化所有view
     */
    public abstract void setupViews();

    /**
     * data
     */
    public abstract void loadData();

    /**
     * 登录
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        presenter = new TokenPresenter(getActivity());
        // Runs on every resume, not only the first, so the login check repeats each time the tab
        // comes back.
        presenter.ensureLoggedIn( new UploadLogCallBack(TokenPushMsgTabFragment.this));
    }
}
