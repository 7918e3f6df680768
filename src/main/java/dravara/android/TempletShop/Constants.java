package dravara.android.TempletShop;

/**
 * 服务器地址和接口参数; not final, so a run can point them at another shop server.
 */
public class Constants {
	/** 商城服务器 */
	public static String Hosturl = "http://localhost:8080/";
	public static String appKey = "templetshop";
	public static String privateKey = "templetshop-private";
	public static String siteID = "1";
	/** 接口地址, carrying appKey in its query so callers append "&userID=" */
	public static String CommonURL = Hosturl + "api?appKey=" + appKey;
	public static String userID = "";
}
