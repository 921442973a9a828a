/*
 * Parcelable creator that rebuilds HomePagerSlidingTab.SavedState from a parcel, using its
 * two-argument constructor with null as the second argument. It also allocates arrays of the
 * requested size.
 */
package app.pick;

import android.os.Parcel;
import android.os.Parcelable;

import gw.com.sdk.ui.views.HomePagerSlidingTab;

public class HomePagerSlidingTabCreator implements Parcelable.Creator<HomePagerSlidingTab.SavedState> {
    @Override
    public HomePagerSlidingTab.SavedState createFromParcel(Parcel in) {
        return new HomePagerSlidingTab.SavedState(in, null);
    }

    @Override
    public HomePagerSlidingTab.SavedState[] newArray(int size) {
        return new HomePagerSlidingTab.SavedState[size];
    }
}
