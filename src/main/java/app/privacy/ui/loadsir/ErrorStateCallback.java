/*
 * Gives LoadSir the layout to inflate for the error state.
 */
package app.privacy.ui.loadsir;

import com.dradera.jzyl.R;

/**
 * 错误提示
 */
public class ErrorStateCallback extends com.kingja.loadsir.callback.Callback {
    @Override
    public int onCreateView() {
        return R.layout.jzyl_loadsir_layout_error;
    }
}
