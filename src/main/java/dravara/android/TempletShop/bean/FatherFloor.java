/*
 * Base for the home-page floor items: it holds a link, text and image URL, and getIdMap extracts
 * the typeID and productID query values.
 */
package dravara.android.TempletShop.bean;

import java.util.Map;

import dravara.android.TempletShop.utils.Utils;

/**
 * 首页楼层的基类
 */
public class FatherFloor {
	private String link;
	private String text;
	private String image;
	private String keyTypeId = "";
	private String keyProductId = "";

	/**
	 * Keeps the typeID and productID of the link for getKeyTypeId and getKeyProductId.
	 */
	public void getIdMap(String url) {
		// Reads the url argument, not the link field; e.g. "x?typeID=7&productID=9" gives 7 and 9,
		// and a url without '?' gives empty strings for both.
		Map<String, String> idmap = Utils.findTypeIDorProductID(url);
		keyTypeId = idmap.get("typeID");
		keyProductId = idmap.get("productID");
	}

	public String getKeyTypeId() {
		return keyTypeId;
	}

	public String getKeyProductId() {
		return keyProductId;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
