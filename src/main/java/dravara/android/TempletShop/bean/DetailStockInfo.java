/*
 * Serializable data holder for one product's detail: names, prices, stock and sales counts,
 * supplier, favourite and discount flags. It also holds nested lists of images, SKU data and
 * related products, plus group-buy limits, end time and promotion entries. Every scalar is kept as
 * a String, and each field is reached only through its plain getter and setter with no parsing or
 * checks, so callers convert numbers, flags and times themselves.
 */
package dravara.android.TempletShop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape, and adding,
 * removing or retyping a field makes copies written earlier unreadable. Any elements present in
 * the five lists must also be Serializable, or writeObject throws NotSerializableException.
 */
public class DetailStockInfo implements Serializable  {
	
	/**
	 * Every field starts as null until its setter runs, so any getter can return null for data
	 * that was never set.
	 */
	private String fee;
	private String isFavorite;
	private String info;
	private String name;
	private String normalPrice;
	private String price;
	private String productID;
	private String sellNumber;
	private String siteProductTypeID;
	private String siteProductTypeName;
	private String stock;
	private String weekSellNumber;
	private String detailInfoURL;
	private String imageIcon;
	/**
	 * Seven String fields share one declaration, and each still has its own getter and setter;
	 * customJson is held as raw text and not parsed here.
	 */
	private String discountName,userDiscountMaxBuyNumber,priceOld,userDiscountFlag,customJson,maxPresentTypes,presentFlag;
	private String supplierID;
	private String supplierName;
	private String siteProductFlag;
	private String needBuyNumber;
	
	/**
	 * Lists are stored and returned by reference, so changing a returned list changes this object
	 * too.
	 */
	private List<AutoScrollViewImages> images;
	private List<SKUInfos> skuInfo;
	private List<SKU> skus;
	private List<RelativeProduct> relateProducts;
	
	//团购
	private String discountFlag;
	private String discountLogID;
	private String discountRate;
	private String discountTag;
	private String groupBuyTypeID;
	private String groupBuyPrice;
	/**
	 * maxBuyNumber and minBuyNumber are stored as given, with no ordering between them enforced
	 * here and no link to userDiscountMaxBuyNumber.
	 */
	private String maxBuyNumber;
	private String minBuyNumber;
	/**
	 * endTime and endTimeMills are separate strings; setting one leaves the other unchanged, so
	 * callers must keep them in step.
	 */
	private String endTime;
	private String endTimeMills;
	private List<PromotionInfoEntity> promotionInfo;
	
