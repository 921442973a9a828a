/*
 * Plain holder for one bank entry: its code, image and name, all public strings.
 */
package gw.com.sdk.ui.kyc.bean;

public class BankBean {

    public String code;
    public String image;
    public String name;
}
