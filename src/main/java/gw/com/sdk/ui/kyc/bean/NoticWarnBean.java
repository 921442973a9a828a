/*
 * Plain holder for one record of int fields plus a Name string, each with a getter and setter. It
 * extends neither BaseBean nor Parcelable, so it cannot be placed in a Parcel the way
 * PositionWranListBean can.
 */
package gw.com.sdk.ui.kyc.bean;

public class NoticWarnBean  {


    /**
     * Fields are public and capitalized, so code may read them directly or through the accessors;
     * both reach the same storage.
     */
    public int Id;
    public int Direction;
    public int PipsRatio;
    /**
     * CreateTime and ModiTime are ints, capped at 2147483647 whatever unit they hold.
     */
    public int CreateTime;
    /**
     * Inside this class, an ambiguous use of the simple name Object resolves to this int field
     * rather than to the java.lang type.
     */
    public int Object;
    public int ModiTime;
    public String Name;
    public int CodeId;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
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

    public int getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(int CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getObject() {
        return Object;
    }

    public void setObject(int Object) {
        this.Object = Object;
    }

    public int getModiTime() {
        return ModiTime;
    }

    public void setModiTime(int ModiTime) {
        this.ModiTime = ModiTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getCodeId() {
        return CodeId;
    }

    public void setCodeId(int CodeId) {
        this.CodeId = CodeId;
    }
}
