/*
 * Parcelable creator for the tab strip's SavedState. It rebuilds an instance from a Parcel through
 * the SavedState constructor and allocates SavedState arrays of the requested size.
 */
package app.task;

import android.os.Parcel;
import android.os.Parcelable;

import gw.com.sdk.ui.tab5_sub_activity.TaskTabStripSqilt;

public class SavedStateCreator implements Parcelable.Creator<TaskTabStripSqilt.SavedState> {
    @Override
    public TaskTabStripSqilt.SavedState createFromParcel(Parcel source) {
        return new TaskTabStripSqilt.SavedState(source);
    }

    @Override
    public TaskTabStripSqilt.SavedState[] newArray(int size) {
        return new TaskTabStripSqilt.SavedState[size];
    }
}
