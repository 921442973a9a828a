/*
 * Models one page of funding history: a DataBeanX with paging numbers, income and expenditure
 * totals and a list of DataBean rows, plus an ExtBean that carries a single string. Unlike the
 * other page beans here, ext is typed, so its one field can be read without a cast. All values are
 * stored exactly as set, with amounts as strings, and no method sums the rows or checks subtotals
 * against totals.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class FundingDetailsBean extends BaseBean {

    public DataBeanX data;
    /**
     * Null until set; getExt returns it unchanged, so check it before calling getWaring.
     */
    public ExtBean ext;

    public DataBeanX getData() {
        return data;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public static class DataBeanX {
        /**
         * The paging ints default to 0 and are not derived from one another here.
         */
        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        /**
         * The sub and total amounts are separate strings; subIncome, for example, is not computed
         * from the rows' income values, so the four totals show only what was stored.
         */
        public String subExpenditure;
        public String subIncome;
        public String totalExpenditure;
        public String totalIncome;
        /**
         * getData returns the same list object, so changes made through it alter this bean.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getSubExpenditure() {
            return subExpenditure;
        }

        public String getSubIncome() {
            return subIncome;
        }

        public int getTotal() {
            return total;
        }

        public String getTotalExpenditure() {
            return totalExpenditure;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public int getTotalPage() {
            return totalPage;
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

        public void setSubExpenditure(String subExpenditure) {
            this.subExpenditure = subExpenditure;
        }

        public void setSubIncome(String subIncome) {
            this.subIncome = subIncome;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalExpenditure(String totalExpenditure) {
            this.totalExpenditure = totalExpenditure;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One funding row; income and expenditure are separate strings, so a row may carry either,
         * both or neither.
         */
        public static class DataBean {
            public String pno;
            public String remark;
            /**
             * jointime is a long with no stated unit; it is 0 when unset and is never converted
             * here.
             */
            public long jointime;
            /**
             * reportType is a bare int with no named constants, and it is 0 when unset.
             */
            public int reportType;
            /**
             * adjustSubType is text and is not checked against reportType.
             */
            public String adjustSubType;
            public String income;
            public String expenditure;

            // 調整前金額
            public String amountSrc;

            // 調整後金額
            public String amountDst;

            /**
             * The accessors below return and replace the raw field values with no checks.
             */
            public String getAdjustSubType() {
                return adjustSubType;
            }

            public String getAmountDst() {
                return amountDst;
            }

            public String getAmountSrc() {
                return amountSrc;
            }

            public String getExpenditure() {
                return expenditure;
            }

            public String getIncome() {
                return income;
            }

            public long getJointime() {
                return jointime;
            }

            public String getPno() {
                return pno;
            }

            public String getRemark() {
                return remark;
            }


            public int getReportType() {
                return reportType;
            }

            public void setAdjustSubType(String adjustSubType) {
                this.adjustSubType = adjustSubType;
            }

            public void setAmountDst(String amountDst) {
                this.amountDst = amountDst;
            }

            public void setAmountSrc(String amountSrc) {
                this.amountSrc = amountSrc;
            }

            public void setExpenditure(String expenditure) {
                this.expenditure = expenditure;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public void setJointime(long jointime) {
                this.jointime = jointime;
            }

            public void setPno(String pno) {
                this.pno = pno;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }
        }
    }

    /**
     * Holds one string; the field and its accessors keep the spelling waring.
     */
    public static class ExtBean {
        public String waring;

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }
    }
}
