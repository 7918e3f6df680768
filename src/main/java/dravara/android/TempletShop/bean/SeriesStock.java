/*
 * Holds one product of a product list as plain string fields with getters and setters, covering
 * identity, prices, image, counts, tag, distance, info, supplier and a discount flag.
 */
package dravara.android.TempletShop.bean;

/**
 * 商品列表项
 */
public class SeriesStock {
	private String productID;
	private String name;
	/**
	 * Prices stay strings as received, so sorting or arithmetic must parse them first.
	 */
	private String price;
	private String priceOld;
	private String imageURL;
	/**
	 * Counts are strings as well: compared as text, "120" comes before "9".
	 */
	private String sellNumber;
	private String viewCount;
	private String tag;
	/**
	 * Distance is a string too; no unit is attached to it here.
	 */
	private String distance;
	private String info;
	private String supplierName;
	/**
	 * A flag held as a string; no value of it is read or tested here.
	 */
	private String userDiscountFlag;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceOld() {
		return priceOld;
	}

	public void setPriceOld(String priceOld) {
		this.priceOld = priceOld;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getSellNumber() {
		return sellNumber;
	}

	public void setSellNumber(String sellNumber) {
		this.sellNumber = sellNumber;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getUserDiscountFlag() {
		return userDiscountFlag;
	}

	public void setUserDiscountFlag(String userDiscountFlag) {
		this.userDiscountFlag = userDiscountFlag;
	}
}
