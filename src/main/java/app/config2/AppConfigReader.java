/*
 * Reads settings out of the shared AppConfig singleton's configJson and turns its tab lists into
 * DataItemResult rows. Several getters choose between a pair of keys depending on
 * isShowBtcGlobalEnabled. Every instance method goes through AppConfig.getInstance(), so the
 * config must be loaded before they are called. isGlobalChannel is static and reads a manifest
 * meta-data entry instead.
 */
package app.config2;

import android.content.Context;
import android.content.pm.PackageManager;

import gw.com.sdk.app.GTConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class AppConfigReader {

	/**
	 * Reads "adChannel" when the flag is on and "adChannel_info" when it is off. Any exception,
	 * such as configJson being null, leaves the empty string as the result.
	 */
	public String getAdChannel() {
		String adChannel = "";
		try {
			if(AppConfig.getInstance().isShowBtcGlobalEnabled()) {
				adChannel = AppConfig.getInstance().configJson.optString("adChannel");
			}else{
				adChannel = AppConfig.getInstance().configJson.optString("adChannel_info");
			}
		} catch (Exception e) {
		}
		return adChannel;
	}
	
	/**
	 * Compares the application meta-data value stored under metaKey with "global". If the package
	 * lookup throws NameNotFoundException, the error is logged and the method still falls through
	 * to return true.
	 */
	public static boolean isGlobalChannel(Context context, String metaKey) {
		String test = "global";
		try {
			String channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(metaKey);
			Logger.i("meta-data", metaKey + " = " + channel);
			
			if(channel.equals(test)) {
				return true;
			}else{
				return false;
			}
			
		} catch (PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
			Logger.i("meta-data", metaKey + " = " + exception.getMessage());
		}

		return true;
	}

	public String getNoticeId() {
		String noticeId = "";
		try {
			// The key is spelled "getNoticId", as it appears in the config. Any exception yields
			// "".
			noticeId = AppConfig.getInstance().configJson.optString("getNoticId");
		} catch (Exception e) {
		}

		return noticeId;
	}
	/**
	 * Keeps only entries whose hasNeed is true, and a missing hasNeed counts as false. The title
	 * comes from "des" when the language is exactly zh_CN and from "twDes" otherwise, and missing
	 * fields become "" through optString. Example: [{title:"a",hasNeed:true},{title:"b"}] yields
	 * one item with key "a".
	 */
	public DataItemResult parseTabItems(JSONArray array) {
		DataItemResult result = new DataItemResult();
		for(int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			String key = obj.optString("title");
			if(obj.optBoolean("hasNeed")) {
				DataItemDetail detail = new DataItemDetail();
				detail.setStringValue("key", key);
				if(GTConfig.instance().getLanguage().equals("zh_CN")) {
					detail.setStringValue("title", obj.optString("des"));
				}
				else {
					detail.setStringValue("title", obj.optString("twDes"));
				}

				detail.setStringValue("iconUrl", obj.optString("iconUrl"));
				detail.setStringValue("type", obj.optString("type"));
				detail.setStringValue("value", obj.optString("value"));
				detail.setStringValue("iconID", obj.optString("iconID"));
				detail.setStringValue("iconID_P", obj.optString("iconID_P"));

				result.addItem(detail);
			}
		}

		return result;
	}
	/*
	获取账户状态模块
	 */
	public JSONObject getAccountStatus(){
		JSONObject result = null;
		if(AppConfig.getInstance().configJson != null) {
			// The result is null when configJson is null, or when the key is missing or is not an
			// object.
			result = AppConfig.getInstance().configJson.optJSONObject("accountStatusModule");
		}
		return result;
	}

	/**
	 * Picks "buttomTabList" or "buttomTabListInfo" by the same flag as getAdChannel. A missing or
	 * empty array gives an empty result rather than null.
	 */
	public DataItemResult getBottomTabs() {
		DataItemResult result = null;
		if(AppConfig.getInstance().isShowBtcGlobalEnabled()) {
			JSONArray ja = AppConfig.getInstance().configJson.optJSONArray("buttomTabList");
			if(ja != null && ja.length() > 0) {
				result = this.parseTabItems(ja);
			}
		} else {
			JSONArray ja = AppConfig.getInstance().configJson.optJSONArray("buttomTabListInfo");
			if(ja != null && ja.length() > 0) {
				result = this.parseTabItems(ja);
			}

		}

		if(result == null) {
			result = new DataItemResult();
		}

		return result;
	}

	public String getPreciousMetals() {
		String preciousMetal = "";
		try {
			preciousMetal = AppConfig.getInstance().configJson.optString("preciousMetals");
		} catch (Exception e) {
			// Unlike the other getters, an exception here returns null rather than "".
			preciousMetal = null;
		}
		return preciousMetal;
	}
}
