package app.privacy.ui.loadsir;

import com.dradera.jzyl.R;

/**
 * 空提示
 */
public class EmptyStateCallback extends e.o.a.a.b_2 {
    /**
     * Returns the layout for the empty state.
     */
    @Override
    public int e() {
        return R.layout.jzyl_loadsir_layout_empty;
    }
}
