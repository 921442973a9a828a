/*
 * Parcelable record of six int fields and one Name string, each with a getter and setter. The
 * Parcel constructor reads Id, CodeId, Direction, PipsRatio, Object and CreateTime, then Name, and
 * writeToParcel writes in the same order. The two must stay in step: Parcel values are read by
 * position, so one extra or missing value shifts every later field.
 */
package gw.com.sdk.ui.kyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionWranListBean implements Parcelable {


    public int Id;
    public int CodeId;
    public int Direction;
    public int PipsRatio;
    public int Object;
    public int CreateTime;
    public String Name;

    /**
     * This Parcel constructor is the only one declared, so instances come only from CREATOR or
     * from code that already holds a Parcel.
     */
    public PositionWranListBean(Parcel in) {
        Id=in.readInt();
        CodeId=in.readInt();
        Direction=in.readInt();
        PipsRatio=in.readInt();
        Object=in.readInt();
        CreateTime=in.readInt();
        Name=in.readString();
    }

    public static final Creator<PositionWranListBean> CREATOR = new Creator<PositionWranListBean>() {
        @Override
        public PositionWranListBean createFromParcel(Parcel in) {
            return new PositionWranListBean(in);
        }

        @Override
        public PositionWranListBean[] newArray(int size) {
            return new PositionWranListBean[size];
        }
    };

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getCodeId() {
        return CodeId;
    }

    public void setCodeId(int CodeId) {
        this.CodeId = CodeId;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int Direction) {
        this.Direction = Direction;
    }

    public int getPipsRatio() {
        return PipsRatio;
    }

    public void setPipsRatio(int PipsRatio) {
        this.PipsRatio = PipsRatio;
    }

    public int getObject() {
        return Object;
    }

    public void setObject(int Object) {
        this.Object = Object;
    }

    public int getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(int CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints go first and the string last, mirroring the constructor; a new field inserted here
        // must be read at the same position there.
        dest.writeInt(Id);
        dest.writeInt(CodeId);
        dest.writeInt(Direction);
        dest.writeInt(PipsRatio);
        dest.writeInt(Object);
        dest.writeInt(CreateTime);
        dest.writeString(Name);
    }
}
