/*
 * Holds one ID card file's name, path and type as public strings and implements Parcelable for
 * transfer through a Parcel. The Parcel constructor reads the three strings in the order
 * writeToParcel writes them, so adding or reordering a field means changing both methods together.
 */
package gw.com.sdk.ui.kyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardFile implements Parcelable {


    public String fileName;
    public String filePath;
    public String fileType;

    public IdCardFile() {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order fileName, filePath, fileType must match the read order below.
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileType);
    }

    public IdCardFile(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileType = in.readString();
    }

    public static final Parcelable.Creator<IdCardFile> CREATOR = new Parcelable.Creator<IdCardFile>() {
        @Override
        public IdCardFile createFromParcel(Parcel source) {
            return new IdCardFile(source);
        }

        @Override
        public IdCardFile[] newArray(int size) {
            return new IdCardFile[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }
}
