package app.util;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.privacy.ui.loadsir.EmptyStateCallback;
import app.privacy.ui.loadsir.ErrorStateCallback;
import app.privacy.ui.loadsir.LoadingStateCallback;

/**
 * 功能：统一初始化
 */
public class AppInitializer {

    public static void initServices() {
        //注册加载状态回调，默认显示加载中状态
        e.o.a.b.e_2.a().a(new LoadingStateCallback()).a(new ErrorStateCallback()).a(new EmptyStateCallback()).a(LoadingStateCallback.class).b();
    }

    /**
     * These are global defaults. SmartRefreshLayout consults them only for layouts created
     * afterwards, so this must run before any refresh layout is built.
     */
    public static void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator());
    }
}
