/*
 * Declares a JCommonService subclass with no overrides, so the library's service behavior runs
 * unchanged.
 */
package gw.com.sdk.ui;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
