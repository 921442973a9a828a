package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

/**
 * Reply of user/queryKycInfo (reply code and message).
 */
public class KycDetailBean extends BaseBean {
}
