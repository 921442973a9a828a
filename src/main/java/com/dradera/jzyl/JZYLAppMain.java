/*
 * Android application object that supplies the app-wide hooks its AppMainS base asks for: a shared
 * Gson instance, resources with font scaling pinned to 1, system-property lookup through a getprop
 * child process, fixed settings and build configuration values, and a phone-state permission
 * check. onCreate configures PrivacyHelper from a stored boolean before running the base startup,
 * then initializes services and the refresh library.
 */
package com.dradera.jzyl;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.common.sdk.PrivacyHelper;
import app.util.AppInitializer;

import gw.com.sdk.app.AppMainS;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;

import app.me.settings.system.SystemSettingConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JZYLAppMain extends AppMainS {

    /**
     * A single default-configured Gson is created per application object and handed out by
     * getGson.
     */
    public Gson gson = new GsonBuilder().create();

    @Override
    public Gson getGson() {
        return gson;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fontScale other than 1 means the user changed the system text size; resetting it, for
        // example 1.3 back to 1, and updating the resources makes text render at unscaled size
        // everywhere these resources are used.
        if (res != null && res.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Only the first line of getprop's output is read; an IOException from starting the
            // process or reading returns null.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // The finally block closes the reader even when readLine throws, and destroys the
            // child process on every path.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    @Override
    public SystemSettingConfig getSystemSettingConfig() {
        return new SystemSettingConfig(
                R.mipmap.jzyl_logo,//logo
                "cmsid=326223",
                "cmsid=326222",
                "cmsid=326223",
                "cmsid=380734",
                "cmsid=326011"
        );
    }

    @Override
    public boolean hasReadPhone() {
        // Any exception from the permission check falls through and the method reports false.
        boolean hasphone = false;
        try {
            PackageManager pm = getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_PHONE_STATE", this.getPackageName()));
            if (permission) {
                hasphone = true;
            }

        } catch (Exception e) {
        }
        return hasphone;
    }

    @Override
    public void initConfig_() {
        // The build config is bound to this context first, then filled with the fixed version
        // code, version name, package, environment and key values.
        BuildConfig_.initBuildConfig(this);
        BuildConfig_.initConfig_(
                156,
                "1.5.6",
                "com.dradera.jzyl",
                "prd",
                "jzyl",
                "YOUR_APP_ID",
                true,
                "YOUR_APP_KEY",
                false);
    }

    @Override
    public void onCreate() {

        // PrivacyHelper is enabled or disabled before super.onCreate(), and AppInitializer runs
        // only after the base class has finished its own startup.
        if (GTConfig.instance().getBooleanValue("userfirstPrivate")) {
            PrivacyHelper.preInit(this);
            PrivacyHelper.setEnabled(this, true);
            Log.d("beck--", "--true");
        } else {
            Log.d("beck--", "--false");
            PrivacyHelper.setEnabled(this, false);
        }


        super.onCreate();
        AppInitializer.initServices();
        AppInitializer.initSmartRefresh();
    }

    @Override
    public boolean isChangePackage() {
        return true;
    }

    @Override
    public boolean setUseLocalConfig_() {
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


}
