/*
 * Holds one paged reply of score records: the outer bean carries the inherited msg and code
 * strings, an untyped ext value and a DataBeanX, which in turn carries paging numbers, income and
 * expenditure totals and a list of DataBean entries. Each field is public and also has a getter
 * and setter that read or write that same field, so both ways of access see the same value. The
 * class computes nothing; every value is stored exactly as it is set.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class ScoreDetailsBean extends BaseBean {

    /**
     * Null until set; callers must check it before reading the page inside.
     */
    public DataBeanX data;
    /**
     * Typed as Object, so any value can be stored here and a reader has to test its runtime type
     * before casting.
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
     * Paging and totals for one page; none of the numbers are checked against each other, so
     * totalPage need not equal total divided by pageSize.
     */
    public static class DataBeanX {

        /**
         * Primitive int fields start at 0 when never set, so a 0 here cannot be told apart from a
         * value that was never filled in.
         */
        public int pageNo;
        public int pageSize;
        public int total;
        public int totalExpenditure;
        public int totalIncome;
        public int totalPage;
        /**
         * May be null when never set; setData stores the given list reference and getData returns
         * it, so changes made through either are seen by both the caller and this bean.
         */
        public List<DataBean> data;

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalExpenditure() {
            return totalExpenditure;
        }

        public int getTotalIncome() {
            return totalIncome;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalExpenditure(int totalExpenditure) {
            this.totalExpenditure = totalExpenditure;
        }

        public void setTotalIncome(int totalIncome) {
            this.totalIncome = totalIncome;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One score record; its String fields are null and its int fields 0 until set.
         */
        public static class DataBean {

            public String accountNo;
            public String createDate;
            public int gts2AccountId;
            public int gts2CustomerId;
            public int id;
            public int profit;
            public String refNo;
            public String remark;
            /**
             * scoreSrc and scoreDst are stored independently; nothing here derives one from the
             * other or from profit.
             */
            public int scoreDst;
            public int scoreSrc;
            public int scoreType;
            public String taskName;

            public String getAccountNo() {
                return accountNo;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getGts2AccountId() {
                return gts2AccountId;
            }

            public int getGts2CustomerId() {
                return gts2CustomerId;
            }

            public int getId() {
                return id;
            }

            public int getProfit() {
                return profit;
            }

            public String getRefNo() {
                return refNo;
            }

            public String getRemark() {
                return remark;
            }

            public int getScoreDst() {
                return scoreDst;
            }

            public int getScoreSrc() {
                return scoreSrc;
            }

            public int getScoreType() {
                return scoreType;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setAccountNo(String accountNo) {
                this.accountNo = accountNo;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setGts2AccountId(int gts2AccountId) {
                this.gts2AccountId = gts2AccountId;
            }

            public void setGts2CustomerId(int gts2CustomerId) {
                this.gts2CustomerId = gts2CustomerId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProfit(int profit) {
                this.profit = profit;
            }

            public void setRefNo(String refNo) {
                this.refNo = refNo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setScoreDst(int scoreDst) {
                this.scoreDst = scoreDst;
            }

            public void setScoreSrc(int scoreSrc) {
                this.scoreSrc = scoreSrc;
            }

            public void setScoreType(int scoreType) {
                this.scoreType = scoreType;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }
        }
    }
}
