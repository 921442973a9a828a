/*
 * Holds one page of historical deal records. HistoryBean wraps a DataBeanX page, which carries
 * paging counters, two volume figures as text and a list of DataBean rows. A row is sent between
 * Android components by writeToParcel and rebuilt through CREATOR and the Parcel constructor,
 * which must read fields in the order they were written. The wrapper and the page are plain
 * holders with getters and setters and do not implement Parcelable, so only single rows can be
 * parceled.
 */
package gw.com.sdk.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

/**
 * Extends BaseBean and adds the page payload in data and an untyped ext value; both stay null
 * until set.
 */
public class HistoryBean extends BaseBean {
    public DataBeanX data;
    /**
     * Declared as Object, so whatever is stored here keeps its runtime type, and callers must
     * check and cast it themselves.
     */
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public Object getExt() {
        return ext;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    /**
     * Page payload: the rows in data plus paging counters and two volume figures. Setters store
     * the given reference as is, so a list passed to setData is shared with the caller and not
     * copied.
     */
    public static class DataBeanX {
        /**
         * 历史成交列表
         */
        public List<DataBean> data;

        /**
         * The four paging ints read 0 when never set, the same as an explicit zero.
         */
        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        /**
         * Volumes are kept as text, so any sum or comparison needs the caller to parse them first.
         */
        public String subtotalVolume;
        public String totalVolume;

        public List<DataBean> getData() {
            return data;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getSubtotalVolume() {
            return subtotalVolume;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSubtotalVolume(String subtotalVolume) {
            this.subtotalVolume = subtotalVolume;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }

        /**
         * One deal row. Its fields are public and also exposed through getters and setters;
         * implementing Parcelable lets a row travel in an Intent or Bundle.
         */
        public static class DataBean implements Parcelable {

            public String dealId;//成交单号
            public String displayName;//产品名称
            /**
             * The only long field; it goes through writeLong and readLong, the other numbers
             * through writeInt and readInt, and the rest as strings.
             */
            public long exectime;//成交时间
            public String direction;//成交方向
            public String execprice;//成交价
            public String commission;//佣金
            public String execvolume;//成交量
            public String positionId;//仓位号
            public String remark;//备注
            /**
             * Per its comment, a count of decimal places; it is stored as a plain int with no
             * range check.
             */
            public int digits;//小数点位数
            public int dealType;//单据类型
            public int orderType;//订单类型
            public String networthForStrongFlat;//净值
            public String occupyMarginForStrongFlat;//占用保证金
            public String reportType;//报告类型
            /**
             * Rebuilds a row in exactly the order writeToParcel wrote it: exectime, dealId,
             * displayName, orderType, reportType, direction, execvolume, execprice, commission,
             * positionId, remark, digits, dealType, then the two strong-flat strings. Parcel reads
             * go by position, not by name, so swapping two lines, or adding a field to one method
             * but not the other, shifts every later value; for example, an int would be read where
             * a string was written.
             */
            public DataBean(Parcel in) {
                exectime = in.readLong();
                dealId = in.readString();
                displayName = in.readString();
                orderType = in.readInt();
                reportType = in.readString();
                direction = in.readString();
                execvolume = in.readString();
                execprice = in.readString();
                commission = in.readString();
                positionId = in.readString();
                remark = in.readString();
                digits = in.readInt();
                dealType = in.readInt();
                networthForStrongFlat = in.readString();
                occupyMarginForStrongFlat = in.readString();
            }

            /**
             * Empty constructor for building a row through the setters; every String starts null
             * and every number 0.
             */
            public DataBean() {

            }

            /**
             * Returns 0 because a row holds only strings and numbers and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses this static CREATOR to rebuild rows. createFromParcel defers to the
             * Parcel constructor, and newArray returns an array of nulls of the requested size.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public String getCommission() {
                return commission;
            }

            public String getDealId() {
                return dealId;
            }

            public int getDealType() {
                return dealType;
            }

            public int getDigits() {
                return digits;
            }

            public String getDirection() {
                return direction;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getExecprice() {
                return execprice;
            }

            public long getExectime() {
                return exectime;
            }

            public String getExecvolume() {
                return execvolume;
            }

            public String getNetworthForStrongFlat() {
                return networthForStrongFlat;
            }

            public String getOccupyMarginForStrongFlat() {
                return occupyMarginForStrongFlat;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getPositionId() {
                return positionId;
            }

            public String getRemark() {
                return remark;
            }

            public String getReportType() {
                return reportType;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setDealId(String dealId) {
                this.dealId = dealId;
            }

            public void setDealType(int dealType) {
                this.dealType = dealType;
            }

            public void setDigits(int digits) {
                this.digits = digits;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setExecprice(String execprice) {
                this.execprice = execprice;
            }

            public void setExectime(long exectime) {
                this.exectime = exectime;
            }

            public void setExecvolume(String execvolume) {
                this.execvolume = execvolume;
            }

            public void setNetworthForStrongFlat(String networthForStrongFlat) {
                this.networthForStrongFlat = networthForStrongFlat;
            }

            public void setOccupyMarginForStrongFlat(String occupyMarginForStrongFlat) {
                this.occupyMarginForStrongFlat = occupyMarginForStrongFlat;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            /**
             * Writes all fifteen fields in the order the Parcel constructor reads them. That order
             * differs from the declaration order, so it is the two methods that must stay in step,
             * not the declarations. flags is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.exectime);
                dest.writeString(this.dealId);
                dest.writeString(this.displayName);
                dest.writeInt(this.orderType);
                dest.writeString(this.reportType);
                dest.writeString(this.direction);
                dest.writeString(this.execvolume);
                dest.writeString(this.execprice);
                dest.writeString(this.commission);
                dest.writeString(this.positionId);
                dest.writeString(this.remark);
                dest.writeInt(this.digits);
                dest.writeInt(this.dealType);
                dest.writeString(this.networthForStrongFlat);
                dest.writeString(this.occupyMarginForStrongFlat);
            }
        }
    }
}
