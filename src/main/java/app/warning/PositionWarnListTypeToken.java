/*
 * Gson TypeToken subclass that captures ArrayList<PositionWranListBean> as a generic type, so Gson
 * can parse a JSON array into that typed list.
 */
package app.warning;

import com.google.gson.reflect.TypeToken;

import gw.com.sdk.ui.kyc.bean.PositionWranListBean;
import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

import java.util.ArrayList;

public class PositionWarnListTypeToken extends TypeToken<ArrayList<PositionWranListBean>> {
    public final PositionWarnFragment fragment;

    public PositionWarnListTypeToken(PositionWarnFragment positionWarnFragment) {
        fragment = positionWarnFragment;
    }
}
