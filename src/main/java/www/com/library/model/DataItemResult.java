package www.com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of DataItemDetail records with the paging fields and the message of the reply they came
 * from, plus one record (detailInfo) for values that belong to the whole list. It can be passed
 * in a Bundle or Intent as a Parcelable.
 */
public class DataItemResult implements Parcelable {

    /** Error text of the reply; "" while the reply succeeded. */
    public String message = "";

    /** Values that belong to the whole list (e.g. totals). */
    public DataItemDetail detailInfo = new DataItemDetail();

    /** The number of records held; kept in step by the add, remove and clear methods. */
    public int maxCount = 0;

    /** The page of the server's list that these records are. */
    public int pageNo = 0;

    /** The number of pages the server's list has. */
    public int totalPage = 0;

    /** The records, in order. */
    private final ArrayList<DataItemDetail> mDataList = new ArrayList<DataItemDetail>();

    /** Creates an empty result. */
    public DataItemResult() {
    }

    /** Rebuilds a result from what writeToParcel wrote. */
    protected DataItemResult(Parcel in) {
        message = in.readString();
        detailInfo = in.readParcelable(DataItemDetail.class.getClassLoader());
        pageNo = in.readInt();
        totalPage = in.readInt();
        in.readTypedList(mDataList, DataItemDetail.CREATOR);
        maxCount = mDataList.size();
    }

    /** Creates results from parcels. */
    public static final Creator<DataItemResult> CREATOR = new Creator<DataItemResult>() {
        @Override
        public DataItemResult createFromParcel(Parcel in) {
            return new DataItemResult(in);
        }

        @Override
        public DataItemResult[] newArray(int size) {
            return new DataItemResult[size];
        }
    };

    /** The number of records held. */
    public synchronized int getDataCount() {
        return mDataList.size();
    }

    /** The record at index, or null when index is out of range. */
    public synchronized DataItemDetail getItem(int index) {
        if (index < 0 || index >= mDataList.size()) {
            return null;
        }
        return mDataList.get(index);
    }

    /** The live list of records (sorting it reorders this result). */
    public List<DataItemDetail> getDataList() {
        return mDataList;
    }

    /** Adds one record at the end; null is ignored. */
    public synchronized boolean addItem(DataItemDetail item) {
        if (item == null) {
            return false;
        }
        mDataList.add(item);
        maxCount = mDataList.size();
        return true;
    }

    /** Inserts one record at index (0 puts it first); null is ignored. */
    public synchronized boolean addItem(int index, DataItemDetail item) {
        if (item == null || index < 0 || index > mDataList.size()) {
            return false;
        }
        mDataList.add(index, item);
        maxCount = mDataList.size();
        return true;
    }

    /**
     * Adds all records of other at the end (the records themselves are shared, not copied) and
     * takes over the values of its list-wide record (detailInfo).
     */
    public synchronized boolean appendItems(DataItemResult other) {
        if (other == null || other == this) {
            return false;
        }
        mDataList.addAll(other.getDataList());
        detailInfo.append(other.detailInfo);
        maxCount = mDataList.size();
        return true;
    }

    /** Removes the record (the same object); returns whether it was there. */
    public synchronized boolean removeItem(DataItemDetail item) {
        boolean removed = mDataList.remove(item);
        maxCount = mDataList.size();
        return removed;
    }

    /** Removes the record at index; an index out of range removes nothing. */
    public synchronized DataItemDetail removeByIndex(int index) {
        if (index < 0 || index >= mDataList.size()) {
            return null;
        }
        DataItemDetail removed = mDataList.remove(index);
        maxCount = mDataList.size();
        return removed;
    }

    /** Removes every record and resets the message, the paging fields and detailInfo. */
    public synchronized void clear() {
        mDataList.clear();
        maxCount = 0;
        pageNo = 0;
        totalPage = 0;
        message = "";
        detailInfo.clear();
    }

    /** The records as a JSON array text, or "" when there are none. */
    public static String getJsonString(List<DataItemDetail> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (DataItemDetail item : items) {
            if (item != null) {
                array.put(item.toJsonObject());
            }
        }
        return array.toString();
    }

    /** No file descriptors inside. */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the message, detailInfo, the paging fields and the records. */
    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeParcelable(detailInfo, flags);
        dest.writeInt(pageNo);
        dest.writeInt(totalPage);
        dest.writeTypedList(mDataList);
    }
}