	public String getUserDiscountMaxBuyNumber() {
		return userDiscountMaxBuyNumber;
	}
	public void setUserDiscountMaxBuyNumber(String userDiscountMaxBuyNumber) {
		this.userDiscountMaxBuyNumber = userDiscountMaxBuyNumber;
	}
	public String getPriceOld() {
		return priceOld;
	}
	public void setPriceOld(String priceOld) {
		this.priceOld = priceOld;
	}
	public String getUserDiscountFlag() {
		return userDiscountFlag;
	}
	public void setUserDiscountFlag(String userDiscountFlag) {
		this.userDiscountFlag = userDiscountFlag;
	}
	public String getCustomJson() {
		return customJson;
	}
	public void setCustomJson(String customJson) {
		this.customJson = customJson;
	}
	public String getMaxPresentTypes() {
		return maxPresentTypes;
	}
	public void setMaxPresentTypes(String maxPresentTypes) {
		this.maxPresentTypes = maxPresentTypes;
	}
	public String getPresentFlag() {
		return presentFlag;
	}
	public void setPresentFlag(String presentFlag) {
		this.presentFlag = presentFlag;
	}
	public String getDiscountName() {
		return discountName;
	}
	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}
	public String getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}
	public List<RelativeProduct> getRelateProducts() {
		return relateProducts;
	}
	public void setRelateProducts(List<RelativeProduct> relateProducts) {
		this.relateProducts = relateProducts;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getImageIcon() {
		return imageIcon;
	}
	public void setImageIcon(String imageIcon) {
		this.imageIcon = imageIcon;
	}
	public String getDetailInfoURL() {
		return detailInfoURL;
	}
	public void setDetailInfoURL(String detailInfoURL) {
		this.detailInfoURL = detailInfoURL;
	}
	public List<AutoScrollViewImages> getImages() {
		return images;
	}
	public void setImages(List<AutoScrollViewImages> images) {
		this.images = images;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNormalPrice() {
		return normalPrice;
	}
	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}
	public String getPrice() {
		// price, normalPrice, priceOld and groupBuyPrice are held separately, and nothing here
		// picks which one applies.
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getSellNumber() {
		return sellNumber;
	}
	public void setSellNumber(String sellNumber) {
		this.sellNumber = sellNumber;
	}
	public String getSiteProductTypeID() {
		return siteProductTypeID;
	}
	public void setSiteProductTypeID(String siteProductTypeID) {
		this.siteProductTypeID = siteProductTypeID;
	}
	public String getSiteProductTypeName() {
		return siteProductTypeName;
	}
	public void setSiteProductTypeName(String siteProductTypeName) {
		this.siteProductTypeName = siteProductTypeName;
	}
	public List<SKUInfos> getSkuInfo() {
		return skuInfo;
	}
	public void setSkuInfo(List<SKUInfos> skuInfo) {
		this.skuInfo = skuInfo;
	}
	public List<SKU> getSkus() {
		return skus;
	}
	public void setSkus(List<SKU> skus) {
		this.skus = skus;
	}
	/**
	 * stock, sellNumber and weekSellNumber are text, so arithmetic on them needs parsing that
	 * handles null or non-numeric values.
	 */
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getWeekSellNumber() {
		return weekSellNumber;
	}
	public void setWeekSellNumber(String weekSellNumber) {
		this.weekSellNumber = weekSellNumber;
	}
	
	
	/**
	 * Each group-buy value is set on its own; setting discountFlag, for example, leaves
	 * discountRate and groupBuyPrice untouched.
	 */
	public void setDiscountFlag(String discountFlag) {
		this.discountFlag = discountFlag;
	}
	public void setDiscountLogID(String discountLogID) {
		this.discountLogID = discountLogID;
	}
	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}
	public void setDiscountTag(String discountTag) {
		this.discountTag = discountTag;
	}
	public void setGroupBuyTypeID(String groupBuyTypeID) {
		this.groupBuyTypeID = groupBuyTypeID;
	}
	public void setGroupBuyPrice(String groupBuyPrice) {
		this.groupBuyPrice = groupBuyPrice;
	}
	public void setMaxBuyNumber(String maxBuyNumber) {
		this.maxBuyNumber = maxBuyNumber;
	}
	public void setMinBuyNumber(String minBuyNumber) {
		this.minBuyNumber = minBuyNumber;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setEndTimeMills(String endTimeMills) {
		this.endTimeMills = endTimeMills;
	}
	public void setPromotionInfo(List<PromotionInfoEntity> promotionInfo) {
		this.promotionInfo = promotionInfo;
	}
	
	public String getDiscountFlag() {
		return discountFlag;
	}
	public String getDiscountLogID() {
		return discountLogID;
	}
	public String getDiscountRate() {
		return discountRate;
	}
	public String getDiscountTag() {
		return discountTag;
	}
	public String getGroupBuyTypeID() {
		return groupBuyTypeID;
	}
	public String getGroupBuyPrice() {
		return groupBuyPrice;
	}
	public String getMaxBuyNumber() {
		return maxBuyNumber;
	}
	public String getMinBuyNumber() {
		return minBuyNumber;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEndTimeMills() {
		return endTimeMills;
	}
	public List<PromotionInfoEntity> getPromotionInfo() {
		return promotionInfo;
	}
	public String getSupplierID() {
		return supplierID;
	}
	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}
	public String getSiteProductFlag() {
		return siteProductFlag;
	}
	public void setSiteProductFlag(String siteProductFlag) {
		this.siteProductFlag = siteProductFlag;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	/**
	 * needBuyNumber is kept as given, and nothing here relates it to stock or to the buy limits.
	 */
	public String getNeedBuyNumber() {
		return needBuyNumber;
	}
	public void setNeedBuyNumber(String needBuyNumber) {
		this.needBuyNumber = needBuyNumber;
	}
}
