/*
 * Finds a channel name in the installed APK's entry names under META-INF, stores channel and
 * utm_content strings in the default SharedPreferences, and parses an "&"-separated string of
 * key=value pairs into static utm fields. getChannelOrDefault uses readApkChannel and falls back
 * to a string resource when that returns "". parseChannelData writes to static fields that every
 * instance shares, and toString prints those fields. The save methods use commit, so each write
 * finishes before the method returns.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.sdk.R;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import www.com.library.app.Logger;

/**
 * 通过读取apk中META-INF下指定前缀的文件名获知渠道包渠道号信息，并解析utm参数
 */
public class ChannelUtil {

    public static final String CHANNEL_KEY = "cztchannel";
    public static final String UTM_CONTENT_KEY = "utm_content";

    public static String utm_source = "";
    public static String utm_medium = "";
    public static String utm_campaign = "";
    public static String utm_content = "";
    public static String utm_term = "";
    /**
     * app_id starts as "10" and keeps that value unless parsed data contains an app_id pair. All
     * of these fields are static and are only overwritten for keys present in the parsed data.
     */
    public static String app_id = "10";
    /**
     * 读取Apk内的渠道信息；如果获取不到，就返回空字符串
     *
     * @param context
     * @param channelKey 渠道的key
     * @return
     */
    public static String readApkChannel(Context context, String channelKey) {

        String channel = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        Logger.d("sourceDir = " + sourceDir);
        ZipEntry ze;
        String ret = "";
        String key = "META-INF/" + channelKey;
        Logger.d("sourceDir key = " + sourceDir);

        try {
            // sourceDir is the path of the installed APK, which ZipFile reads as an ordinary zip
            // archive.
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ze = (ZipEntry) entries.nextElement();
                String name = ze.getName();
                // The first entry, in archive order, whose name starts with "META-INF/" plus the
                // key is used; later matches are ignored.
                if (name.startsWith(key)) {
                    ret = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null)
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // The channel is everything after the first "_" in the full entry name, so
        // "META-INF/cztchannel_google_play" gives "google_play". When no entry matches, or the
        // name has no "_", split returns one element and "" is returned. For
        // "META-INF/cztchannel_", split drops the trailing empty string, so this also gives "".
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }

    /**
     * 保存渠道数据
     * @param mContext
     * @param channel
     */
    public static void saveChannel(Context mContext, String channel) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CHANNEL_KEY, channel);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 获取utm数据
     */
    public static String getUtmContent(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns "" when saveUtmContent has never run.
        return sp.getString(UTM_CONTENT_KEY,"");
    }

    /**
     * 保存utm数据
     * @param mContext
     * @param channel
     */
    public static void saveUtmContent(Context mContext, String channel) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UTM_CONTENT_KEY, channel);
        editor.commit();
    }

    /**
     * 获取渠道数据
     * @param mContext
     * @return
     */
    public static String getChannel(Context mContext) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(CHANNEL_KEY, "");
    }

    /**
     * 获取本地渠道号；如果没有获取到就使用默认的渠道号
     * @param context
     * @return
     */
    public String getChannelOrDefault(Context context) {

        String channel = readApkChannel(context, CHANNEL_KEY);
        if (TextUtils.isEmpty(channel)) {
            // Only readApkChannel's result is consulted here, not the value stored by saveChannel.
            channel = context.getString(R.string.umeng_default);
        }

        return channel;
    }

    public void parseChannelData(String data) {
        Log.i("ChannelUtil","ChannelUtil data ="+data);
        try {
            // Data without "&" leaves every field unchanged, even when it is a single pair such as
            // "utm_source=x". A null data throws inside the try, and the exception is only logged.
            if (data.contains("&")) {
                String[] splitEn = data.split("&");
                // utm_campaign is set to the whole first segment and only replaced if a
                // utm_campaign pair appears. For example, "utm_source=a&utm_medium=b" leaves
                // utm_campaign equal to "utm_source=a".
                utm_campaign = splitEn[0];
                //解析带&的参数
                for (int i = 0; i < splitEn.length; i++) {
                    // Each value is the text between the first and second "=", so "utm_term=a=b"
                    // gives "a". A pair like "utm_source=" has no second element, so its field
                    // is set to "" and the later pairs are still parsed.
                    if (splitEn[i].contains("=")) {
                        if (splitEn[i].split("=")[0].equals("utm_source")) {
                            if (splitEn[i].split("=").length > 1) {
                                utm_source = splitEn[i].split("=")[1];
                            }else {
                                utm_source = "";
                            }
                        }

                        if (splitEn[i].split("=")[0].equals("utm_medium")) {
                            if (splitEn[i].split("=").length > 1) {
                                utm_medium = splitEn[i].split("=")[1];
                            }else {
                                utm_medium = "";
                            }

                        }

                        if (splitEn[i].split("=")[0].equals("utm_campaign")) {
                            if (splitEn[i].split("=").length > 1) {
                                utm_campaign = splitEn[i].split("=")[1];
                            }else {
                                utm_campaign = "";
                            }

                        }

                        if (splitEn[i].split("=")[0].equals("utm_content")) {
                            if (splitEn[i].split("=").length > 1) {
                                utm_content = splitEn[i].split("=")[1];
                            }else {
                                utm_content = "";
                            }

                        }
                        if (splitEn[i].split("=")[0].equals("utm_term")) {
                            if (splitEn[i].split("=").length > 1) {
                                utm_term = splitEn[i].split("=")[1];
                            }else {
                                utm_term = "";
                            }

                        }
                        if (splitEn[i].split("=")[0].equals("app_id")) {
                            if (splitEn[i].split("=").length > 1) {
                                app_id = splitEn[i].split("=")[1];
                            }else {
                                app_id = "";
                            }

                        }
                    }

                }
            }

            // toString reads the static fields, so this logs the values as they stand after
            // parsing, including any left from earlier calls.
            Log.i("ChannelUtil","ChannelUtil data2 ="+ChannelUtil.this.toString());
        } catch (Exception e) {
            Logger.i("dev", "getChannelInfo()==e" + e.getMessage());
        }
    }

    @Override
    public String toString() {
        // Builds one line from the six static fields in a fixed order, separated by two spaces.
        String str = "";
        str += "utm_source = " + utm_source;
        str += "  utm_medium = " + utm_medium;
        str += "  utm_campaign = " + utm_campaign;
        str += "  utm_content = " + utm_content;
        str += "  utm_term = " + utm_term;
        str += "  app_id = " + app_id;
        return str;
    }
}
