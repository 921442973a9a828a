/*
 * Wraps one private SharedPreferences file as a singleton with chainable put and get methods.
 * getInstance re-reads the preferences and creates a new shared editor on every call, so edits
 * staged on the previous editor must be applied before the next getInstance call. Lists and
 * objects are stored as Gson JSON strings. Doubles and floats are stored as raw bit patterns in
 * long and int slots. putObject and putList use their own editor and commit synchronously, apart
 * from the shared one.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.StringUtils2;
import www.com.library.model.DataItemDetail;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gw.com.sdk.app.AppMain;

import java.util.ArrayList;
import java.util.List;

public class PrefsStore {
    public static PrefsStore instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static String prefsName = "jzyl_sp";

    @SuppressLint(value = "CommitPrefEdits")
    public static PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        // Replacing the static editor here drops any edits that were staged on the old editor but
        // not yet applied.
        prefs = AppMain.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }


    /**
     * apply writes asynchronously. commitChanges below writes synchronously, but its result is
     * ignored.
     */
    public void applyChanges() {
        editor.apply();
    }

    public void commitChanges() {
        editor.commit();
    }

    public void release() {
    }

    /**
     * With commit false the value stays staged on the shared editor. It is then written by the
     * next applyChanges, including the one inside putInt, putLong and the other unflagged puts.
     */
    public PrefsStore putString(String key, String value, boolean commit) {
        editor.putString(key, value);
        if (commit)
            applyChanges();
        return this;
    }

    /**
     * A missing or blank value returns defVal, or a new empty list if defVal is null. Otherwise
     * the JSON is parsed with StringListToken and defVal plays no part.
     */
    public ArrayList<String> getStringList(String key, ArrayList<String> defVal) {
        ArrayList<String> list = new ArrayList<>();
        String strList = prefs.getString(key, "");
        if (StringUtils2.isBlank(strList))
            return defVal == null ? list : defVal;
        Gson gson = new Gson();
        list = gson.fromJson(strList, new StringListToken(this).getType());
        return list;
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public PrefsStore putStringList(String key, ArrayList<String> values, boolean commit) {
        if (values == null) {
            // Null is stored as "", which the list getters treat as empty.
            editor.putString(key, "");
            if (commit)
                applyChanges();
            return this;
        }
        Gson gson = new Gson();
        String strList = gson.toJson(values);
        editor.putString(key, strList);
        if (commit)
            applyChanges();
        return this;
    }

    /**
     * Only stages the removal. A later apply or commit call is needed to write it.
     */
    public PrefsStore remove(String key) {
        editor.remove(key);
        return this;
    }

    /**
     * The unflagged puts apply at once, and that also flushes anything staged earlier on the
     * shared editor.
     */
    public PrefsStore putInt(String key, int value) {
        editor.putInt(key, value);
        applyChanges();
        return this;
    }

    public PrefsStore putIntList(String key, List<Integer> value, boolean submit) {
        if (value == null) {
            editor.putString(key, "");
            if (submit) applyChanges();
            return this;
        }
        Gson gson = new Gson();
        String strList = gson.toJson(value);
        editor.putString(key, strList);
        if (submit) applyChanges();
        return this;
    }

    public PrefsStore putDouble(String key, Double value) {
        // Stores the raw 64-bit pattern, which getDouble reverses: 1.0 is stored as the long
        // 0x3FF0000000000000. A null value throws when it is unboxed.
        editor.putLong(key, Double.doubleToRawLongBits(value));
        applyChanges();
        return this;
    }

    public PrefsStore putFloat(String key, Float value) {
        editor.putInt(key, Float.floatToRawIntBits(value));
        applyChanges();
        return this;
    }

    public PrefsStore putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        applyChanges();
        return this;
    }

    /**
     * A missing or blank value returns a new empty list.
     */
    public ArrayList<Integer> getIntList(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        String strList = prefs.getString(key, "");
        if (StringUtils2.isBlank(strList))
            return list;
        Gson gson = new Gson();
        list = gson.fromJson(strList, new IntegerListToken(this).getType());
        return list;
    }

    /**
     * A null object leaves the stored value unchanged. The separate editor and commit make this
     * write synchronous and independent of the shared editor's staged edits.
     */
    public <T> void putObject(String key, T t) {
        if (t == null) {
            return;
        }
        Gson gson = new Gson();
        String strList = gson.toJson(t);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, strList);
        prefsEditor.commit();
    }

    public ArrayList<DataItemDetail> getItemList(String key, ArrayList<DataItemDetail> defVal) {
        ArrayList<DataItemDetail> list = new ArrayList<>();
        String strList = prefs.getString(key, "");
        if (StringUtils2.isBlank(strList))
            return list;
        Gson gson = new Gson();
        list = gson.fromJson(strList, new StringItemListToken(this).getType());
        return list;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public PrefsStore putLong(String key, Long value) {
        editor.putLong(key, value);
        applyChanges();
        return this;
    }

    public Double getDouble(String key, Double defaultValue) {
        // The default is passed in as bits, so a missing key comes back as defaultValue itself.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    public Float getFloat(String key, Float defaultValue) {
        return Float.intBitsToFloat(prefs.getInt(key, Float.floatToIntBits(defaultValue)));
    }

    public Long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public <T> void putList(String key, List<T> datas) {
        if (datas == null || datas.size() < 0) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datas);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, strJson);
        prefsEditor.commit();
    }

    public <T> List<T> getList(String key, Class<T> clz) {
        List<T> datasList = new ArrayList<T>();
        // Only a missing key returns the empty list; any stored string goes to Gson.
        String strJson = prefs.getString(key, null);
        if (strJson == null) {
            return datasList;
        }
        Gson gson = new Gson();
        // getParameterized builds List<clz> at runtime, because T itself is erased and Gson needs
        // the element class.
        datasList = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clz).getType());
        return datasList;
    }

    public <T> T getObject(String key, T t) {
        String strJson = prefs.getString(key, null);
        if (strJson == null) {
            return t;
        }
        Gson gson = new Gson();
        // Deserializes into the runtime class of t, so when the key exists, t must be non-null to
        // supply that class.
        return (T) gson.fromJson(strJson, t.getClass());
    }

    public void clearAll() {
        // Clears every key in this file, including values written through the separate editors of
        // putObject and putList.
        editor.clear().apply();
    }

}
