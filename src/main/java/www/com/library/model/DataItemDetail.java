package www.com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import www.com.library.app.Logger;

/**
 * One data record: typed values kept as text under string keys, read back as String, int, long,
 * double, float or boolean. A missing key reads as "" (or 0 / false). It can be passed in a
 * Bundle or Intent as a Parcelable.
 */
public class DataItemDetail implements Parcelable {

    /** Key under which setItemText stores the text of a record that is a single plain value. */
    public static final String ITEM_TEXT_KEY = "itemText";

    /** The values by key, in the order they were first set. */
    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<String, String>();

    /** Creates an empty record. */
    public DataItemDetail() {
    }

    /** Rebuilds a record from the key/value pairs written by writeToParcel. */
    protected DataItemDetail(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = in.readString();
            mValues.put(key, in.readString());
        }
    }

    /** Creates records from parcels. */
    public static final Creator<DataItemDetail> CREATOR = new Creator<DataItemDetail>() {
        @Override
        public DataItemDetail createFromParcel(Parcel in) {
            return new DataItemDetail(in);
        }

        @Override
        public DataItemDetail[] newArray(int size) {
            return new DataItemDetail[size];
        }
    };

    /** Stores value under key; a null key is refused (returns false), a null value is kept as "". */
    public synchronized boolean setStringValue(String key, String value) {
        if (key == null) {
            return false;
        }
        mValues.put(key, value == null ? "" : value);
        return true;
    }

    /** Stores an int as its decimal text. */
    public boolean setIntValue(String key, int value) {
        return setStringValue(key, String.valueOf(value));
    }

    /** Stores a long as its decimal text. */
    public boolean setLongValue(String key, long value) {
        return setStringValue(key, String.valueOf(value));
    }

    /** Stores a boolean as "true" or "false". */
    public boolean setBooleanValue(String key, boolean value) {
        return setStringValue(key, String.valueOf(value));
    }

    /** Stores the text of a record made from a plain (non-object) JSON value. */
    public boolean setItemText(String text) {
        return setStringValue(ITEM_TEXT_KEY, text);
    }

    /** The text stored under key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    /** The value under key as an int; text such as "12.0" is cut to 12; 0 when absent or not a number. */
    public int getInt(String key) {
        String value = getString(key).trim();
        if (value.length() < 1) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** The value under key as a long; 0 when absent or not a number. */
    public long getLong(String key) {
        String value = getString(key).trim();
        if (value.length() < 1) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /** The value under key as a double; 0 when absent or not a number. */
    public double getDouble(String key) {
        String value = getString(key).trim();
        if (value.length() < 1) {
            return 0d;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** True when the value under key is "true" (any case) or a non-zero number ("1" from JSON). */
    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        return getDouble(key) != 0d;
    }

    /** The number of values stored. */
    public synchronized int getCount() {
        return mValues.size();
    }

    /** True once the record holds at least one value. */
    public boolean isValidDetailData() {
        return getCount() > 0;
    }

    /** Removes every value; returns this record. */
    public synchronized DataItemDetail clear() {
        mValues.clear();
        return this;
    }

    /** Sets every key and value of other on this record (other is left as it is). */
    public void append(DataItemDetail other) {
        if (other == null || other == this) {
            return;
        }
        DataItemDetail snapshot = other.Copy();
        synchronized (this) {
            mValues.putAll(snapshot.mValues);
        }
    }

    /** A new record holding the same keys and values (changes to one do not reach the other). */
    public synchronized DataItemDetail Copy() {
        DataItemDetail copy = new DataItemDetail();
        copy.mValues.putAll(mValues);
        return copy;
    }

    /** The values as a JSON object. */
    public synchronized JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return json;
    }

    /** The values as JSON text, e.g. {"CodeId":"12","Name":"Gold"}. */
    public String toJsonString() {
        return toJsonObject().toString();
    }

    /** Writes every key and value to the debug log. */
    public synchronized void Dump() {
        Logger.i("DataItemDetail", "Dump " + mValues.size() + " values:");
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            Logger.i("DataItemDetail", "  " + entry.getKey() + " = " + entry.getValue());
        }
    }

    /** No file descriptors inside. */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the number of values, then each key and value. */
    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValues.size());
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
