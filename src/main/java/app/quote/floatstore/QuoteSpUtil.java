/*
 * Wraps one SharedPreferences file and a single shared Editor for the quote window's settings,
 * including the '#'-joined list of floating quote codes. getInstance creates the object and binds
 * preferences and editor from the application context on first use, so callers go through it
 * rather than the constructor. The typed put methods write and apply at once. remove, and
 * putStringOptionalApply without its flag, only stage changes on the shared editor, so those
 * changes land with whichever apply or commit runs next.
 */
package app.quote.floatstore;

import android.content.Context;
import android.content.SharedPreferences;

import gw.com.sdk.app.AppMain;

import app.util2.StringUtils2;

import java.util.ArrayList;

import www.com.library.app.Logger;

public class QuoteSpUtil {

    public static final String KEY_SHOW_NUMBER = "showQuoteNumber";
    public static final String KEY_SHOW_UNFOLD = "showQuoteUnfold";
    public static final String KEY_SHOW_FLOAT = "showQuoteFloat";
    public static final String KEY_FLOAT_LIST = "QuoteFloatList";

    /**
     * Created eagerly, but getInstance still recreates it if it is null.
     */
    public static QuoteSpUtil instance = new QuoteSpUtil();
    public static String prefName = "quote_sp";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public QuoteSpUtil() {
    }

    public static QuoteSpUtil getInstance() {
        if (null == instance) {
            instance = new QuoteSpUtil();
            Logger.i("新建QuoteSPUtil对象！");
        }
        // A constructed instance has no preferences until init runs.
        if (null == instance.preferences) {
            instance.init(AppMain.getApp());
        }
        return instance;
    }

    /**
     * Rebinding replaces the editor, so changes staged on the old one are never written.
     */
    public SharedPreferences init(Context context) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        return preferences;
    }

    /**
     * commit writes synchronously. apply and the other put methods use the editor's apply, which
     * writes asynchronously.
     */
    public void commit() {
        editor.commit();
    }

    public void clear() {
        // Clears every key in the file, not only the float list.
        editor.clear().apply();
    }

    public ArrayList<String> getFloatList() {

        // Codes are stored as one string, for example "3#7#9", which is split here into "3", "7"
        // and "9".
        String list = preferences.getString(KEY_FLOAT_LIST, null);
        String[] results = null;
        if (list != null && !"".equals(list)) {
            results = list.split("#");
        }
        return StringUtils2.toNonEmptyList(results);
    }

    public void putString(String key, String value) {
        if (null != editor) {
            editor.putString(key, value);
            apply();
        }
    }

    public void apply() {
        editor.apply();
    }

    /**
     * With commitImmediately false the value is only staged on the shared editor. It is written by
     * the next apply or commit.
     */
    public QuoteSpUtil putStringOptionalApply(String key, String value, boolean commitImmediately) {
        editor.putString(key, value);
        if (commitImmediately) apply();
        return this;
    }

    /**
     * Removes every entry equal to the code and rejoins the rest with '#'. Removing 7 from "3#7#9"
     * gives "3#9". Removing 3 from "3#9" gives "9".
     */
    public void removeFloatCode(int codeId) {
        String saveString = preferences.getString(KEY_FLOAT_LIST, null);
        Logger.e("QuoteSPUtil 删除前 codeId = " + codeId);
        Logger.e("QuoteSPUtil 删除前 = " + saveString);
        // Nothing stored means nothing to remove and nothing written.
        if (saveString == null || "".equals(saveString)) {
            return;
        } else {
            StringBuilder kept = new StringBuilder();
            for (String code : saveString.split("#")) {
                if (!code.equals(codeId + "")) {
                    kept.append(kept.length() > 0 ? "#" : "").append(code);
                }
            }
            saveString = kept.toString();
            // Empty segments survive the join: removing 7 from "3##9" keeps "3##9", which the last
            // branch turns into "3#9". Only one of the three trims runs.
            if (saveString.startsWith("#")) {
                saveString = saveString.substring(1, saveString.length());
            } else if (saveString.endsWith("#")) {
                saveString = saveString.substring(0, saveString.length() - 1);
            } else if (saveString.contains("##")) {
                saveString = saveString.replace("##", "#");
            }
            Logger.e("QuoteSPUtil 删除后 = " + saveString);
            if (null != editor) {
                editor.putString(KEY_FLOAT_LIST, saveString);
                editor.apply();
            }
        }
    }

    public String getString(String key, String ds) {
        return preferences.getString(key, ds);
    }

    /**
     * Appends without checking for duplicates: adding 5 to "3#7" stores "3#7#5", and adding it to
     * an empty list stores "5".
     */
    public void addFloatCode(int codeId) {
        String saveString = preferences.getString(KEY_FLOAT_LIST, null);
        Logger.e("QuoteSPUtil 悬浮框列表数据1 = " + saveString);
        if (saveString == null || "".equals(saveString)) {
            saveString = codeId + "";
        } else {
            saveString = saveString + "#" + codeId;
        }
        Logger.e("QuoteSPUtil 悬浮框列表数据2 = " + saveString);
        if (null != editor) {
            editor.putString(KEY_FLOAT_LIST, saveString);
            editor.apply();
        }
    }

    /**
     * Overwrites the whole stored list; getFloatList reads ds back by splitting on '#'.
     */
    public void saveFloatList(String ds) {
        Logger.e("QuoteSPUtil 悬浮框列表数据 = " + ds);
        if (null != editor) {
            editor.putString(KEY_FLOAT_LIST, ds);
            editor.apply();
        }
    }

    /**
     * Without preferences it returns 0, not ds.
     */
    public int getInt(String key, int ds) {
        if (null != preferences) {
            return preferences.getInt(key, ds);
        }
        return 0;
    }

    /**
     * Only stages the removal, which is written by the next apply or commit.
     */
    public QuoteSpUtil remove(String key) {
        editor.remove(key);
        return this;
    }

    public void putInt(String key, int value) {
        if (null != editor) {
            editor.putInt(key, value);
            apply();
        }
    }

    /**
     * Without preferences it returns false, not defValue.
     */
    public Boolean getBoolean(String key, boolean defValue) {
        if (null != preferences) {
            return preferences.getBoolean(key, defValue);
        }
        return false;
    }

    public void putBoolean(String key, boolean bln) {
        if (null != editor) {
            editor.putBoolean(key, bln);
            apply();
        }
    }
}
