package app.warning;

import android.text.Editable;
import android.text.TextWatcher;

import gw.com.sdk.ui.sub_warning.WarnPriceView;

public class WarnPriceTextWatcher implements TextWatcher
{
    public final WarnPriceView view;

    public WarnPriceTextWatcher(WarnPriceView view)
    {
        this.view = view;
    }

    @Override 
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override 
    public void onTextChanged(CharSequence s, int start, int before, int count) 
    {
        // Fires on every edit, before afterTextChanged, so the listener sees each keystroke; with
        // no listener this does nothing.
        if (view.changeListener != null)
        {
            view.changeListener.onPriceChanged();
        }
    }

    @Override 
    public void afterTextChanged(Editable s) {}
}
