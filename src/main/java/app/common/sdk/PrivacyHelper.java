package app.common.sdk;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.umeng.commonsdk.UMConfigure;

import gw.com.sdk.app.BuildConfig_;

import app.util2.ChannelUtil;

/**
 * Starts the analytics (Umeng) and push (JPush) services of the shell in the order privacy rules
 * ask for: pre-init, then permission to collect device data once the user has agreed, then the
 * full init.
 */
public class PrivacyHelper {

    /**
     * Pre-initialises analytics with the app key and the install channel; this collects nothing.
     */
    public static void preInit(Context context) {
        String channel = new ChannelUtil().getChannelOrDefault(context);
        UMConfigure.preInit(context, BuildConfig_.getUmeng_appkey(), channel);
    }

    /**
     * Allows (after the user agreed) or forbids the push service to collect device data.
     */
    public static void setEnabled(Context context, boolean enabled) {
        JCollectionAuth.setAuth(context, enabled);
    }

    /**
     * Fully initialises analytics for the channel and, when withPush is true, the push service.
     */
    public static void init(Context context, String channel, boolean withPush) {
        UMConfigure.init(context, BuildConfig_.getUmeng_appkey(), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        if (withPush) {
            JPushInterface.init(context);
        }
    }
}
