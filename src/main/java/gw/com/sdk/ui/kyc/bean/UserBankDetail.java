/*
 * Carries a user's bank records as a plain data tree: a UserBankDetail holds one DataBean, which
 * holds two lists, one of BankListBean entries and one of BankProposalListBean entries, each entry
 * owning a nested bean for its bankAccountNumberX value. No method computes, validates or copies
 * anything; every getter returns the stored reference and every setter replaces it. All fields are
 * public, so code may also read or assign them directly without the accessors. Reference fields
 * start as null and int fields as 0 until something assigns them, and the two entry types differ
 * in a few field types, so they cannot be swapped without conversion.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

/**
 * Top-level holder; beyond what BaseBean supplies, its only state is the single data field, so an
 * instance whose data is left null carries no bank records at all.
 */
public class UserBankDetail extends BaseBean {

    /**
     * Null until assigned; callers walking down to the lists must check it before calling
     * getData().getBankList(), or a NullPointerException follows.
     */
    public DataBean data;

    /**
     * Returns the same DataBean instance that is stored, so changes made through the returned
     * object show up in this UserBankDetail as well.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference outright; the previous DataBean is not merged with the new one, and
     * passing null drops all bank data held here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two record lists; nothing in this class links an entry in one list to an entry in
     * the other, so any pairing has to be done by the caller from the entries' field values.
     */
    public static class DataBean {
        /**
         * May be null when nothing was assigned, or empty; code iterating it should treat both
         * cases as having no entries, checking null before calling size() or iterating.
         */
        public List<BankListBean> bankList;
        /**
         * Same null and empty rules as bankList; its elements are BankProposalListBean, whose
         * account-number fields are typed String rather than Object.
         */
        public List<BankProposalListBean> bankProposalList;

        /**
         * Hands back the live list, not a copy, so adding or removing elements through the result
         * changes this DataBean's contents.
         */
        public List<BankListBean> getBankList() {
            return bankList;
        }

        public List<BankProposalListBean> getBankProposalList() {
            return bankProposalList;
        }

        /**
         * Stores the caller's list reference itself, so later changes the caller makes to that
         * list are visible here too.
         */
        public void setBankList(List<BankListBean> bankList) {
            this.bankList = bankList;
        }

        public void setBankProposalList(List<BankProposalListBean> bankProposalList) {
            this.bankProposalList = bankProposalList;
        }

        /**
         * One bank entry of bankList with 33 fields; it mirrors BankProposalListBean except that
         * bankAccountNumber is an Object, its nested number bean is BankAccountNumberXBean, and it
         * alone has bankFileStatus.
         */
        public static class BankListBean {

            public String bankCurrency;
            public String createUser;
            /**
             * Typed Object rather than String, so its runtime class depends on whoever assigns it;
             * check with instanceof before casting, since a cast to String throws
             * ClassCastException on any other type.
             */
            public Object bankAccountNumber;
            /**
             * Nested holder with mask, encrypted and value parts; null when nothing was assigned,
             * so dereference it only after a null check.
             */
            public BankAccountNumberXBean bankAccountNumberX;
            public String bankAccountType;
            public String bank;
            public String updateUser;
            /**
             * The int fields here (companyId, bankOrder, versionNo, customerNumber, id) cannot be
             * null and default to 0, so a stored 0 cannot be told apart from a value never set.
             */
            public int companyId;
            public String bankBranch;
            /**
             * bankCityCode, bankCountryCode, bankName and bankProvinceCode are typed Object,
             * unlike their String neighbours such as bankCity or bankCountry, so readers must
             * inspect the runtime type before use.
             */
            public Object bankCityCode;
            public String bankAddress;
            /**
             * Stored as an int only; neither this class nor DataBean sorts bankList by it, so list
             * order is just the order the list was built in.
             */
            public int bankOrder;
            public String bankProvince;
            public Object bankCountryCode;
            public String internationalRemittanceCode;
            public Object bankName;
            /**
             * Plain int with no increment or comparison logic here; any setter call may overwrite
             * it with any value, including a lower one.
             */
            public int versionNo;
            public String bankAccountName;
            public String bankOther;
            public Object bankProvinceCode;
            public String bankCountryOther;
            public String updateIp;
            /**
             * Present only in this entry type; BankProposalListBean has no such field, so
             * converting an entry to that type drops this value and converting back leaves it
             * null.
             */
            public String bankFileStatus;
            public String bankPayMethod;
            public String bankVerificationStatusOfFourElements;
            /**
             * Dates are kept as raw Strings; no parsing or format check happens here, so ordering
             * entries by createDate or updateDate means parsing them elsewhere first.
             */
            public String createDate;
            public int customerNumber;
            /**
             * Stored as given; this class computes no digest and does not check that it
             * corresponds to bankAccountNumber.
             */
            public String bankAccountNumberMd5;
            public String bankCity;
            public int id;
            public String createIp;
            public String updateDate;
            public String bankCountry;

