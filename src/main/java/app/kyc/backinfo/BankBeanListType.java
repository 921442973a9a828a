/*
 * Gson TypeToken subclass that captures the generic type List<BankBean> for deserializing.
 */
package app.kyc.backinfo;

import com.google.gson.reflect.TypeToken;

import gw.com.sdk.ui.kyc.bean.BankBean;

import java.util.List;

public class BankBeanListType extends TypeToken<List<BankBean>> {
}
