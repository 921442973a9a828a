/*
 * BaseBean response whose data and ext are both plain strings.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

public class UploadBean extends BaseBean {


    public String data;
    public String ext;
}
