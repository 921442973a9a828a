/*
 * Holds a nested account record as plain mutable objects: AccountBean wraps one DataBean, which
 * carries login and verification strings plus a CustInfoBean customer profile, and that profile
 * may hold an IdDocumentNumberBean with an EncoderBean inside. Every accessor only reads or writes
 * its own field, with no checks, conversions or copies, so a caller reaches a value by chaining
 * getData(), getCustInfo() and so on, and any step can return null when nothing was set.
 * CustInfoBean keeps two independent sets of customer fields: upper-case ones that are all typed
 * String, and camel-case ones, some typed int, boolean or a nested bean. No code keeps matching
 * pairs in step. All nested classes are static, so each can be built and filled on its own without
 * an enclosing instance.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

/**
 * Adds a single nested payload to what BaseBean supplies; nothing here overrides or calls a
 * BaseBean member, so the parent's behaviour is unchanged by this subclass.
 */
public class AccountBean extends BaseBean {

    /**
     * Public and unguarded, so callers may assign it directly and skip the setter. It stays null
     * until something assigns it, which means any chain such as getData().getUsername() has to
     * null-check this step first.
     */
    public DataBean data;

    /**
     * Returns the stored reference itself, not a copy, so edits through it land in this object:
     * after getData().setUsername("a"), a second getData().getUsername() returns "a".
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference in one step; null is accepted and simply clears it. The
     * previous DataBean is not modified, so other holders of it keep their values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so new AccountBean.DataBean() works without an AccountBean. It groups
     * one profile object with six loose strings, and no field here is derived from another.
     */
    public static class DataBean {

        /**
         * Null by default; getCustInfo() returns null until setCustInfo or a direct assignment
         * fills it.
         */
        public CustInfoBean custInfo;
        /**
         * Kept as text rather than a number, so comparisons are string comparisons:
         * "2".equals("02") is false, even though both would parse to 2.
         */
        public String kycLevel;
        /**
         * Separate from CustInfoBean's mobilePhonePrefix and MOBILE_PHONE_PREFIX. Setting any one
         * of the three leaves the other two as they were.
         */
        public String mobilePrefix;
        /**
         * Independent of CustInfoBean's PASSWORD, password and ENCRYPTED_PASSWORD. The value is
         * held exactly as given, and nothing here reads, clears or transforms it.
         */
        public String password;
        /**
         * Not linked to CustInfoBean's LOGINNAME or loginname; a change in one never shows up in
         * the others.
         */
        public String username;
        /**
         * Held apart from verKey. Nothing in this class requires them to be set together or in any
         * order.
         */
        public String verCode;
        public String verKey;

        /**
         * Returns the stored profile reference; changes made through it are visible to every later
         * caller of this getter.
         */
        public CustInfoBean getCustInfo() {
            return custInfo;
        }

        /**
         * Stores the caller's object rather than a copy, so later edits the caller makes to that
         * same CustInfoBean show up through getCustInfo().
         */
        public void setCustInfo(CustInfoBean custInfo) {
            this.custInfo = custInfo;
        }

        /**
         * Returns the level string exactly as stored, or null if it was never set; a numeric use
         * has to parse it and handle that null case.
         */
        public String getKycLevel() {
            return kycLevel;
        }

        /**
         * Accepts any string, including empty or null. No range or format is checked at this
         * point.
         */
        public void setKycLevel(String kycLevel) {
            this.kycLevel = kycLevel;
        }

        public String getMobilePrefix() {
            return mobilePrefix;
        }

