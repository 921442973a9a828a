/*
 * Stores and reads a login flag in a private SharedPreferences file. setLogin writes with commit,
 * which blocks until the value is on disk, so a later isLogin or a process exit sees the new
 * value.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: 共享偏好工具类
 */
public class SpUtils {

    public static final String PREFS_NAME = "app_name";
    public static final String KEY_IS_LOGIN = "is_login";

    public static void setLogin(Context ctx, boolean b) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putBoolean(KEY_IS_LOGIN, b);
        editor.commit();
    }

    public static boolean isLogin(Context ctx) {
        SharedPreferences share = getPrefs(ctx);
        return share.getBoolean(KEY_IS_LOGIN, false);
    }

    public static SharedPreferences getPrefs(Context ctx) {
        // isLogin reads false until setLogin has stored a value.
        SharedPreferences share = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return share;
    }
}
