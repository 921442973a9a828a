/*
 * A NumericEdit that keeps all of its parent's behaviour and only swaps in the
 * order_numeric_edit_home layout through getLayoutId; its three constructors pass their arguments
 * straight to the matching parent constructors.
 */
package gw.com.sdk.ui.tab1_main;

import android.content.Context;
import android.util.AttributeSet;

import com.app.sdk.R;

import gw.com.sdk.ui.views.NumericEdit;

public class HomeNumericEdit extends NumericEdit {
    public HomeNumericEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return  R.layout.order_numeric_edit_home;
    }
   
    public HomeNumericEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HomeNumericEdit(Context context) {
        super(context);
    }
}
