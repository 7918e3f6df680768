/*
 * Holds the product line of a group-buy order: name, chosen property text, price and main image
 * URL, all strings. Being Serializable, it can be passed in an Intent or Bundle extra.
 */
package dravara.android.TempletShop.bean.groupbuy;

import java.io.Serializable;

/**
 * 拼团订单的商品
 */
public class GroupBuyOrderInfoBean implements Serializable {
	private String name;
	private String propName;
	private String price;
	private String mainImage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}
}
