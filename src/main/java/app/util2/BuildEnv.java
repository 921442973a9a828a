/*
 * Reads the build environment and the log switch once, in a static initializer, and exposes them
 * as constants. It also forwards a few build and channel settings.
 */
package app.util2;

import gw.com.sdk.app.BuildConfig_;

/**
 * 构建信息帮助类
 */

public class BuildEnv {

    public static final boolean isUat;
    public static final boolean isPrd;
    public static final boolean isSit;
    public static final boolean logOff;


    static {
        isUat = "uat".equals(BuildConfig_.getENV());
        isPrd = "prd".equals(BuildConfig_.getENV());
        isSit = "sit".equals(BuildConfig_.getENV());
        logOff = !BuildConfig_.getLOG_DEBUG();
        // Fails only when the environment is none of uat, prd or sit and debug logging is on. For
        // example, an unknown ENV with LOG_DEBUG false passes with all three flags false.
        if ((!isUat && !isPrd && !logOff && !isSit)) {
            throw new IllegalArgumentException(
                    "ENV is illegal,please verify your environment in build.gradle.. ENV = " + BuildConfig_.getENV());
        }
    }

    // 将 ChannelUtil.app_id 转为整数返回
    public static int getConfigValue(){
        return Integer.parseInt(ChannelUtil.app_id);
    }

    /**
     * 是否开启更新配置开关
     */
    public static boolean isUpdateConfigEnabled(){
        return BuildConfig_.isUpdateConfigSwitch();
    }

    public static boolean getPrd(){
        return isPrd;
    }
    public static boolean getLogOff(){
        return logOff;
    }
    public static boolean getUat(){
        return isUat;
    }
}
