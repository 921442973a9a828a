/*
 * Models a BaseBean response whose data wraps a list of bank entries. Each entry holds
 * identifiers, an html string, a sort value and several name variants.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class BankList extends BaseBean {

    public Data data;

    public static class Data {
        public List<BankListData> bankList;
    }

    public static class BankListData {
        public String bankCountryNationalCode;
        public String code;
        public String html;
        public String id;
        public String nameCN;
        public String nameEN;
        public String nameTW;
        public String nameVI;
        /**
         * sort is a String, so sorting on it compares text unless it is parsed first.
         */
        public String sort;

    }
}
