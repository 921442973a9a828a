/*
 * Factory that AppInitializer installs as SmartRefreshLayout's global default header; each call
 * returns a new JZYLMyRefreshHeader for the given context.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dradera.jzyl.view.refreshviews.JZYLMyRefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * 全局设置默认的 Header
 */
public final class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {

    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new JZYLMyRefreshHeader(context);
    }
}
