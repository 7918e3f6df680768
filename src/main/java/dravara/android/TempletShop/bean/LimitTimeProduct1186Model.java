/*
 * Holds a limited-time floor item: the base floor link, text and image plus price and normalPrice
 * strings.
 */
package dravara.android.TempletShop.bean;

/**
 * 限时商品楼层
 */
public class LimitTimeProduct1186Model extends FatherFloor {
	private String price;
	private String normalPrice;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}
}
