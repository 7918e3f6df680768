/*
 * Holds a partner floor item: base floor fields plus price and info strings.
 */
package dravara.android.TempletShop.bean;

/**
 * 合作商品楼层
 */
public class PartnerProduct1200Model extends FatherFloor {
	private String price;
	private String info;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
