package app.warning;

import android.text.Editable;
import android.widget.EditText;

import gw.com.sdk.ui.sub_warning.WarnPositionView;

import www.com.library.view.NumberInput;

public class WarnPositionTextListener implements NumberInput.OnTextChangedListener
{
    public final WarnPositionView view;

    public WarnPositionTextListener(WarnPositionView view)
    {
        this.view = view;
    }

    @Override
    public void onTextChanged(EditText editText, Editable editable) 
    {
        // Only forwards the edit; with no changeListener set, text changes do nothing here.
        if (view.changeListener != null)
        {
            view.changeListener.onPositionChanged();
        }
    }
}
