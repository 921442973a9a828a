/*
 * Holds a list of price points: DataBeanX carries count, index and a list of DataBean entries,
 * each with a time and three price strings, all read and written through plain accessors.
 */
package gw.com.sdk.net.beans;

import com.google.gson.annotations.SerializedName;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class HistroyQuotationBean extends BaseBean {

    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        public int count;
        public int index;
        public List<DataBean> Data;

        public int getCount() {
            return count;
        }

        public int getIndex() {
            return index;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean {
            public String time;
            /**
             * new is a Java keyword, so the field is called newX, and this annotation makes Gson
             * read and write it under the key new.
             */
            @SerializedName("new")
            public String newX;
            public String buy;
            public String sell;

            public String getTime() {
                return time;
            }

            public String getNewX() {
                return newX;
            }

            public String getBuy() {
                return buy;
            }

            public String getSell() {
                return sell;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setNewX(String newX) {
                this.newX = newX;
            }

            public void setBuy(String buy) {
                this.buy = buy;
            }

            public void setSell(String sell) {
                this.sell = sell;
            }
        }
    }
}
