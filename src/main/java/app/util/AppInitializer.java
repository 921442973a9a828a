/*
 * Installs app-wide defaults. LoadSir gets the loading, error and empty state callbacks, with
 * loading as the default state. SmartRefreshLayout gets static creators for its default header and
 * footer.
 */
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
        com.kingja.loadsir.core.LoadSir.beginBuilder().addCallback(new LoadingStateCallback()).addCallback(new ErrorStateCallback()).addCallback(new EmptyStateCallback()).setDefaultCallback(LoadingStateCallback.class).commit();
    }

    public static void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator());
    }
}