            public String getBankCurrency() {
                return bankCurrency;
            }

            public String getCreateUser() {
                return createUser;
            }

            /**
             * Returns Object; if a String was assigned, a caller needs (String)
             * getBankAccountNumber() or String.valueOf(...), and the latter turns a null field
             * into the text "null".
             */
            public Object getBankAccountNumber() {
                return bankAccountNumber;
            }

            public BankAccountNumberXBean getBankAccountNumberX() {
                return bankAccountNumberX;
            }

            public String getBankAccountType() {
                return bankAccountType;
            }

            public String getBank() {
                return bank;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public int getCompanyId() {
                return companyId;
            }

            public String getBankBranch() {
                return bankBranch;
            }

            public Object getBankCityCode() {
                return bankCityCode;
            }

            public String getBankAddress() {
                return bankAddress;
            }

            public int getBankOrder() {
                return bankOrder;
            }

            public String getBankProvince() {
                return bankProvince;
            }

            public Object getBankCountryCode() {
                return bankCountryCode;
            }

            public String getInternationalRemittanceCode() {
                return internationalRemittanceCode;
            }

            public Object getBankName() {
                return bankName;
            }

            public int getVersionNo() {
                return versionNo;
            }

            public String getBankAccountName() {
                return bankAccountName;
            }

            public String getBankOther() {
                return bankOther;
            }

            public Object getBankProvinceCode() {
                return bankProvinceCode;
            }

            public String getBankCountryOther() {
                return bankCountryOther;
            }

            public String getUpdateIp() {
                return updateIp;
            }

            public String getBankFileStatus() {
                return bankFileStatus;
            }

            public String getBankPayMethod() {
                return bankPayMethod;
            }

            public String getBankVerificationStatusOfFourElements() {
                return bankVerificationStatusOfFourElements;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getCustomerNumber() {
                return customerNumber;
            }

            public String getBankAccountNumberMd5() {
                return bankAccountNumberMd5;
            }

            public String getBankCity() {
                return bankCity;
            }

            public int getId() {
                return id;
            }

            public String getCreateIp() {
                return createIp;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public String getBankCountry() {
                return bankCountry;
            }

            public void setBankCurrency(String bankCurrency) {
                this.bankCurrency = bankCurrency;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            /**
             * Accepts any object, including null; no type is enforced, which is why the matching
             * getter returns Object.
             */
            public void setBankAccountNumber(Object bankAccountNumber) {
                this.bankAccountNumber = bankAccountNumber;
            }

            public void setBankAccountNumberX(BankAccountNumberXBean bankAccountNumberX) {
                this.bankAccountNumberX = bankAccountNumberX;
            }

            public void setBankAccountType(String bankAccountType) {
                this.bankAccountType = bankAccountType;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            /**
             * Accepts any int, zero and negatives included; no range check is made.
             */
            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public void setBankBranch(String bankBranch) {
                this.bankBranch = bankBranch;
            }

            public void setBankCityCode(Object bankCityCode) {
                this.bankCityCode = bankCityCode;
            }

            public void setBankAddress(String bankAddress) {
                this.bankAddress = bankAddress;
            }

            public void setBankOrder(int bankOrder) {
                this.bankOrder = bankOrder;
            }

            public void setBankProvince(String bankProvince) {
                this.bankProvince = bankProvince;
            }

            public void setBankCountryCode(Object bankCountryCode) {
                this.bankCountryCode = bankCountryCode;
            }

            public void setInternationalRemittanceCode(String internationalRemittanceCode) {
                this.internationalRemittanceCode = internationalRemittanceCode;
            }

            public void setBankName(Object bankName) {
                this.bankName = bankName;
            }

            public void setVersionNo(int versionNo) {
                this.versionNo = versionNo;
            }

            public void setBankAccountName(String bankAccountName) {
                this.bankAccountName = bankAccountName;
            }

            public void setBankOther(String bankOther) {
                this.bankOther = bankOther;
            }

            public void setBankProvinceCode(Object bankProvinceCode) {
                this.bankProvinceCode = bankProvinceCode;
            }

            public void setBankCountryOther(String bankCountryOther) {
                this.bankCountryOther = bankCountryOther;
            }

            public void setUpdateIp(String updateIp) {
                this.updateIp = updateIp;
            }

            public void setBankFileStatus(String bankFileStatus) {
                this.bankFileStatus = bankFileStatus;
            }

            public void setBankPayMethod(String bankPayMethod) {
                this.bankPayMethod = bankPayMethod;
            }

            public void setBankVerificationStatusOfFourElements(String bankVerificationStatusOfFourElements) {
                this.bankVerificationStatusOfFourElements = bankVerificationStatusOfFourElements;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCustomerNumber(int customerNumber) {
                this.customerNumber = customerNumber;
            }

            public void setBankAccountNumberMd5(String bankAccountNumberMd5) {
                this.bankAccountNumberMd5 = bankAccountNumberMd5;
            }

            public void setBankCity(String bankCity) {
                this.bankCity = bankCity;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCreateIp(String createIp) {
                this.createIp = createIp;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public void setBankCountry(String bankCountry) {
                this.bankCountry = bankCountry;
            }

            /**
             * Three-part holder for the account number in this entry type; all three fields are
             * Object, so unlike BankAccountNumberXBeanX even value carries no compile-time type.
             */
            public static class BankAccountNumberXBean {

                public Object mask;
                public Object encrypted;
                /**
                 * Reading value as text needs a runtime type check first; a null here is simply
                 * returned by getValue().
                 */
                public Object value;

                /**
                 * mask and encrypted are typed Object in both nested holder classes, so their
                 * getters never yield a typed value in either entry type.
                 */
                public Object getMask() {
                    return mask;
                }

                public Object getEncrypted() {
                    return encrypted;
                }

                public Object getValue() {
                    return value;
                }

                public void setMask(Object mask) {
                    this.mask = mask;
                }

                public void setEncrypted(Object encrypted) {
                    this.encrypted = encrypted;
                }

                public void setValue(Object value) {
                    this.value = value;
                }
            }
        }

        /**
         * Entry type for bankProposalList with 32 fields; it matches BankListBean field for field
         * except for the missing bankFileStatus and the String typing of bankAccountNumber and its
         * nested value, so accessor signatures differ for bankAccountNumber and
         * bankAccountNumberX.
         */
        public static class BankProposalListBean {

            public String bankCurrency;
            public String createUser;
            /**
             * String here where BankListBean uses Object, so a value copied from a BankListBean
             * needs a cast or conversion, while one copied the other way fits without one.
             */
            public String bankAccountNumber;
            /**
             * Uses BankAccountNumberXBeanX, a class distinct from BankAccountNumberXBean; the two
             * share field names but are unrelated types, so an instance of one cannot be assigned
             * to the other's field.
             */
            public BankAccountNumberXBeanX bankAccountNumberX;
            public String bankAccountType;
            public String bank;
            public int companyId;
            public String bankBranch;
            public Object bankCityCode;
            public String bankAddress;
            public int bankOrder;
            public String bankProvince;
            public Object bankCountryCode;
            public String internationalRemittanceCode;
            public Object bankName;
            public int versionNo;
            public String bankAccountName;
            public String bankOther;
            public Object bankProvinceCode;
            public String bankCountryOther;
            public String updateIp;
            public String bankPayMethod;
            public String bankVerificationStatusOfFourElements;
            public String createDate;
            public int customerNumber;
            public String bankAccountNumberMd5;
            public String bankCity;
            public int id;
            public String createIp;
            public String updateDate;
            public String bankCountry;
            public String updateUser;

            public String getBankCurrency() {
                return bankCurrency;
            }

            public String getCreateUser() {
                return createUser;
            }

            /**
             * Returns the String directly, so no cast is needed, though it is still null if never
             * assigned.
             */
            public String getBankAccountNumber() {
                return bankAccountNumber;
            }

            public BankAccountNumberXBeanX getBankAccountNumberX() {
                return bankAccountNumberX;
            }

            public String getBankAccountType() {
                return bankAccountType;
            }

            public String getBank() {
                return bank;
            }

            public int getCompanyId() {
                return companyId;
            }

            public String getBankBranch() {
                return bankBranch;
            }

            public Object getBankCityCode() {
                return bankCityCode;
            }

            public String getBankAddress() {
                return bankAddress;
            }

            public int getBankOrder() {
                return bankOrder;
            }

            public String getBankProvince() {
                return bankProvince;
            }

            public Object getBankCountryCode() {
                return bankCountryCode;
            }

            public String getInternationalRemittanceCode() {
                return internationalRemittanceCode;
            }

            public Object getBankName() {
                return bankName;
            }

            public int getVersionNo() {
                return versionNo;
            }

            public String getBankAccountName() {
                return bankAccountName;
            }

            public String getBankOther() {
                return bankOther;
            }

            public Object getBankProvinceCode() {
                return bankProvinceCode;
            }

            public String getBankCountryOther() {
                return bankCountryOther;
            }

            public String getUpdateIp() {
                return updateIp;
            }

            public String getBankPayMethod() {
                return bankPayMethod;
            }

            public String getBankVerificationStatusOfFourElements() {
                return bankVerificationStatusOfFourElements;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getCustomerNumber() {
                return customerNumber;
            }

            public String getBankAccountNumberMd5() {
                return bankAccountNumberMd5;
            }

            public String getBankCity() {
                return bankCity;
            }

            public int getId() {
                return id;
            }

            public String getCreateIp() {
                return createIp;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public String getBankCountry() {
                return bankCountry;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public void setBankCurrency(String bankCurrency) {
                this.bankCurrency = bankCurrency;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            /**
             * Only a String is accepted, so callers holding a BankListBean's Object account number
             * must convert it before calling this.
             */
            public void setBankAccountNumber(String bankAccountNumber) {
                this.bankAccountNumber = bankAccountNumber;
            }

            public void setBankAccountNumberX(BankAccountNumberXBeanX bankAccountNumberX) {
                this.bankAccountNumberX = bankAccountNumberX;
            }

            public void setBankAccountType(String bankAccountType) {
                this.bankAccountType = bankAccountType;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public void setBankBranch(String bankBranch) {
                this.bankBranch = bankBranch;
            }

            public void setBankCityCode(Object bankCityCode) {
                this.bankCityCode = bankCityCode;
            }

            public void setBankAddress(String bankAddress) {
                this.bankAddress = bankAddress;
            }

            public void setBankOrder(int bankOrder) {
                this.bankOrder = bankOrder;
            }

            public void setBankProvince(String bankProvince) {
                this.bankProvince = bankProvince;
            }

            public void setBankCountryCode(Object bankCountryCode) {
                this.bankCountryCode = bankCountryCode;
            }

            public void setInternationalRemittanceCode(String internationalRemittanceCode) {
                this.internationalRemittanceCode = internationalRemittanceCode;
            }

            public void setBankName(Object bankName) {
                this.bankName = bankName;
            }

            public void setVersionNo(int versionNo) {
                this.versionNo = versionNo;
            }

            public void setBankAccountName(String bankAccountName) {
                this.bankAccountName = bankAccountName;
            }

            public void setBankOther(String bankOther) {
                this.bankOther = bankOther;
            }

            public void setBankProvinceCode(Object bankProvinceCode) {
                this.bankProvinceCode = bankProvinceCode;
            }

            public void setBankCountryOther(String bankCountryOther) {
                this.bankCountryOther = bankCountryOther;
            }

            public void setUpdateIp(String updateIp) {
                this.updateIp = updateIp;
            }

            public void setBankPayMethod(String bankPayMethod) {
                this.bankPayMethod = bankPayMethod;
            }

            public void setBankVerificationStatusOfFourElements(String bankVerificationStatusOfFourElements) {
                this.bankVerificationStatusOfFourElements = bankVerificationStatusOfFourElements;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCustomerNumber(int customerNumber) {
                this.customerNumber = customerNumber;
            }

            public void setBankAccountNumberMd5(String bankAccountNumberMd5) {
                this.bankAccountNumberMd5 = bankAccountNumberMd5;
            }

            public void setBankCity(String bankCity) {
                this.bankCity = bankCity;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCreateIp(String createIp) {
                this.createIp = createIp;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public void setBankCountry(String bankCountry) {
                this.bankCountry = bankCountry;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            /**
             * Counterpart of BankAccountNumberXBean in which value is typed String while mask and
             * encrypted stay Object.
             */
            public static class BankAccountNumberXBeanX {

                public Object mask;
                public Object encrypted;
                public String value;

                public Object getMask() {
                    return mask;
                }

                public Object getEncrypted() {
                    return encrypted;
                }

                public String getValue() {
                    return value;
                }

                public void setMask(Object mask) {
                    this.mask = mask;
                }

                public void setEncrypted(Object encrypted) {
                    this.encrypted = encrypted;
                }

                /**
                 * Stores the reference as given; null and empty strings are both accepted, so
                 * callers deciding whether a value exists should test for both.
                 */
                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
