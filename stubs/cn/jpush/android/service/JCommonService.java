/*
 * Stand-in for the JPush SDK (cn.jpush.android.service.JCommonService): the service the app
 * declares for the push SDK. There is no push service here, so it accepts no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the push SDK runs in.
 */
public class JCommonService extends Service {

    /**
     * Refuses binding: without a push SDK there is no interface to hand out.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
