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
	
	
}
