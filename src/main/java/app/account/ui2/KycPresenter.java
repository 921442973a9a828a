/*
 * Holds KYC verification state in static fields that every part of the app shares. Constructing a
 * presenter for a real account type ensures a login token through TokenPresenter with a
 * KycQueryTokenCallback. queryKycInfo asks that TokenPresenter for KYC info with a
 * KycQueryCallback, which fills the static status and passed fields. The parse methods map server
 * status strings onto the STATE_ constants, and getPassedCount sums the passed flags.
 */
package app.account.ui2;

import android.app.Activity;

import app.presenter.BasePresenter;

import com.google.gson.Gson;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.app.Logger;

public class KycPresenter extends BasePresenter {
    // 未提交
    public static final int STATE_NONE = 0;
    // 审核中
    public static final int STATE_PENDING = 1;
    // 审核通过
    public static final int STATE_VERIFIED = 2;
    // 审核未通过
    public static final int STATE_REJECTED = 3;

    public Gson gson3 = new Gson();

    /**
     * Guards against overlapping queries: queryKycInfo sets it, and KycQueryCallback resets it
     * when the request succeeds, fails or throws.
     */
    public boolean querying = false;
    public String realName = "";

    /**
     * These statics outlive any single presenter, so a new instance sees the values left by an
     * earlier query.
     */
    public static boolean kycLoaded;
    public static int kyc1Status;
    public static int kycIdCardStatus;
    public static int kycBankStatus;
    public static int kycEmailStatus;

    public TokenPresenter tokenPresenter;

    // 状态为2(审核通过)时记为1，否则为0
    public static int kyc1Passed;
    public static int idCardPassed;
    public static int bankPassed;
    public static int emailPassed;

    public  static String email = "";



    public KycPresenter(Activity in, String name) {
        // For any other account type nothing is set up and tokenPresenter stays null; queryKycInfo
        // checks the same account type before using it.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            activity = in;
            realName = name;
            tokenPresenter = new TokenPresenter(activity);
            Logger.i("login_TokenPresenter", "登录成功query kyc=");
            tokenPresenter.ensureLoggedIn(new KycQueryTokenCallback(this, name));
        }
    }

    public static String getRealName(KycPresenter presenter) {
        return presenter.realName;
    }

    public void queryKycInfo() {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !querying) {
            querying = true;
            tokenPresenter.queryKycInfo(new KycQueryCallback(this));
        }
    }

    /**
     * Any unknown or null string gives -1, which never counts as passed; for example
     * "PRE_APPROVAL" gives STATE_PENDING.
     */
    public static int parseApprovalStatus(String info){
        if("APPROVAL".equals(info)){
            return STATE_VERIFIED;
        }else if("EMPTY".equals(info)){
            return STATE_NONE;
        }else if("PRE_APPROVAL".equals(info)){
            return STATE_PENDING;
        }else if("CANCEL".equals(info)){
            return STATE_REJECTED;
        }else {
            return -1;
        }
    }

    /**
     * The email status uses its own strings and has no rejected state; anything else, including
     * null, yields -1.
     */
    public static int parseVerifyStatus(String info){
        if("VERIFIED".equals(info)){
            return STATE_VERIFIED;
        }else if("NO_SUBMIT".equals(info)){
            return STATE_NONE;
        }else if("NO_VERIFIED".equals(info)){
            return STATE_PENDING;
        }else {
            return -1;
        }
    }

    /**
     * Each flag is set only to 0 or 1, so the result ranges from 0 to 4; for example, with KYC1
     * and email verified the count is 2.
     */
    public static int getPassedCount() {
        return kyc1Passed + bankPassed + idCardPassed + emailPassed;
    }
}
