package common.util;

import com.kf5.sdk.system.utils.SPUtils;

import app.config2.AppConfig;

/**
 * Keeps the customer-service (KF5) identity in step with the signed-in trading user: whenever the
 * user changes (a login, a switch of account, a logout) the customer-service user of the previous
 * account is forgotten, so the next chat signs in again as the current user.
 */
public class AppUtils {

    /**
     * Forgets the customer-service user's token and id (on logout).
     */
    public static void clearLocalData() {
        SPUtils.saveUserToken("");
        SPUtils.saveUserId(0);
    }

    /**
     * Before another account signs in: forgets the current customer-service user.
     */
    public static void prepare() {
        clearLocalData();
    }

    /**
     * After a login by hand succeeded: forgets the customer-service user of the previous account.
     */
    public static void onLoginSuccess() {
        clearLocalData();
    }

    /**
     * The address of the trading (KYC) server that the config currently points at.
     */
    public static String getAddress() {
        return AppConfig.getInstance().getTradeKycUrl();
    }
}
