package www.com.library.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import www.com.library.app.Logger;

/**
 * Runs the captcha check (the NetEase captcha service) as soon as it is built and hands the
 * validation token to the listener when the user passes it; failures and closing are only logged.
 */
public class CaptchaUtil {

    /** Log tag. */
    private static final String TAG = "CaptchaUtil";

    /** Told the token of a passed check. */
    private final OnResultListener mListener;

    /**
     * Receives the result of a passed captcha check.
     */
    public interface OnResultListener {

        /** The user passed the check; token goes to the server with the request it guards. */
        void OnResult(String token);
    }

    /** Starts the captcha check captchaId over context; listener hears the token when it is passed. */
    public CaptchaUtil(Context context, String captchaId, OnResultListener listener) {
        mListener = listener;
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .listener(new CaptchaListener() {
                    @Override
                    public void onReady() {
                        Logger.i(TAG, "captcha ready");
                    }

                    @Override
                    public void onValidate(String result, String validate, String msg) {
                        Logger.i(TAG, "captcha validate result=" + result + " msg=" + msg);
                        if (!TextUtils.isEmpty(validate) && mListener != null) {
                            mListener.OnResult(validate);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.e(TAG, "captcha error " + code + ": " + msg);
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        Logger.i(TAG, "captcha closed: " + closeType);
                    }
                })
                .build(context);
        Captcha.getInstance().init(configuration);
        Captcha.getInstance().validate();
    }
}
