/*
 * Shows pickers over the stored activity. showCityPicker opens a province-and-city wheel and
 * returns the choice through CityPickerCallback. showSingleChoice lists each map's "value" entry
 * in an AlertDialog, and ItemChoiceListener returns the tapped string.
 */
package app.kyc.backinfo;

import android.app.Activity;
import android.app.AlertDialog;

import app.account.ui.ResultCallback;

import java.util.HashMap;
import java.util.List;

public class CityPickerHelper {

    public Activity activity;

    public CityPickerHelper(Activity activity) {
        this.activity = activity;
    }

    // Shows the province/city picker and forwards the selection to the callback
    public void showCityPicker(RegionSelectCallback callback) {
        com.lljjcoder.style.citypickerview.CityPickerView occ = new com.lljjcoder.style.citypickerview.CityPickerView();
        com.lljjcoder.citywheel.CityConfig cf = new com.lljjcoder.citywheel.CityConfig.Builder().build();
        // PRO_CITY limits the wheel to two levels, which matches the province and city that
        // CityPickerCallback forwards.
        cf.setWheelType(com.lljjcoder.citywheel.CityConfig.WheelType.PRO_CITY);
        // The picker is initialised with the activity before the config, listener and show calls
        // that follow.
        occ.init(activity);
        occ.setConfig(cf);
        occ.setOnCityItemClickListener(new CityPickerCallback(this, callback));
        occ.showCityPicker();
    }


    private void showSingleChoice(List<HashMap<String, String>> pList, ResultCallback handle, int initPos) {
        // Without an activity no dialog can be built, so the call returns silently.
        if (activity == null)return;
        String[] data = new String[pList.size()];
        for (int i = 0; i < pList.size(); i++) {
            // A map without a "value" key puts null into the list.
            data[i] = pList.get(i).get("value");
        }

        // n stays -1 when nothing matches, and the dialog then opens with no item checked.
        int n = -1;
        for (int i = 0; i < data.length; i++) {
            if (data[i].equals(initPos)) {
                n = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setSingleChoiceItems(data, n, new ItemChoiceListener(this,handle,data));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void ignoreSelection(ResultCallback handle, int initPos) {

    }
}
