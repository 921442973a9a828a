/*
 * Receives the KYC info response for a KycPresenter and writes it into the presenter's static
 * fields. Each outcome is logged through TrajectoryRecorder, and data is applied only when the
 * presenter's realName still equals GTConfig's current name. On success it parses the JSON into a
 * KYCBean, converts the four statuses and derives the 0/1 passed flags. It then posts
 * REPLY_KYC_INFO_SUCCESS, notifies the listener and marks kycLoaded. querying is cleared on every
 * path.
 */
package app.account.ui2;

import app.config2.TrajectoryRecorder;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.kyc.bean.KYCBean;
import lib.rx.event.bus.EventBus;
import www.com.library.interfaces.ReqCallBack;

public class KycQueryCallback implements ReqCallBack {
    public final KycPresenter presenter;

    public KycQueryCallback(KycPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReqSuccess(Object data) {
        try {
            TrajectoryRecorder.getInstance().record("QueryKycInfo_success "+KycPresenter.getRealName(presenter) + ", "+GTConfig.instance().mCurRealName+", "+data.toString(), false, true);
            // A reply whose name no longer matches the current one is dropped, so an older
            // response cannot overwrite the statuses of the current account.
            if (KycPresenter.getRealName(presenter).equals(GTConfig.instance().mCurRealName)) {
                KYCBean info2 = presenter.gson3.fromJson(data.toString(),KYCBean.class);
                KycPresenter.kyc1Status = KycPresenter.parseApprovalStatus(info2.getData().getKYC1());
                KycPresenter.kycIdCardStatus = KycPresenter.parseApprovalStatus(info2.getData().getKYC2_IDCARD());
                KycPresenter.kycBankStatus = KycPresenter.parseApprovalStatus(info2.getData().getKYC2_BANK());
                // Email goes through parseVerifyStatus because its status strings differ from the
                // approval strings used by the other three.
                KycPresenter.kycEmailStatus = KycPresenter.parseVerifyStatus(info2.getData().getKYC1_EMAIL());
                KycPresenter.email = info2.getData().getEMAIL();

                // A flag is 1 only for STATE_VERIFIED; pending, rejected, none and -1 all give 0,
                // so for example "PRE_APPROVAL" yields 0.
                if (KycPresenter.kyc1Status == KycPresenter.STATE_VERIFIED) {
                    KycPresenter.kyc1Passed = 1;
                } else {
                    KycPresenter.kyc1Passed = 0;
                }
                if (KycPresenter.kycIdCardStatus == KycPresenter.STATE_VERIFIED) {
                    KycPresenter.idCardPassed = 1;
                } else {
                    KycPresenter.idCardPassed = 0;
                }

                if (KycPresenter.kycBankStatus == KycPresenter.STATE_VERIFIED) {
                    KycPresenter.bankPassed = 1;
                } else {
                    KycPresenter.bankPassed = 0;
                }

                if (KycPresenter.kycEmailStatus == KycPresenter.STATE_VERIFIED) {
                    KycPresenter.emailPassed = 1;
                } else {
                    KycPresenter.emailPassed = 0;
                }
                EventBus.getInstance().post("REPLY_KYC_INFO_SUCCESS", Integer.valueOf(2));

                if (presenter.listener != null) {
                    presenter.listener.onRequestSuc(data.toString());
                }

                // This is set last, so kycLoaded becomes true only after the statuses are stored
                // and the listener has been told.
                KycPresenter.kycLoaded = true;
            }

        } catch (Exception e) {
            // Parse errors, including a response without data fields, are reported as failure code
            // 0 with an empty message.
            if (presenter.listener != null) {
                presenter.listener.onRequestFail(0, "");
            }
            TrajectoryRecorder.getInstance().record("QueryKycInfo_exception "+KycPresenter.getRealName(presenter) + ", "+GTConfig.instance().mCurRealName+", "+e.getMessage(), false, true);
        }
        // This line is outside the try block, so a failed parse still allows the next queryKycInfo
        // call to run.
        presenter.querying = false;
    }

    @Override
    public void onReqFailed(String data) {
        TrajectoryRecorder.getInstance().record("QueryKycInfo_fail "+KycPresenter.getRealName(presenter) + ", "+GTConfig.instance().mCurRealName+", "+data, false, true);
        presenter.querying = false;
        if(presenter.listener != null){
            presenter.listener.onRequestFail(0, data);
        }
    }
}
