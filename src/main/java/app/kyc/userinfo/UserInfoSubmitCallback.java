/*
 * Finishes the user-info submission from UserInfoInputFragment. A failure hides loading and toasts
 * the message. Success parses an InAuditBean. When not in audit, it shows the fragment's result
 * view. When in audit, it either opens the main tab or posts an event and finishes, and then
 * counts the KYC. Both success routes then reset the account-status and KYC state.
 */
package app.kyc.userinfo;

import com.google.gson.Gson;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.InAuditBean;
import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

import app.account.ui2.KycPresenter;
import app.common.ToastUtil;
import app.config2.AppConfig;
import app.home.more.listeners.AccountStatusChecker;

import lib.rx.event.bus.EventBus;

import www.com.library.interfaces.ReqCallBack;

public class UserInfoSubmitCallback implements ReqCallBack {
    public final UserInfoInputFragment fragment;

    public UserInfoSubmitCallback(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReqFailed(String str) {
        this.fragment.hideLoading();
        ToastUtil.showToast(UserInfoInputFragment.getHostActivity(this.fragment), str);
    }

    @Override
    public final void onReqSuccess(Object arg0) {
        this.fragment.hideLoading();
        try {
            // A parse error or null data throws here, and the empty catch swallows it, so none of
            // the later steps run.
            if (!new Gson().fromJson(arg0.toString(), InAuditBean.class).getData().isIsInAudit()) {
                UserInfoInputFragment.forwardShowResultView(this.fragment);
            } else {
                // The flag picks the route. True sets TokenPresenter.sessionFlag and opens the
                // main tab with "mySelf" and 208. False posts majia_info_success on EventBus and
                // finishes the activity.
                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    TokenPresenter.sessionFlag = true;
                    ActivityManager.showMainTabTop(this.fragment.getActivity(), "mySelf", 208);
                } else {
                    EventBus.getInstance().post("majia_info_success", "");
                    this.fragment.getActivity().finish();
                }
                ActionCountUtil.getInstance().kycNumber();
            }
            // These steps run for both audit outcomes. kycLoaded is cleared just before a new
            // KycPresenter is built for mCurRealName.
            GTConfig.instance().isLoadingAccountStatu = false;
            new AccountStatusChecker(this.fragment.getActivity()).checkAccountStatus("");
            KycPresenter.kycLoaded = false;
            new KycPresenter(this.fragment.getActivity(), GTConfig.instance().mCurRealName);
        } catch (Exception e) {
        }
    }
}
