package app.privacy.ui.loadsir;

import android.content.Context;
import android.view.View;

import com.dradera.jzyl.R;

/**
 * 加载中
 */
public class LoadingStateCallback extends e.o.a.a.b_2 {
    @Override
    public int e() {
        return R.layout.jzyl_loadsir_layout_loading;
    }

    @Override
    public boolean c() {
        return super.c();
    }

    @Override
    public void d(Context context, View view) {
        super.d(context, view);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public boolean b(Context context, View view) {
        // Always returns true, whatever context and view it gets. c, d and f only delegate.
        return true;
    }
}
