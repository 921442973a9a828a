/*
 * Turns the data.BankAccountType JSON object of a response into a list of code/value maps, then
 * installs that list in SelectBankTypeDialog's typeList and adapter.
 */
package app.kyc.bank;

import gw.com.sdk.ui.kyc.dialog.SelectBankTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;

public class BankTypeLoadCallback implements ReqCallBack {
    public final SelectBankTypeDialog dialog;

    public BankTypeLoadCallback(SelectBankTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReqSuccess(Object arg) {
        try {
            // getJSONObject throws if data or BankAccountType is absent. In that case the catch
            // prints a stack trace and the dialog keeps its previous types.
            JSONObject optJSONObject = new JSONObject(arg.toString()).getJSONObject("data").getJSONObject("BankAccountType");
            Iterator<String> keys = optJSONObject.keys();
            List newTypes = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = optJSONObject.getString(key);
                // Each key becomes code and its string becomes value. For example, {"1":"A"}
                // yields one map with code=1 and value=A. The order follows the JSONObject's key
                // iterator.
                HashMap typeMap = new HashMap<>();
                typeMap.put("code", key);
                typeMap.put("value", value);
                newTypes.add(typeMap);
            }
            // The new list is built in full before the clear, so a failure while reading keys
            // never leaves typeList half-filled.
            this.dialog.typeList.clear();
            this.dialog.typeList.addAll(newTypes);
            this.dialog.adapter.replaceData(newTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReqFailed(String str) {
    }
}
