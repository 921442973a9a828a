/*
 * Single-choice dialog listener that passes the tapped item's text to the callback and then closes
 * the dialog.
 */
package app.kyc.backinfo;

import android.content.DialogInterface;

import app.account.ui.ResultCallback;

public class ItemChoiceListener  implements DialogInterface.OnClickListener{

    public final CityPickerHelper picker;
    public final ResultCallback callback;
    public final String[] items;

    public ItemChoiceListener(CityPickerHelper cityPickerHelper, ResultCallback handle, String[] data) {
        this.picker = cityPickerHelper;
        this.callback = handle;
        this.items = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // which indexes the same array that was given to the dialog, so it stays within
            // bounds.
            callback.onResult(items[which]);
        }
        // The dialog closes even when there is no callback.
        dialog.dismiss();
    }
}
