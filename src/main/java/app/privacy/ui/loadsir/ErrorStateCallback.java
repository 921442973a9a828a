package app.privacy.ui.loadsir;

import com.dradera.jzyl.R;

/**
 * 错误提示
 */
public class ErrorStateCallback extends e.o.a.a.b_2 {
    /**
     * Returns the layout for the error state.
     */
    @Override
    public int e() {
        return R.layout.jzyl_loadsir_layout_error;
    }
}
