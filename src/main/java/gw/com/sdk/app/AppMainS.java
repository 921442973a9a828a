/*
 * Abstract application base in which a subclass supplies its configuration: initConfig_ runs
 * before the inherited startup, and the subclass's package-change flag, local-config flag and
 * system settings are stored afterwards.
 */
package gw.com.sdk.app;

import android.os.StrictMode;

import app.me.settings.system.SystemSettingConfig;
import app.util2.ChangePackageHelper;

public abstract class AppMainS extends AppMain {
    //抽象配置文件方法
    public abstract SystemSettingConfig getSystemSettingConfig();
    //抽象配置文件方法
    public abstract boolean setUseLocalConfig_();
    //抽象初始化方法
    public abstract void initConfig_();
    //是否注册apk监听广播
    public abstract boolean isChangePackage();

    @Override
    public void onCreate() {
        //初始化配置文件
        initConfig_();
        // Runs after initConfig_, so the parent's channel parsing and AppConfig checks see the
        // subclass configuration.
        super.onCreate();
        //是否注册apk监听广播
        ChangePackageHelper.setChangePackage(isChangePackage());
        //判断是否为本地配置
        setUseLocalConfig(setUseLocalConfig_());
        //初始化配置
        setSystemSettingConfig(getSystemSettingConfig());
        //版本过度问题,使用VmPolicy判断
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
