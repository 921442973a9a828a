/*
 * Holds one paged reply of withdrawal records: the outer bean carries the inherited msg and code
 * strings, an untyped ext value and a DataBean with paging numbers and a list of RecordListBean
 * entries. Every field is public and mirrored by a getter and setter that touch only that field,
 * so reading the field directly or through its getter gives the same value. Nothing here validates
 * or derives values.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class WithDrawBean extends BaseBean {

    /**
     * Null until set, so a reader must check it before looking at recordList or the paging
     * numbers.
     */
    public DataBean data;
    /**
     * Stored as a plain Object; its runtime type decides how a reader may use it.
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
         * The paging numbers are held independently: nothing ties nextPage to pageNo + 1 or
         * prevPage to pageNo - 1, and each is 0 when never set.
         */
        public int index;
        public int lastPage;
        public int nextPage;
        public int pageNo;
        public int pageSize;
        public int prevPage;
        /**
         * size and totalSize are separate counts; the list's actual length is not compared with
         * either.
         */
        public int size;
        public int totalSize;
        /**
         * setRecordList keeps the caller's list reference without copying, so later changes to
         * that list show through getRecordList.
         */
        public List<RecordListBean> recordList;

        public int getIndex() {
            return index;
        }

        public int getLastPage() {
            return lastPage;
        }

        public int getNextPage() {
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

        public int getSize() {
            return size;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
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

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public void setRecordList(List<RecordListBean> recordList) {
            this.recordList = recordList;
        }

        /**
         * One withdrawal record; String fields stay null and numeric fields 0 until set.
         */
        public static class RecordListBean {

            /**
             * amount and fee are binary doubles, so decimal values are not exact: adding 0.1 and
             * 0.2 gives 0.30000000000000004, which matters if amounts are summed or compared for
             * equality.
             */
            public double amount;
            public double fee;
            public int id;
            public String payCurrency;
            public String pno;
            public String proposalDate;
            /**
             * proposalStatus and status are separate strings kept as given; compare them with
             * equals, not ==, and expect null when unset.
             */
            public String proposalStatus;
            public String remark;
            public String status;
            public String txid;
            public String wallet;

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
