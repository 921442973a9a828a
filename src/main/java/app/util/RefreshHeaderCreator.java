package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dradera.jzyl.view.refreshviews.JZYLMyRefreshHeader;

/**
 * 全局设置默认的 Header
 */
public final class RefreshHeaderCreator implements e.t.a.b.d.d.c_2 {

    @NonNull
    @Override
    public e.t.a.b.d.a.d_2 a(@NonNull Context context, @NonNull e.t.a.b.d.a.f_2 layout) {
        return new JZYLMyRefreshHeader(context);
    }
}
