/*
 * Receives the OAID result, stores it in OaidHelper's static field and persists it under "getoaid"
 * in PrefsStore for later runs. Errors are ignored.
 */
package app.common;

import android.app.Application;

import oaid.sdk.OaidListener;
import app.util.PrefsStore;

public class OaidCallback implements OaidListener {

    public final Application application;

    public OaidCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onOaidResult(String oaid) {
        OaidHelper.setOaid(oaid);
        PrefsStore.getInstance().putString("getoaid", oaid, true);
    }

    @Override
    public void onOaidError(Exception error) {

    }
}
