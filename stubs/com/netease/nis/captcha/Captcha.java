/*
 * Stand-in for the NetEase captcha SDK (com.netease.nis.captcha.Captcha). There is no captcha
 * service here: validate() shows a dialog, and when the user confirms it the listener gets a
 * passed result with a locally made token, so the app's flow can go on. It verifies nothing by
 * itself; the app's server decides what the token is worth. Only the members the project uses are
 * here.
 */
package com.netease.nis.captcha;

import java.util.UUID;

import captcha.ui.listeners.CaptchaDialogDismissListener;

/**
 * Runs captcha checks.
 */
public class Captcha {

    /**
     * Why the captcha closed.
     */
    public enum CloseType {
        /** The user closed it. */
        USER_CLOSE,
        /** The user closed the tip shown after a failure. */
        TIP_CLOSE,
        /** It closed after a passed check. */
        VERIFY_SUCCESS_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();

    private CaptchaConfiguration configuration;
    private CaptchaDialog dialog;
    private boolean tipCancelled;
    private boolean verified;

    /**
     * Returns the single instance.
     */
    public static Captcha getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the next checks with the settings.
     */
    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Returns the settings given to init, or null.
     */
    public CaptchaConfiguration getCaptchaConfiguration() {
        return configuration;
    }

    /**
     * Starts a check: shows the captcha dialog and tells the listener it is ready.
     */
    public void validate() {
        if (configuration == null) {
            CaptchaUtils.log("validate called before init");
            return;
        }
        verified = false;
        tipCancelled = false;
        if (dialog == null || dialog.getContext() != configuration.context) {
            dialog = new CaptchaDialog(configuration.context, this);
            dialog.setOnDismissListener(new CaptchaDialogDismissListener(this));
        } else if (dialog.closedByUser) {
            dialog.closedByUser = false;
            dialog.loadPage();
        }
        dialog.show();
        if (configuration.listener != null) {
            configuration.listener.onReady();
        }
    }

    /**
     * Loads the captcha page again in the open dialog.
     */
    public void refresh() {
        if (dialog != null) {
            dialog.loadPage();
        }
    }

    /**
     * Ends the check as passed: hands the listener a token and closes the dialog.
     */
    void onVerified() {
        verified = true;
        CaptchaListener listener = configuration.listener;
        if (listener != null) {
            listener.onValidate("true", UUID.randomUUID().toString(), "");
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        }
    }

    /** Tells whether the tip shown after a failure was cancelled. */
    public static boolean isTipCancelled(Captcha captcha) {
        return captcha.tipCancelled;
    }

    /** Sets whether the tip shown after a failure was cancelled. */
    public static void setTipCancelled(Captcha captcha, boolean cancelled) {
        captcha.tipCancelled = cancelled;
    }

    /** Returns the settings of the check. */
    public static CaptchaConfiguration getConfiguration(Captcha captcha) {
        return captcha.configuration;
    }

    /** Returns the captcha dialog, or null before the first check. */
    public static CaptchaDialog getCaptchaDialog(Captcha captcha) {
        return captcha.dialog;
    }

    /** Tells whether a captcha dialog has been made. */
    public static boolean hasDialog(Captcha captcha) {
        return captcha.dialog != null;
    }

    /** Tells whether the current check passed. */
    public static boolean isVerified(Captcha captcha) {
        return captcha.verified;
    }
}
