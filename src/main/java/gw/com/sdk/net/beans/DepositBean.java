/*
 * Models one page of deposit records: a DataBean with several page-position numbers and a list of
 * RecordListBean rows, beside an untyped ext value. The page fields, such as pageNo, nextPage,
 * prevPage and lastPage, are plain stored ints; no method here computes one from another or checks
 * that they agree. Each record mixes doubles for amount and fee with strings for identifiers,
 * currency, dates and status, and every one is exposed both as a public field and through a getter
 * and setter.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class DepositBean extends BaseBean {

    public DataBean data;
    /**
     * Typed as Object, so callers must inspect or cast it.
     */
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public Object getExt() {
        return ext;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public static class DataBean {
        /**
         * Each int defaults to 0 when unset, so a 0 here cannot be told apart from an absent
         * value.
         */
        public int totalSize;
        public int pageSize;
        /**
         * index and size sit beside pageNo and pageSize as separate fields, and nothing here
         * enforces how they relate.
         */
        public int index;
        public int lastPage;
        public int nextPage;
        public int prevPage;
        public int pageNo;
        public int size;
        /**
         * getRecordList returns this exact list, so edits made through it change the bean; it is
         * null until set.
         */
        public List<RecordListBean> recordList;

        public int getIndex() {
            return index;
        }

        public int getLastPage() {
            return lastPage;
        }

        public int getNextPage () {
            return nextPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPrevPage() {
            return prevPage;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public int getSize() {
            return size;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrevPage(int prevPage) {
            this.prevPage = prevPage;
        }

        public void setRecordList(List<RecordListBean> recordList) {
            this.recordList = recordList;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * One record row; it is static nested, so it can be created without a DataBean instance.
         */
        public static class RecordListBean {
            public String status;
            public String pno;
            public String payCurrency;
            /**
             * amount and fee are doubles, so decimal values are stored in binary floating point;
             * for example, adding 0.1 and 0.2 from two records gives 0.30000000000000004, not 0.3.
             */
            public double amount;
            public String wallet;
            public String txid;
            /**
             * A primitive id, 0 when unset.
             */
            public int id;
            /**
             * proposalDate is a raw string and is not parsed here.
             */
            public String proposalDate;
            public double fee;
            /**
             * status and proposalStatus are two separate strings, and nothing here links their
             * values.
             */
            public String proposalStatus;
            public String remark;

            /**
             * The getters and setters below copy values straight in and out without checks.
             */
            public double getAmount() {
                return amount;
            }

            public double getFee() {
                return fee;
            }

            public int getId() {
                return id;
            }

            public String getPayCurrency() {
                return payCurrency;
            }

            public String getPno() {
                return pno;
            }

            public String getProposalDate() {
                return proposalDate;
            }

            public String getProposalStatus() {
                return proposalStatus;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public String getTxid() {
                return txid;
            }

            public String getWallet() {
                return wallet;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPayCurrency(String payCurrency) {
                this.payCurrency = payCurrency;
            }

            public void setPno(String pno) {
                this.pno = pno;
            }

            public void setProposalDate(String proposalDate) {
                this.proposalDate = proposalDate;
            }

            public void setProposalStatus(String proposalStatus) {
                this.proposalStatus = proposalStatus;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTxid(String txid) {
                this.txid = txid;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }
        }
    }
}
