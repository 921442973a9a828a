/*
 * Holds one record with int CodeId and Direction and string command, cmp, price, trigger buy and
 * sell prices, trigger time and uuid, each exposed through a getter and setter. It is neither
 * Parcelable nor a BaseBean.
 */
package gw.com.sdk.ui.kyc.bean;

public class NoticWarnPriceBean {


    public int CodeId;
    public String command;
    public String cmp;
    /**
     * Prices are kept as Strings, so any numeric comparison needs parsing first, and no rounding
     * is applied here.
     */
    public String price;
    public int Direction;
    /**
     * Field and accessors share the trgger spelling, so a rename must change both to keep them
     * paired.
     */
    public String trggerbuyprice;
    public String trggersellprice;
    /**
     * triggertime is a String, unlike the int time fields in NoticWarnBean.
     */
    public String triggertime;
    public String uuid;

    public int getCodeId() {
        return CodeId;
    }

    public void setCodeId(int CodeId) {
        this.CodeId = CodeId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int Direction) {
        this.Direction = Direction;
    }

    public String getTrggerbuyprice() {
        return trggerbuyprice;
    }

    public void setTrggerbuyprice(String trggerbuyprice) {
        this.trggerbuyprice = trggerbuyprice;
    }

    public String getTrggersellprice() {
        return trggersellprice;
    }

    public void setTrggersellprice(String trggersellprice) {
        this.trggersellprice = trggersellprice;
    }

    public String getTriggertime() {
        return triggertime;
    }

    public void setTriggertime(String triggertime) {
        this.triggertime = triggertime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
