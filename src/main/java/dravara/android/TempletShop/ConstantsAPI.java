/*
 * Holds the server method names that requests send as their "method" parameter and fold into their
 * MD5 sign, plus the local database's file name and version.
 */
package dravara.android.TempletShop;

/**
 * 接口方法名和本地数据库
 */
public class ConstantsAPI {
	/**
	 * Each value equals its own field name, so the method name sent and the one signed are the
	 * same string.
	 */
	public static final String requestForStockCategory = "requestForStockCategory";
	public static final String requestForStockSeries = "requestForStockSeries";
	public static final String requestForGroupBuyStockKind = "requestForGroupBuyStockKind";
	public static final String requestForGroupBuyStockList = "requestForGroupBuyStockList";
	public static final String requestForGroupBuyStockDetail = "requestForGroupBuyStockDetail";
	public static final String requestForGroupBuyOrderInfo = "requestForGroupBuyOrderInfo";
	public static final String requestForOrderList = "requestForOrderList";
	public static final String requestForShopQrcode = "requestForShopQrcode";
	public static final String requestForAct = "requestForAct";
	public static final String requestForGetServerTimeMillis = "requestForGetServerTimeMillis";

	public static final String DB_NAME = "templetshop.db";
	public static final int VERSION = 1;
}
