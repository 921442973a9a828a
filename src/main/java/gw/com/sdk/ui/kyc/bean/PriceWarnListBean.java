/*
 * Models a BaseBean response whose data is a list of Parcelable DataBean entries and whose ext is
 * an untyped Object. Each entry holds ten fields, a mix of Strings and ints, that travel through a
 * Parcel in one fixed order. The Parcel constructor and writeToParcel must list them identically,
 * because a Parcel keeps no field names and values are read back purely by position.
 */
package gw.com.sdk.ui.kyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class PriceWarnListBean extends BaseBean {


    public Object ext;
    /**
     * Null until set, so code that iterates it must check for null first.
     */
    public List<DataBean> data;

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry is Parcelable on its own, so single entries or a list of them can be passed
     * without the outer response, which is not Parcelable.
     */
    public static class DataBean implements Parcelable {

        public String id;
        public int accountId;
        public int symbolCode;
        public String price;
        /**
         * direct is a String while condition and notifyType are ints; nothing in this class
         * assigns meaning to their values.
         */
        public String direct;
        public int condition;
        public int notifyType;
        /**
         * curprice and price are both Strings, so comparing them needs parsing first.
         */
        public String curprice;
        public String ChinaName;
        public String SymbolName;

        /**
         * Only constructor, reading in the order id, accountId, symbolCode, price, direct,
         * condition, notifyType, curprice, ChinaName, SymbolName. For example, swapping accountId
         * and symbolCode here but not in writeToParcel silently exchanges their values, because
         * both are ints and no error is raised.
         */
        public DataBean(Parcel in) {
            id=in.readString();
             accountId=in.readInt();
             symbolCode=in.readInt();
              price=in.readString();
               direct=in.readString();
               condition=in.readInt();
             notifyType=in.readInt();
            curprice=in.readString();
             ChinaName=in.readString();
             SymbolName=in.readString();

        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getSymbolCode() {
            return symbolCode;
        }

        public void setSymbolCode(int symbolCode) {
            this.symbolCode = symbolCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }

        public String getCurprice() {
            return curprice;
        }

        public void setCurprice(String curprice) {
            this.curprice = curprice;
        }

        public String getChinaName() {
            return ChinaName;
        }

        public void setChinaName(String ChinaName) {
            this.ChinaName = ChinaName;
        }

        public String getSymbolName() {
            return SymbolName;
        }

        public void setSymbolName(String SymbolName) {
            this.SymbolName = SymbolName;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must follow the constructor's read order exactly; writeString also accepts null, so
            // unset strings survive the round trip.
            dest.writeString(id);
            dest.writeInt(accountId);
            dest.writeInt(symbolCode);
            dest.writeString(price);
            dest.writeString(direct);
            dest.writeInt(condition);
            dest.writeInt(notifyType);
            dest.writeString(curprice);
            dest.writeString(ChinaName);
            dest.writeString(SymbolName);
        }
    }
}
