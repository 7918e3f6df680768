/*
 * Holds a located city's ID, which starts empty and has no setter here.
 */
package dravara.android.TempletShop.bean;

/**
 * 定位城市
 */
public class City {
	private String cityID = "";

	public String getCityID() {
		return cityID;
	}
}
