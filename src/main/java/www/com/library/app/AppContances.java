package www.com.library.app;

/**
 * 
 * 静态常量类
 */
public class AppContances {
	
	/**
	 * Network type codes; 0 means no connection, 1 mobile, 2 Wi-Fi.
	 */
	public static final int NET_WORK_MOBILE_TYPE = 1;
	
	public static final int NET_WORK_WIFI_TYPE = 2;
	
	public static final int NET_WORK_NO_TYPE = 0;
	
	/**
	 * Trade direction codes: 1 is buy, 2 is sale.
	 */
	public static final int TRADE_TYPE_BUY = 1;
	
	public static final int TRADE_TYPE_SALE = 2;
	
	
	public static final  String JSON_KEY_DIGITS = "Digits_" ;
	
	
	public static final  String JSON_KEY_OPENPRICE = "OpenPrice" ;
	
	public static final  String JSON_KEY_DIRECTION = "Direction" ;
	
	
	public static final int REQUEST_CAMERS = 23;
	
	public static final int REQUEST_PERMISSION_ACCESS_CAMERA = 5;

	/**
	 * Asset files, read through the cache copy when one exists: the error-code texts, the
	 * formula database, the bank list, the function config and the close-time config (prd/uat).
	 */
	public static final String ASSETS_ERROR_TXT = "Error_title_zh.json";

	public static final String ASSETS_DB = "formular.db";

	public static final String ASSETS_FUNC_BANK = "func_bank.json";

	public static final String ASSETS_FUNC_PRD = "func_config_prd.json";

	public static final String ASSETS_FUNC_UAT = "func_config_uat.json";

	public static final String ASSETS_TIME_PRD = "close_time_prd.json";

	public static final String ASSETS_TIME_UAT = "close_time_uat.json";

	/**
	 * Kinds of the account/position pop-up list (PositionTypePopWindow).
	 */
	public static final String POP_TYPE_HOME_ACCOUNT = "homeAccount";

	public static final String POP_TYPE_MORE_ACCOUNT = "moreAccount";

	public static final String POP_TYPE_TRADE_ACCOUNT = "tradeAccount";

	public static final String POP_TYPE_TRADE_MORE = "tradeMore";

	public static final String POP_TYPE_TRADE_POSITION = "tradePosition";

	/**
	 * Stop-loss/take-profit input mode of the order form: by price or by points.
	 */
	public static final int ORDER_TITLE_PRICE = 0;

	public static final int ORDER_TITLE_POINT = 1;

	/**
	 * Fragment tags of the portrait chart pages: time sharing, detail, K-line.
	 */
	public static final String TIME_PORT_PAGE = "TIME_PORT_PAGE";

	public static final String DETAIL_PORT_PAGE = "DETAIL_PORT_PAGE";

	public static final String KLINE_PORT_PAGE = "KLINE_PORT_PAGE";

	/**
	 * Login analytics: the page the login was started from, and whether this login is tracked.
	 */
	public static String ANALYTICS_LOGIN_PAGE = "";

	public static boolean ANALYTICS_LOGIN_NEED_TRACK = false;
	
	
}
