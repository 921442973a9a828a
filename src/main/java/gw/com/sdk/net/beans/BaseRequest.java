/*
 * Collects the device and app fields shared by every outgoing request, turns them into a string
 * map, and lets each subclass append its own entries. The constructor fills the version fields and
 * the phone model from DeviceUtil using AppMain.getApp(), so the application must be reachable
 * whenever any request object is created. getParamegers writes the common keys first and calls
 * writeParamegers last, so a subclass key equal to a common one replaces its value.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.app.AppMain;

import java.util.HashMap;
import java.util.LinkedHashMap;

import www.com.library.util.DeviceUtil;

public class BaseRequest {
    public String platform = "Android";          // 客户端平台
    public String deviceType = "Android";        // 操作系统
    public int appVerCode;         // 应用程序版本号(App)
    public String appVerName;      // 版本名(App)
    public String phoneModel;      // 手机类型

    public BaseRequest() {
        appVerCode = DeviceUtil.instance().appVersionCode(AppMain.getApp());
        appVerName = DeviceUtil.instance().appVersionName(AppMain.getApp());
        phoneModel = DeviceUtil.instance().getDeviceModel();
    }

    public HashMap<String, String> getParamegers() {
        // LinkedHashMap keeps insertion order, so the map lists platform, deviceType, appVerCode,
        // appVerName and phoneModel, then the subclass keys.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("platform", platform);
        map.put("deviceType", deviceType);
        map.put("appVerCode", String.valueOf(appVerCode));
        map.put("appVerName", appVerName);
        map.put("phoneModel", phoneModel);
        writeParamegers(map);
        return map;
    }

    // Subclasses add their own request parameters here
    public void writeParamegers(HashMap<String, String> map) {
    }

    public int getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
