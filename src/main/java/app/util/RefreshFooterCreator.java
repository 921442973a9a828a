/*
 * Factory that AppInitializer installs as SmartRefreshLayout's global default footer. Each call
 * returns a new JZYLMyRefreshFooter in Translate spinner style, so the footer moves with the
 * content while it is pulled.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dradera.jzyl.view.refreshviews.JZYLMyRefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * 全局设置默认的 Footer
 */
public final class RefreshFooterCreator implements DefaultRefreshFooterCreator {

    @NonNull
    @Override
    public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        //指定为自己的页脚
        return new JZYLMyRefreshFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
    }
}
