/*
 * Parcelable creator that rebuilds PagerSlidingTabStripSqilt.SavedState from a parcel, using its
 * two-argument constructor with null as the second argument. It also allocates arrays of the
 * requested size.
 */
package app.pick;

import android.os.Parcel;
import android.os.Parcelable;

import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;

public class PagerTabSavedStateCreator implements Parcelable.Creator<PagerSlidingTabStripSqilt.SavedState> {
    @Override
    public PagerSlidingTabStripSqilt.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStripSqilt.SavedState(in, null);
    }

    @Override
    public PagerSlidingTabStripSqilt.SavedState[] newArray(int size) {
        return new PagerSlidingTabStripSqilt.SavedState[size];
    }
}
