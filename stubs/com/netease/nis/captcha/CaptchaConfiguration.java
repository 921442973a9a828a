/*
 * Stand-in for the NetEase captcha SDK (com.netease.nis.captcha.CaptchaConfiguration): the
 * settings of a captcha check. Only the members the project uses are here.
 */
package com.netease.nis.captcha;

import android.content.Context;

/**
 * Settings of a captcha check: the screen, the captcha id and the listener told the outcome.
 */
public class CaptchaConfiguration {

    /**
     * Languages the captcha page can be shown in.
     */
    public enum LangType {
        LANG_AM, LANG_AR, LANG_AS, LANG_AZ, LANG_BE, LANG_BG, LANG_BN, LANG_BO, LANG_BS,
        LANG_CA, LANG_CS, LANG_DA, LANG_DE, LANG_EL, LANG_EN, LANG_EN_US, LANG_ES,
        LANG_ES_LA, LANG_ET, LANG_EU, LANG_FA, LANG_FI, LANG_FR, LANG_GL, LANG_GU, LANG_HI,
        LANG_HR, LANG_HU, LANG_ID, LANG_IT, LANG_HE, LANG_JA, LANG_JV, LANG_KA, LANG_KK,
        LANG_KM, LANG_KN, LANG_KO, LANG_LO, LANG_LT, LANG_LV, LANG_MAI, LANG_MI, LANG_MK,
        LANG_ML, LANG_MN, LANG_MR, LANG_MS, LANG_MY, LANG_NO, LANG_NE, LANG_NL, LANG_OR,
        LANG_PA, LANG_PL, LANG_PT, LANG_PT_BR, LANG_RO, LANG_RU, LANG_SI, LANG_SK, LANG_SL,
        LANG_SR, LANG_SV, LANG_SW, LANG_TA, LANG_TE, LANG_TH, LANG_FIL, LANG_TR, LANG_UG,
        LANG_UK, LANG_UR, LANG_UZ, LANG_VI, LANG_ZH_CN, LANG_ZH_HK, LANG_ZH_TW
    }

    /** Screen the captcha is shown on. */
    public final Context context;
    /** Captcha id of the app. */
    public final String captchaId;
    /** Listener told the outcome; may be null. */
    public final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
    }

    /**
     * Collects the settings.
     */
    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;

        /**
         * Sets the app's captcha id.
         */
        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        /**
         * Sets the listener told the outcome.
         */
        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds the settings for a screen.
         */
        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
