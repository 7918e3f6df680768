/*
 * Holds a brand-sale floor item: base floor fields plus price and info strings.
 */
package dravara.android.TempletShop.bean;

/**
 * 品牌特卖楼层
 */
public class OnsaleProduct1196Model extends FatherFloor {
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