        /**
         * Stored verbatim; no prefix normalisation is applied, so "+1" and "1" remain distinct
         * values.
         */
        public void setMobilePrefix(String mobilePrefix) {
            this.mobilePrefix = mobilePrefix;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Overwrites the previous value outright, and the old string is no longer reachable from
         * this object.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        /**
         * No trimming or case folding: setUsername(" bob") and setUsername("bob") store different
         * strings.
         */
        public void setUsername(String username) {
            this.username = username;
        }

        public String getVerCode() {
            return verCode;
        }

        /**
         * Changes only verCode; verKey keeps whatever it held before, so callers that update both
         * must call both setters.
         */
        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public String getVerKey() {
            return verKey;
        }

        /**
         * Like every setter in DataBean, it only assigns and returns; null is stored as null.
         */
        public void setVerKey(String verKey) {
            this.verKey = verKey;
        }

        /**
         * Carries one customer profile as two parallel field sets. The upper-case set is entirely
         * String-typed, while the camel-case set mixes String, int, boolean and a nested bean. The
         * sets are never synchronised, so a value written through one accessor is invisible to its
         * look-alike in the other set.
         */
        public static class CustInfoBean {

            /**
             * First of the upper-case fields. Every one of them is a String, even where the name
             * suggests a count, flag or date, so any numeric or boolean use has to parse it first.
             */
            public String ADDRESS;
            /**
             * A String here, while the camel-case addressConsistent is a boolean. The two are
             * unrelated storage.
             */
            public String ADDRESS_CONSISTENT;
            public String AGENT_CODE;
            public String CHINESE_NAME;
            /**
             * Text form of a company identifier; its camel-case counterpart companyId is an int
             * and defaults to 0, not null.
             */
            public String COMPANY_ID;
            public String COUNTRY;
            public String COUNTRY_OTHER;
            public String CREATE_DATE;
            public String CREATE_IP;
            public String CREATE_TIME;
            public String CREATE_USER;
            public String CRS_SUBMIT_STATUS;
            public String CUSTOMER_CATEGORY;
            public String CUSTOMER_GROUP_ID;
            public String CUSTOMER_NUMBER;
            public String CUSTOMER_TYPE;
            public String DATE_OF_BIRTH;
            public String DEFAULT_PAYMENT_METHOD_SWITCH;
            public String EMAIL;
            public String EMAIL_SERVICE;
            /**
             * Held apart from ENCRYPTED_PASSWORD. Nothing here applies the encoding type to either
             * password field.
             */
            public String ENCODE_PASSWORD_TYPE;
            public String ENCRYPTED_PASSWORD;
            public String ENGLISH_FIRST_NAME;
            public String ENGLISH_LAST_NAME;
            /**
             * A count stored as text: getERRORCOUNT() returning "3" must go through
             * Integer.parseInt to become 3, and parseInt on null or "" throws
             * NumberFormatException.
             */
            public String ERRORCOUNT;
            public String FAIL_LOGIN_COUNT;
            public String FIRST_ACTIVE_ACCOUNT_NO;
            public String FIRST_ACTIVE_DATE;
            public String FIRST_ACTIVE_PLATFORM;
            public String FIRST_DEPOSIT_DATE;
            public String FIRST_DEPOSIT_GTS2_ACCOUNT_ID;
            public String FIRST_DEPOSIT_PLATFORM;
            public String FIRST_OPEN_PLATFORM;
            public String FIRST_WITHDRAW_DATE;
            public String FIRST_WITHDRAW_GTS2_ACCOUNT_ID;
            public String FIRST_WITHDRAW_PLATFORM;
            public String FOREIGN_ID;
            public String GOLDEN_COMMENT;
            public String GTS2_CUSTOMER_ID;
            public String HOME_PHONE;
            public String HOME_PHONE_PREFIX;
            /**
             * String form of an identifier; the camel-case id field is an int and is stored
             * separately.
             */
            public String ID;
            public String ID_DOCUMENT;
            public String ID_DOCUMENT_COUNTRY;
            public String ID_DOCUMENT_COUNTRY_OTHER;
            /**
             * Plain String, whereas the camel-case idDocumentNumber is an IdDocumentNumberBean
             * object. Setting one leaves the other untouched.
             */
            public String ID_DOCUMENT_NUMBER;
            /**
             * Stored as given; no hashing happens in this class, so the value is only whatever the
             * setter or direct assignment supplied.
             */
            public String ID_DOCUMENT_NUMBER_MD5;
            public String ID_DOCUMENT_OTHER;
            public String ID_REG_LOCATION;
            public String INFORMATION_FROM;
            public String IP_REG_LOCATION;
            public String IS_AGREEMENT;
            /**
             * Flag kept as text, so a test must compare strings; an unset field reads as null,
             * which is neither true nor false.
             */
            public String IS_DEMO;
            public String IS_MIGRATE_DATA;
            public String I_AM_NOT_AMERICAN;
            public String I_AM_US_CITIZEN;
            public String I_BORN_IN_US;
            public String KYC_UPDATE_TIME;
            public String LAST_LOGIN_IP;
            public String LAST_LOGIN_TIME;
            public String LOGINNAME;
            public String MANUAL_REMARK;
            public String MARK;
            /**
             * Another numeric-looking String; arithmetic on it requires parsing, with the same
             * null and empty-string exception cases as ERRORCOUNT.
             */
            public String MAX_CREDIT_COUNT;
            public String MIGRATE_TYPE;
            public String MOBILE_PHONE;
            public String MOBILE_PHONE_PREFIX;
            public String MOBILE_PHONE_REG_LOCATION;
            public String NATIONALITY;
            public String NATIONALITY_OTHER;
            public String NICKNAME;
            public String OPEN_CUSTOMER_DATE;
            public String OPEN_FROM;
            public String OPEN_IP;
            public String OPEN_PLATFORM;
            /**
             * One of four password-named fields across DataBean and CustInfoBean. Each holds its
             * own value, and none is derived from another.
             */
            public String PASSWORD;
            public String PAY_SWITCH_FLOW_EXPIRY_DATE;
            public String PAY_SWITCH_FLOW_TAG_CODE;
            public String PAY_SWITCH_SEQ_EXPIRY_DATE;
            public String PAY_SWITCH_SEQ_TAG_CODE;
            public String POSTAL_CODE;
            public String PROVINCE;
            public String RELATED_CUSTOMER_UUID;
            public String REMARK;
            public String SUCCESS_LOGIN_COUNT;
            public String TITLE;
            public String UPDATE_DATE;
            public String UPDATE_IP;
            public String UPDATE_USER;
            /**
             * String counterpart of verificationStatusOfThreeElements; the two share a meaning
             * only by name and are stored separately.
             */
            public String VERIFICATION_STATUS_OF_THREE_ELEMENTS;
            public String VERIFY_METHOD;
            public String VERSION_NO;
            /**
             * Start of the camel-case set. Primitive fields here default to 0 or false rather than
             * null, so "never set" and "set to zero" look the same.
             */
            public int companyId;
            public String chineseName;
            public String informationFrom;
            public String idDocument;
            /**
             * Defaults to false, so an unset value reads the same as an explicit false.
             * ADDRESS_CONSISTENT holds its own string independently.
             */
            public boolean addressConsistent;
            public String nationality;
            public String idDocumentNumberMd5;
            public String nationalityOther;
            public String country;
            /**
             * An int, so it can hold at most 2147483647; the setter takes an int, which means a
             * caller must narrow a larger value before passing it in.
             */
            public int customerNumber;
            public String title;
            public String mobilePhone;
            public String lastLoginIp;
            public String openPlatform;
            public String homePhonePrefix;
            /**
             * An int version of GTS2_CUSTOMER_ID. Setting the String field does not fill this one,
             * which stays 0.
             */
            public int gts2CustomerId;
            public String idDocumentOther;
            public String verificationStatusOfThreeElements;
            public String idDocumentCountry;
            /**
             * Defaults to 0. ID is a separate String, so setID("5") still leaves getId() returning
             * 0.
             */
            public int id;
            public String firstOpenPlatform;
            public String loginname;
            public String postalCode;
            public String homePhone;
            public String mobilePhonePrefix;
            public String province;
            public String lastLoginTime;
            public String countryOther;
            public String customerCategory;
            public String dateOfBirth;
            public String idDocumentCountryOther;
            public String address;
            public String email;
            public String englishLastName;
            /**
             * Independent of PASSWORD, ENCRYPTED_PASSWORD and DataBean.password; no accessor
             * copies between them.
             */
            public String password;
            public String englishFirstName;
            public String agentCode;
            public String createTime;
            /**
             * Null until set; callers reaching into it, as in getIdDocumentNumber().getMask(),
             * must null-check this step first.
             */
            public IdDocumentNumberBean idDocumentNumber;

            /**
             * Upper-case accessors keep the field name verbatim and touch only the upper-case
             * field: after setAddress("x"), getADDRESS() still returns null.
             */
            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            /**
             * Returns the String field, not the boolean; isAddressConsistent() is the accessor for
             * the other one.
             */
            public String getADDRESS_CONSISTENT() {
                return ADDRESS_CONSISTENT;
            }

            public void setADDRESS_CONSISTENT(String ADDRESS_CONSISTENT) {
                this.ADDRESS_CONSISTENT = ADDRESS_CONSISTENT;
            }

            public String getAGENT_CODE() {
                return AGENT_CODE;
            }

            public void setAGENT_CODE(String AGENT_CODE) {
                this.AGENT_CODE = AGENT_CODE;
            }

            public String getCHINESE_NAME() {
                return CHINESE_NAME;
            }

            public void setCHINESE_NAME(String CHINESE_NAME) {
                this.CHINESE_NAME = CHINESE_NAME;
            }

            /**
             * Returns the String field only, so its value can differ from getCompanyId() at any
             * time.
             */
            public String getCOMPANY_ID() {
                return COMPANY_ID;
            }

            public void setCOMPANY_ID(String COMPANY_ID) {
                this.COMPANY_ID = COMPANY_ID;
            }

            public String getCOUNTRY() {
                return COUNTRY;
            }

            public void setCOUNTRY(String COUNTRY) {
                this.COUNTRY = COUNTRY;
            }

            public String getCOUNTRY_OTHER() {
                return COUNTRY_OTHER;
            }

            public void setCOUNTRY_OTHER(String COUNTRY_OTHER) {
                this.COUNTRY_OTHER = COUNTRY_OTHER;
            }

            public String getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(String CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public String getCREATE_IP() {
                return CREATE_IP;
            }

            public void setCREATE_IP(String CREATE_IP) {
                this.CREATE_IP = CREATE_IP;
            }

            /**
             * CREATE_TIME and the camel-case createTime are separate Strings; the two getters can
             * return different values.
             */
            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }

            public String getCREATE_USER() {
                return CREATE_USER;
            }

            public void setCREATE_USER(String CREATE_USER) {
                this.CREATE_USER = CREATE_USER;
            }

            public String getCRS_SUBMIT_STATUS() {
                return CRS_SUBMIT_STATUS;
            }

            public void setCRS_SUBMIT_STATUS(String CRS_SUBMIT_STATUS) {
                this.CRS_SUBMIT_STATUS = CRS_SUBMIT_STATUS;
            }

            public String getCUSTOMER_CATEGORY() {
                return CUSTOMER_CATEGORY;
            }

            public void setCUSTOMER_CATEGORY(String CUSTOMER_CATEGORY) {
                this.CUSTOMER_CATEGORY = CUSTOMER_CATEGORY;
            }

            public String getCUSTOMER_GROUP_ID() {
                return CUSTOMER_GROUP_ID;
            }

            public void setCUSTOMER_GROUP_ID(String CUSTOMER_GROUP_ID) {
                this.CUSTOMER_GROUP_ID = CUSTOMER_GROUP_ID;
            }

            public String getCUSTOMER_NUMBER() {
                return CUSTOMER_NUMBER;
            }

            public void setCUSTOMER_NUMBER(String CUSTOMER_NUMBER) {
                this.CUSTOMER_NUMBER = CUSTOMER_NUMBER;
            }

            public String getCUSTOMER_TYPE() {
                return CUSTOMER_TYPE;
            }

            public void setCUSTOMER_TYPE(String CUSTOMER_TYPE) {
                this.CUSTOMER_TYPE = CUSTOMER_TYPE;
            }

            public String getDATE_OF_BIRTH() {
                return DATE_OF_BIRTH;
            }

            public void setDATE_OF_BIRTH(String DATE_OF_BIRTH) {
                this.DATE_OF_BIRTH = DATE_OF_BIRTH;
            }

            public String getDEFAULT_PAYMENT_METHOD_SWITCH() {
                return DEFAULT_PAYMENT_METHOD_SWITCH;
            }

            public void setDEFAULT_PAYMENT_METHOD_SWITCH(String DEFAULT_PAYMENT_METHOD_SWITCH) {
                this.DEFAULT_PAYMENT_METHOD_SWITCH = DEFAULT_PAYMENT_METHOD_SWITCH;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getEMAIL_SERVICE() {
                return EMAIL_SERVICE;
            }

            public void setEMAIL_SERVICE(String EMAIL_SERVICE) {
                this.EMAIL_SERVICE = EMAIL_SERVICE;
            }

            public String getENCODE_PASSWORD_TYPE() {
                return ENCODE_PASSWORD_TYPE;
            }

            public void setENCODE_PASSWORD_TYPE(String ENCODE_PASSWORD_TYPE) {
                this.ENCODE_PASSWORD_TYPE = ENCODE_PASSWORD_TYPE;
            }

            /**
             * Returns the stored text as-is; no decryption or decoding is done by this getter.
             */
            public String getENCRYPTED_PASSWORD() {
                return ENCRYPTED_PASSWORD;
            }

            public void setENCRYPTED_PASSWORD(String ENCRYPTED_PASSWORD) {
                this.ENCRYPTED_PASSWORD = ENCRYPTED_PASSWORD;
            }

            public String getENGLISH_FIRST_NAME() {
                return ENGLISH_FIRST_NAME;
            }

            public void setENGLISH_FIRST_NAME(String ENGLISH_FIRST_NAME) {
                this.ENGLISH_FIRST_NAME = ENGLISH_FIRST_NAME;
            }

            public String getENGLISH_LAST_NAME() {
                return ENGLISH_LAST_NAME;
            }

            public void setENGLISH_LAST_NAME(String ENGLISH_LAST_NAME) {
                this.ENGLISH_LAST_NAME = ENGLISH_LAST_NAME;
            }

            /**
             * No parsing happens here; the caller receives the raw string, for example "3", or
             * null if it was never set.
             */
            public String getERRORCOUNT() {
                return ERRORCOUNT;
            }

            public void setERRORCOUNT(String ERRORCOUNT) {
                this.ERRORCOUNT = ERRORCOUNT;
            }

            /**
             * Same text-count rule as ERRORCOUNT: parse before comparing, since "10" sorts before
             * "9" as a string.
             */
            public String getFAIL_LOGIN_COUNT() {
                return FAIL_LOGIN_COUNT;
            }

            public void setFAIL_LOGIN_COUNT(String FAIL_LOGIN_COUNT) {
                this.FAIL_LOGIN_COUNT = FAIL_LOGIN_COUNT;
            }

            public String getFIRST_ACTIVE_ACCOUNT_NO() {
                return FIRST_ACTIVE_ACCOUNT_NO;
            }

            public void setFIRST_ACTIVE_ACCOUNT_NO(String FIRST_ACTIVE_ACCOUNT_NO) {
                this.FIRST_ACTIVE_ACCOUNT_NO = FIRST_ACTIVE_ACCOUNT_NO;
            }

            public String getFIRST_ACTIVE_DATE() {
                return FIRST_ACTIVE_DATE;
            }

            public void setFIRST_ACTIVE_DATE(String FIRST_ACTIVE_DATE) {
                this.FIRST_ACTIVE_DATE = FIRST_ACTIVE_DATE;
            }

            public String getFIRST_ACTIVE_PLATFORM() {
                return FIRST_ACTIVE_PLATFORM;
            }

            public void setFIRST_ACTIVE_PLATFORM(String FIRST_ACTIVE_PLATFORM) {
                this.FIRST_ACTIVE_PLATFORM = FIRST_ACTIVE_PLATFORM;
            }

            public String getFIRST_DEPOSIT_DATE() {
                return FIRST_DEPOSIT_DATE;
            }

            public void setFIRST_DEPOSIT_DATE(String FIRST_DEPOSIT_DATE) {
                this.FIRST_DEPOSIT_DATE = FIRST_DEPOSIT_DATE;
            }

            public String getFIRST_DEPOSIT_GTS2_ACCOUNT_ID() {
                return FIRST_DEPOSIT_GTS2_ACCOUNT_ID;
            }

            public void setFIRST_DEPOSIT_GTS2_ACCOUNT_ID(String FIRST_DEPOSIT_GTS2_ACCOUNT_ID) {
                this.FIRST_DEPOSIT_GTS2_ACCOUNT_ID = FIRST_DEPOSIT_GTS2_ACCOUNT_ID;
            }

            public String getFIRST_DEPOSIT_PLATFORM() {
                return FIRST_DEPOSIT_PLATFORM;
            }

            public void setFIRST_DEPOSIT_PLATFORM(String FIRST_DEPOSIT_PLATFORM) {
                this.FIRST_DEPOSIT_PLATFORM = FIRST_DEPOSIT_PLATFORM;
            }

            public String getFIRST_OPEN_PLATFORM() {
                return FIRST_OPEN_PLATFORM;
            }

            public void setFIRST_OPEN_PLATFORM(String FIRST_OPEN_PLATFORM) {
                this.FIRST_OPEN_PLATFORM = FIRST_OPEN_PLATFORM;
            }

            public String getFIRST_WITHDRAW_DATE() {
                return FIRST_WITHDRAW_DATE;
            }

            public void setFIRST_WITHDRAW_DATE(String FIRST_WITHDRAW_DATE) {
                this.FIRST_WITHDRAW_DATE = FIRST_WITHDRAW_DATE;
            }

            public String getFIRST_WITHDRAW_GTS2_ACCOUNT_ID() {
                return FIRST_WITHDRAW_GTS2_ACCOUNT_ID;
            }

            public void setFIRST_WITHDRAW_GTS2_ACCOUNT_ID(String FIRST_WITHDRAW_GTS2_ACCOUNT_ID) {
                this.FIRST_WITHDRAW_GTS2_ACCOUNT_ID = FIRST_WITHDRAW_GTS2_ACCOUNT_ID;
            }

            public String getFIRST_WITHDRAW_PLATFORM() {
                return FIRST_WITHDRAW_PLATFORM;
            }

            public void setFIRST_WITHDRAW_PLATFORM(String FIRST_WITHDRAW_PLATFORM) {
                this.FIRST_WITHDRAW_PLATFORM = FIRST_WITHDRAW_PLATFORM;
            }

            public String getFOREIGN_ID() {
                return FOREIGN_ID;
            }

            public void setFOREIGN_ID(String FOREIGN_ID) {
                this.FOREIGN_ID = FOREIGN_ID;
            }

            public String getGOLDEN_COMMENT() {
                return GOLDEN_COMMENT;
            }

            public void setGOLDEN_COMMENT(String GOLDEN_COMMENT) {
                this.GOLDEN_COMMENT = GOLDEN_COMMENT;
            }

            public String getGTS2_CUSTOMER_ID() {
                return GTS2_CUSTOMER_ID;
            }

            public void setGTS2_CUSTOMER_ID(String GTS2_CUSTOMER_ID) {
                this.GTS2_CUSTOMER_ID = GTS2_CUSTOMER_ID;
            }

            public String getHOME_PHONE() {
                return HOME_PHONE;
            }

            public void setHOME_PHONE(String HOME_PHONE) {
                this.HOME_PHONE = HOME_PHONE;
            }

            public String getHOME_PHONE_PREFIX() {
                return HOME_PHONE_PREFIX;
            }

            public void setHOME_PHONE_PREFIX(String HOME_PHONE_PREFIX) {
                this.HOME_PHONE_PREFIX = HOME_PHONE_PREFIX;
            }

            /**
             * Reads the String ID; getId() reads the int id, and the two are never reconciled.
             */
            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getID_DOCUMENT() {
                return ID_DOCUMENT;
            }

            public void setID_DOCUMENT(String ID_DOCUMENT) {
                this.ID_DOCUMENT = ID_DOCUMENT;
            }

            public String getID_DOCUMENT_COUNTRY() {
                return ID_DOCUMENT_COUNTRY;
            }

            public void setID_DOCUMENT_COUNTRY(String ID_DOCUMENT_COUNTRY) {
                this.ID_DOCUMENT_COUNTRY = ID_DOCUMENT_COUNTRY;
            }

            public String getID_DOCUMENT_COUNTRY_OTHER() {
                return ID_DOCUMENT_COUNTRY_OTHER;
            }

            public void setID_DOCUMENT_COUNTRY_OTHER(String ID_DOCUMENT_COUNTRY_OTHER) {
                this.ID_DOCUMENT_COUNTRY_OTHER = ID_DOCUMENT_COUNTRY_OTHER;
            }

            /**
             * Returns the plain String; the structured value with mask and value parts comes from
             * getIdDocumentNumber().
             */
            public String getID_DOCUMENT_NUMBER() {
                return ID_DOCUMENT_NUMBER;
            }

            public void setID_DOCUMENT_NUMBER(String ID_DOCUMENT_NUMBER) {
                this.ID_DOCUMENT_NUMBER = ID_DOCUMENT_NUMBER;
            }

            public String getID_DOCUMENT_NUMBER_MD5() {
                return ID_DOCUMENT_NUMBER_MD5;
            }

            public void setID_DOCUMENT_NUMBER_MD5(String ID_DOCUMENT_NUMBER_MD5) {
                this.ID_DOCUMENT_NUMBER_MD5 = ID_DOCUMENT_NUMBER_MD5;
            }

            public String getID_DOCUMENT_OTHER() {
                return ID_DOCUMENT_OTHER;
            }

            public void setID_DOCUMENT_OTHER(String ID_DOCUMENT_OTHER) {
                this.ID_DOCUMENT_OTHER = ID_DOCUMENT_OTHER;
            }

            public String getID_REG_LOCATION() {
                return ID_REG_LOCATION;
            }

            public void setID_REG_LOCATION(String ID_REG_LOCATION) {
                this.ID_REG_LOCATION = ID_REG_LOCATION;
            }

            public String getINFORMATION_FROM() {
                return INFORMATION_FROM;
            }

            public void setINFORMATION_FROM(String INFORMATION_FROM) {
                this.INFORMATION_FROM = INFORMATION_FROM;
            }

            public String getIP_REG_LOCATION() {
                return IP_REG_LOCATION;
            }

            public void setIP_REG_LOCATION(String IP_REG_LOCATION) {
                this.IP_REG_LOCATION = IP_REG_LOCATION;
            }

            public String getIS_AGREEMENT() {
                return IS_AGREEMENT;
            }

            public void setIS_AGREEMENT(String IS_AGREEMENT) {
                this.IS_AGREEMENT = IS_AGREEMENT;
            }

            /**
             * Yields the raw flag text; because the field is a String, a null return means unset
             * rather than false.
             */
            public String getIS_DEMO() {
                return IS_DEMO;
            }

            public void setIS_DEMO(String IS_DEMO) {
                this.IS_DEMO = IS_DEMO;
            }

            public String getIS_MIGRATE_DATA() {
                return IS_MIGRATE_DATA;
            }

            public void setIS_MIGRATE_DATA(String IS_MIGRATE_DATA) {
                this.IS_MIGRATE_DATA = IS_MIGRATE_DATA;
            }

            public String getI_AM_NOT_AMERICAN() {
                return I_AM_NOT_AMERICAN;
            }

            public void setI_AM_NOT_AMERICAN(String I_AM_NOT_AMERICAN) {
                this.I_AM_NOT_AMERICAN = I_AM_NOT_AMERICAN;
            }

            public String getI_AM_US_CITIZEN() {
                return I_AM_US_CITIZEN;
            }

            public void setI_AM_US_CITIZEN(String I_AM_US_CITIZEN) {
                this.I_AM_US_CITIZEN = I_AM_US_CITIZEN;
            }

            public String getI_BORN_IN_US() {
                return I_BORN_IN_US;
            }

            public void setI_BORN_IN_US(String I_BORN_IN_US) {
                this.I_BORN_IN_US = I_BORN_IN_US;
            }

            public String getKYC_UPDATE_TIME() {
                return KYC_UPDATE_TIME;
            }

            public void setKYC_UPDATE_TIME(String KYC_UPDATE_TIME) {
                this.KYC_UPDATE_TIME = KYC_UPDATE_TIME;
            }

            public String getLAST_LOGIN_IP() {
                return LAST_LOGIN_IP;
            }

            public void setLAST_LOGIN_IP(String LAST_LOGIN_IP) {
                this.LAST_LOGIN_IP = LAST_LOGIN_IP;
            }

            public String getLAST_LOGIN_TIME() {
                return LAST_LOGIN_TIME;
            }

            public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
                this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
            }

            /**
             * Reads LOGINNAME only; getLoginname() reads a different field with its own value.
             */
            public String getLOGINNAME() {
                return LOGINNAME;
            }

            public void setLOGINNAME(String LOGINNAME) {
                this.LOGINNAME = LOGINNAME;
            }

            public String getMANUAL_REMARK() {
                return MANUAL_REMARK;
            }

            public void setMANUAL_REMARK(String MANUAL_REMARK) {
                this.MANUAL_REMARK = MANUAL_REMARK;
            }

            public String getMARK() {
                return MARK;
            }

            public void setMARK(String MARK) {
                this.MARK = MARK;
            }

            public String getMAX_CREDIT_COUNT() {
                return MAX_CREDIT_COUNT;
            }

            public void setMAX_CREDIT_COUNT(String MAX_CREDIT_COUNT) {
                this.MAX_CREDIT_COUNT = MAX_CREDIT_COUNT;
            }

            public String getMIGRATE_TYPE() {
                return MIGRATE_TYPE;
            }

            public void setMIGRATE_TYPE(String MIGRATE_TYPE) {
                this.MIGRATE_TYPE = MIGRATE_TYPE;
            }

            public String getMOBILE_PHONE() {
                return MOBILE_PHONE;
            }

            public void setMOBILE_PHONE(String MOBILE_PHONE) {
                this.MOBILE_PHONE = MOBILE_PHONE;
            }

            public String getMOBILE_PHONE_PREFIX() {
                return MOBILE_PHONE_PREFIX;
            }

            public void setMOBILE_PHONE_PREFIX(String MOBILE_PHONE_PREFIX) {
                this.MOBILE_PHONE_PREFIX = MOBILE_PHONE_PREFIX;
            }

            public String getMOBILE_PHONE_REG_LOCATION() {
                return MOBILE_PHONE_REG_LOCATION;
            }

            public void setMOBILE_PHONE_REG_LOCATION(String MOBILE_PHONE_REG_LOCATION) {
                this.MOBILE_PHONE_REG_LOCATION = MOBILE_PHONE_REG_LOCATION;
            }

            public String getNATIONALITY() {
                return NATIONALITY;
            }

            public void setNATIONALITY(String NATIONALITY) {
                this.NATIONALITY = NATIONALITY;
            }

            public String getNATIONALITY_OTHER() {
                return NATIONALITY_OTHER;
            }

            public void setNATIONALITY_OTHER(String NATIONALITY_OTHER) {
                this.NATIONALITY_OTHER = NATIONALITY_OTHER;
            }

            public String getNICKNAME() {
                return NICKNAME;
            }

            public void setNICKNAME(String NICKNAME) {
                this.NICKNAME = NICKNAME;
            }

            public String getOPEN_CUSTOMER_DATE() {
                return OPEN_CUSTOMER_DATE;
            }

            public void setOPEN_CUSTOMER_DATE(String OPEN_CUSTOMER_DATE) {
                this.OPEN_CUSTOMER_DATE = OPEN_CUSTOMER_DATE;
            }

            public String getOPEN_FROM() {
                return OPEN_FROM;
            }

            public void setOPEN_FROM(String OPEN_FROM) {
                this.OPEN_FROM = OPEN_FROM;
            }

            public String getOPEN_IP() {
                return OPEN_IP;
            }

            public void setOPEN_IP(String OPEN_IP) {
                this.OPEN_IP = OPEN_IP;
            }

            public String getOPEN_PLATFORM() {
                return OPEN_PLATFORM;
            }

            public void setOPEN_PLATFORM(String OPEN_PLATFORM) {
                this.OPEN_PLATFORM = OPEN_PLATFORM;
            }

            /**
             * Returns the upper-case field; getPassword() on the same object can return something
             * else.
             */
            public String getPASSWORD() {
                return PASSWORD;
            }

            public void setPASSWORD(String PASSWORD) {
                this.PASSWORD = PASSWORD;
            }

            public String getPAY_SWITCH_FLOW_EXPIRY_DATE() {
                return PAY_SWITCH_FLOW_EXPIRY_DATE;
            }

            public void setPAY_SWITCH_FLOW_EXPIRY_DATE(String PAY_SWITCH_FLOW_EXPIRY_DATE) {
                this.PAY_SWITCH_FLOW_EXPIRY_DATE = PAY_SWITCH_FLOW_EXPIRY_DATE;
            }

            public String getPAY_SWITCH_FLOW_TAG_CODE() {
                return PAY_SWITCH_FLOW_TAG_CODE;
            }

            public void setPAY_SWITCH_FLOW_TAG_CODE(String PAY_SWITCH_FLOW_TAG_CODE) {
                this.PAY_SWITCH_FLOW_TAG_CODE = PAY_SWITCH_FLOW_TAG_CODE;
            }

            public String getPAY_SWITCH_SEQ_EXPIRY_DATE() {
                return PAY_SWITCH_SEQ_EXPIRY_DATE;
            }

            public void setPAY_SWITCH_SEQ_EXPIRY_DATE(String PAY_SWITCH_SEQ_EXPIRY_DATE) {
                this.PAY_SWITCH_SEQ_EXPIRY_DATE = PAY_SWITCH_SEQ_EXPIRY_DATE;
            }

            public String getPAY_SWITCH_SEQ_TAG_CODE() {
                return PAY_SWITCH_SEQ_TAG_CODE;
            }

            public void setPAY_SWITCH_SEQ_TAG_CODE(String PAY_SWITCH_SEQ_TAG_CODE) {
                this.PAY_SWITCH_SEQ_TAG_CODE = PAY_SWITCH_SEQ_TAG_CODE;
            }

            public String getPOSTAL_CODE() {
                return POSTAL_CODE;
            }

            public void setPOSTAL_CODE(String POSTAL_CODE) {
                this.POSTAL_CODE = POSTAL_CODE;
            }

            public String getPROVINCE() {
                return PROVINCE;
            }

            public void setPROVINCE(String PROVINCE) {
                this.PROVINCE = PROVINCE;
            }

            public String getRELATED_CUSTOMER_UUID() {
                return RELATED_CUSTOMER_UUID;
            }

            public void setRELATED_CUSTOMER_UUID(String RELATED_CUSTOMER_UUID) {
                this.RELATED_CUSTOMER_UUID = RELATED_CUSTOMER_UUID;
            }

            public String getREMARK() {
                return REMARK;
            }

            public void setREMARK(String REMARK) {
                this.REMARK = REMARK;
            }

            /**
             * Text count again; comparing it with FAIL_LOGIN_COUNT numerically requires parsing
             * both.
             */
            public String getSUCCESS_LOGIN_COUNT() {
                return SUCCESS_LOGIN_COUNT;
            }

            public void setSUCCESS_LOGIN_COUNT(String SUCCESS_LOGIN_COUNT) {
                this.SUCCESS_LOGIN_COUNT = SUCCESS_LOGIN_COUNT;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getUPDATE_DATE() {
                return UPDATE_DATE;
            }

            public void setUPDATE_DATE(String UPDATE_DATE) {
                this.UPDATE_DATE = UPDATE_DATE;
            }

            public String getUPDATE_IP() {
                return UPDATE_IP;
            }

            public void setUPDATE_IP(String UPDATE_IP) {
                this.UPDATE_IP = UPDATE_IP;
            }

            public String getUPDATE_USER() {
                return UPDATE_USER;
            }

            public void setUPDATE_USER(String UPDATE_USER) {
                this.UPDATE_USER = UPDATE_USER;
            }

            /**
             * Returns the upper-case String; getVerificationStatusOfThreeElements() reads the
             * camel-case field instead.
             */
            public String getVERIFICATION_STATUS_OF_THREE_ELEMENTS() {
                return VERIFICATION_STATUS_OF_THREE_ELEMENTS;
            }

            public void setVERIFICATION_STATUS_OF_THREE_ELEMENTS(String VERIFICATION_STATUS_OF_THREE_ELEMENTS) {
                this.VERIFICATION_STATUS_OF_THREE_ELEMENTS = VERIFICATION_STATUS_OF_THREE_ELEMENTS;
            }

            public String getVERIFY_METHOD() {
                return VERIFY_METHOD;
            }

            public void setVERIFY_METHOD(String VERIFY_METHOD) {
                this.VERIFY_METHOD = VERIFY_METHOD;
            }

            public String getVERSION_NO() {
                return VERSION_NO;
            }

            /**
             * Like every upper-case setter, it stores the argument without conversion; null is
             * kept as null.
             */
            public void setVERSION_NO(String VERSION_NO) {
                this.VERSION_NO = VERSION_NO;
            }

            /**
             * Returns 0 when never set, because an int field cannot be null; a caller cannot tell
             * 0 from unset through this getter.
             */
            public int getCompanyId() {
                return companyId;
            }

            /**
             * Takes a primitive int, so a String such as COMPANY_ID has to be parsed by the caller
             * first; this setter does no conversion.
             */
            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getChineseName() {
                return chineseName;
            }

            public void setChineseName(String chineseName) {
                this.chineseName = chineseName;
            }

            public String getInformationFrom() {
                return informationFrom;
            }

            public void setInformationFrom(String informationFrom) {
                this.informationFrom = informationFrom;
            }

            public String getIdDocument() {
                return idDocument;
            }

            public void setIdDocument(String idDocument) {
                this.idDocument = idDocument;
            }

            /**
             * Uses the is-prefix because the field is a primitive boolean. It returns false until
             * setAddressConsistent(true) or a direct assignment.
             */
            public boolean isAddressConsistent() {
                return addressConsistent;
            }

            /**
             * Only the boolean changes; ADDRESS_CONSISTENT keeps whatever string it held.
             */
            public void setAddressConsistent(boolean addressConsistent) {
                this.addressConsistent = addressConsistent;
            }

            public String getNationality() {
                return nationality;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            public String getIdDocumentNumberMd5() {
                return idDocumentNumberMd5;
            }

            public void setIdDocumentNumberMd5(String idDocumentNumberMd5) {
                this.idDocumentNumberMd5 = idDocumentNumberMd5;
            }

            public String getNationalityOther() {
                return nationalityOther;
            }

            public void setNationalityOther(String nationalityOther) {
                this.nationalityOther = nationalityOther;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            /**
             * Returns an int defaulting to 0, unrelated to the String CUSTOMER_NUMBER.
             */
            public int getCustomerNumber() {
                return customerNumber;
            }

            public void setCustomerNumber(int customerNumber) {
                this.customerNumber = customerNumber;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getLastLoginIp() {
                return lastLoginIp;
            }

            public void setLastLoginIp(String lastLoginIp) {
                this.lastLoginIp = lastLoginIp;
            }

            public String getOpenPlatform() {
                return openPlatform;
            }

            public void setOpenPlatform(String openPlatform) {
                this.openPlatform = openPlatform;
            }

            public String getHomePhonePrefix() {
                return homePhonePrefix;
            }

            public void setHomePhonePrefix(String homePhonePrefix) {
                this.homePhonePrefix = homePhonePrefix;
            }

            /**
             * Defaults to 0 independently of GTS2_CUSTOMER_ID: setGTS2_CUSTOMER_ID("7") leaves
             * this returning 0.
             */
            public int getGts2CustomerId() {
                return gts2CustomerId;
            }

            public void setGts2CustomerId(int gts2CustomerId) {
                this.gts2CustomerId = gts2CustomerId;
            }

            public String getIdDocumentOther() {
                return idDocumentOther;
            }

            public void setIdDocumentOther(String idDocumentOther) {
                this.idDocumentOther = idDocumentOther;
            }

            public String getVerificationStatusOfThreeElements() {
                return verificationStatusOfThreeElements;
            }

            public void setVerificationStatusOfThreeElements(String verificationStatusOfThreeElements) {
                this.verificationStatusOfThreeElements = verificationStatusOfThreeElements;
            }

            public String getIdDocumentCountry() {
                return idDocumentCountry;
            }

            public void setIdDocumentCountry(String idDocumentCountry) {
                this.idDocumentCountry = idDocumentCountry;
            }

            /**
             * Reads the int id; a never-assigned profile returns 0 here while getID() returns
             * null.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFirstOpenPlatform() {
                return firstOpenPlatform;
            }

            public void setFirstOpenPlatform(String firstOpenPlatform) {
                this.firstOpenPlatform = firstOpenPlatform;
            }

            /**
             * Camel-case login name, held separately from LOGINNAME and DataBean.username.
             */
            public String getLoginname() {
                return loginname;
            }

            public void setLoginname(String loginname) {
                this.loginname = loginname;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public String getHomePhone() {
                return homePhone;
            }

            public void setHomePhone(String homePhone) {
                this.homePhone = homePhone;
            }

            public String getMobilePhonePrefix() {
                return mobilePhonePrefix;
            }

            public void setMobilePhonePrefix(String mobilePhonePrefix) {
                this.mobilePhonePrefix = mobilePhonePrefix;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getCountryOther() {
                return countryOther;
            }

            public void setCountryOther(String countryOther) {
                this.countryOther = countryOther;
            }

            public String getCustomerCategory() {
                return customerCategory;
            }

            public void setCustomerCategory(String customerCategory) {
                this.customerCategory = customerCategory;
            }

            public String getDateOfBirth() {
                return dateOfBirth;
            }

            public void setDateOfBirth(String dateOfBirth) {
                this.dateOfBirth = dateOfBirth;
            }

            public String getIdDocumentCountryOther() {
                return idDocumentCountryOther;
            }

            public void setIdDocumentCountryOther(String idDocumentCountryOther) {
                this.idDocumentCountryOther = idDocumentCountryOther;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEnglishLastName() {
                return englishLastName;
            }

            public void setEnglishLastName(String englishLastName) {
                this.englishLastName = englishLastName;
            }

            /**
             * Returns the camel-case password field only; the other password-named fields are
             * reached through their own getters.
             */
            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getEnglishFirstName() {
                return englishFirstName;
            }

            public void setEnglishFirstName(String englishFirstName) {
                this.englishFirstName = englishFirstName;
            }

            public String getAgentCode() {
                return agentCode;
            }

            public void setAgentCode(String agentCode) {
                this.agentCode = agentCode;
            }

            /**
             * Reads createTime, which is separate from CREATE_TIME and CREATE_DATE.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Null until set; returns the stored object itself, so calling setMask on the result
             * changes this profile's copy.
             */
            public IdDocumentNumberBean getIdDocumentNumber() {
                return idDocumentNumber;
            }

            /**
             * Stores the reference; ID_DOCUMENT_NUMBER and idDocumentNumberMd5 are not updated
             * from it.
             */
            public void setIdDocumentNumber(IdDocumentNumberBean idDocumentNumber) {
                this.idDocumentNumber = idDocumentNumber;
            }

            /**
             * Groups an encoder object with three strings for one document number. No field is
             * computed from another, so value, mask and encrypted can disagree unless callers set
             * them consistently.
             */
            public static class IdDocumentNumberBean {

                /**
                 * Null by default; getEncoder() returns null until an EncoderBean is assigned.
                 */
                public EncoderBean encoder;
                public String encrypted;
                public String mask;
                public String value;

                /**
                 * Returns the reference as stored. Since EncoderBean declares no members, the only
                 * thing a caller can learn from it is whether it is null.
                 */
                public EncoderBean getEncoder() {
                    return encoder;
                }

                public void setEncoder(EncoderBean encoder) {
                    this.encoder = encoder;
                }

                /**
                 * Returns the stored text unchanged; no decryption takes place here.
                 */
                public String getEncrypted() {
                    return encrypted;
                }

                public void setEncrypted(String encrypted) {
                    this.encrypted = encrypted;
                }

                /**
                 * Held independently of value; a new setValue call leaves the old mask in place.
                 */
                public String getMask() {
                    return mask;
                }

                public void setMask(String mask) {
                    this.mask = mask;
                }

                /**
                 * Returns the stored text unchanged, or null if it was never set.
                 */
                public String getValue() {
                    return value;
                }

                /**
                 * Assigns value only; mask and encrypted keep their previous contents, so callers
                 * that change the number must update them too.
                 */
                public void setValue(String value) {
                    this.value = value;
                }

                /**
                 * Declares no fields or methods, so every instance carries the same empty state.
                 * Only its presence or absence on IdDocumentNumberBean.encoder distinguishes one
                 * profile from another.
                 */
                public static class EncoderBean {
                }
            }
        }
    }
}
