/*
 * Gives LoadSir the layout to inflate for the empty state.
 */
package app.privacy.ui.loadsir;

import com.dradera.jzyl.R;

/**
 * 空提示
 */
public class EmptyStateCallback extends com.kingja.loadsir.callback.Callback {
    @Override
    public int onCreateView() {
        return R.layout.jzyl_loadsir_layout_empty;
    }
}
