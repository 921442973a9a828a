/*
 * Carries account, company and customer identifiers and copies them into the parameter map in
 * writeParamegers.
 */
package gw.com.sdk.net.beans;

import java.util.HashMap;

public class LogRequest extends BaseRequest {
    public String account;
    public String companyId;
    public String customerNo;

    public String getAccount() {
        return account;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    @Override
    public void writeParamegers(HashMap<String, String> signMap) {
        signMap.put("account", account);
        signMap.put("companyId", companyId);
        signMap.put("customerNo", customerNo);
    }
}
