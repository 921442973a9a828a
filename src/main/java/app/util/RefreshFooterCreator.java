package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dradera.jzyl.view.refreshviews.JZYLMyRefreshFooter;

/**
 * 全局设置默认的 Footer
 */
public final class RefreshFooterCreator implements e.t.a.b.d.d.b_2 {

    /**
     * A fresh JZYLMyRefreshFooter is created for every layout that needs one. The layout argument
     * is not read.
     */
    @NonNull
    @Override
    public e.t.a.b.d.a.c_2 a(@NonNull Context context, @NonNull e.t.a.b.d.a.f_2 layout) {
        //指定为自己的页脚
        return new JZYLMyRefreshFooter(context).a(e.t.a.b.d.b.c_2.a);
    }
}
