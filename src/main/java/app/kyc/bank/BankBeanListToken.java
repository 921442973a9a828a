/*
 * Gson type token that carries the generic type List<BankBean>, so Gson can build a typed list.
 */
package app.kyc.bank;

import com.google.gson.reflect.TypeToken;

import gw.com.sdk.ui.kyc.bean.BankBean;

import java.util.List;

public class BankBeanListToken extends TypeToken<List<BankBean>> {
}
