/*
 * Carries one bank file's name, path and type as public strings and implements Parcelable so an
 * instance can be written into a Parcel and rebuilt from it. writeToParcel and the Parcel
 * constructor must stay in step, because the constructor reads the strings back in the order they
 * were written.
 */
package gw.com.sdk.ui.kyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankFile implements Parcelable {


    public String fileName;
    public String filePath;
    public String fileType;

    public BankFile() {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order fileName, filePath, fileType must match the reads in the Parcel constructor;
        // otherwise values land in the wrong fields.
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileType);
    }

    public BankFile(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileType = in.readString();
    }

    public static final Parcelable.Creator<BankFile> CREATOR = new Parcelable.Creator<BankFile>() {
        @Override
        public BankFile createFromParcel(Parcel source) {
            return new BankFile(source);
        }

        @Override
        public BankFile[] newArray(int size) {
            return new BankFile[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
