/*
 * Holds the full detail of one product in a group-buy activity as plain values. Nested static
 * classes cover its images, SKU property definitions and their values, concrete SKUs, related
 * products and two service-contact lists. Every scalar is kept as a String, including prices,
 * counts and flags, so callers must parse or compare them themselves. Setters store what they are
 * given without checks, and nothing in the class relates one field to another. List fields are
 * stored and returned by reference, so changing a list obtained from a getter also changes the
 * bean.
 */
package dravara.android.TempletShop.bean.groupbuy;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize.
 */
public class GroupBuyStockDetailBean implements Serializable {

    /**
     * No field has a default value, so every scalar stays null until its setter runs, and readers
     * must expect null as well as an empty string.
     */
    private String num;
    private String productID;
    private String imageIcon;
    /**
     * All prices here are text: price, priceOld, normalPrice, appDiscountPrice, groupBuyPrice,
     * deliveryPrice and fightGroupsPrice. Comparing them as strings orders them wrongly;
     * "19.90".compareTo("9.90") is negative because '1' sorts before '9'. Parse them to a number
     * such as BigDecimal before comparing or doing arithmetic.
     */
    private String price;
    /**
     * Nothing here requires priceOld to be at least price, so a view that shows a markdown must
     * parse and compare both itself.
     */
    private String priceOld;    //原价
    private String name;
    private String changeScore;
    private String tag;
    private String brandName;
    private String siteProductTypeID;
    private String siteProductTypeName;
    /**
     * Kept as text with no stated scale; the class does no arithmetic with it.
     */
    private String discountRate;
    private String viewCount;
    private String countComm;
    /**
     * URLs here and in webProductURL are stored exactly as given; nothing resolves relative paths
     * or checks their form.
     */
    private String detailInfoURL;
    private String status;
    /**
     * Stock for the product as a whole. Each SkusBean has its own stock, and the bean neither sums
     * nor checks them, so two SKUs with "3" and "4" can sit under a product stock of "0".
     */
    private String stock;
    /**
     * This field, like virtualFlag, checkFlag, presentFlag, openNextFlag, siteProductFlag and
     * payFeeFlag, is a string. Tests on it must use equals rather than ==, and a null flag must be
     * handled before calling equals on it.
     */
    private String discountFlag;
    private String discountTag;
    private String discountLogID;
    private String fee;
    private String supplierID;
    private String supplierName;
    private String virtualFlag;
    /**
     * A nested object rather than text; it is null when unset, so callers must check it before
     * reaching its lists.
     */
    private PhoneServiceNumBean phoneServiceNum;
    private QqServiceNumBean qqServiceNum;
    private String checkFlag;
    private String appDiscountPrice;
    private String presentFlag;
    /**
     * This count and weekSellNumber are both text and are not linked by any code here.
     * Integer.parseInt throws NumberFormatException on null or "", so guard before parsing.
     */
    private String sellNumber;
    private String maxPresentTypes;
    private String weekSellNumber;
    /**
     * Held as a String, not a boolean; Boolean.parseBoolean gives false for null and for any text
     * other than "true" in any case.
     */
    private String isFavorite;
    private String isPromotionProduct;
    private String fightGroupsActivityID;
    private String groupBuyPrice;   //团购价
    private String normalPrice;
    private String deliveryPrice;
    private String fightGroupsPrice;    //拼团价
    private String openNextFlag;
    private String countConsultation;
    /**
     * Integer.parseInt throws NumberFormatException on null, on "" and on a decimal such as "1.5",
     * so check the text before turning it into a length of time.
     */
    private String duringHours; //持续时间
    private String needBuyNumber;   //参团人数
    private String fightGroupsActivityTitle;
    private String fightGroupsActivityName;
    private String fightGroupsActivityTypeID;
    private String fightGroupsActivityTypeName;
    private String siteProductFlag;
    private String info;
    private String webProductURL;
    private String payFeeFlag;
    /**
     * The element type is left open, so elements come back only as Object and need a cast; the
     * setter accepts a list of any element type.
     */
    private List<?> productServiceTags;
    /**
     * Each ImagesBean carries its own productID and mainFlag; nothing checks that they match this
     * bean's productID or that only one image is marked main.
     */
    private List<ImagesBean> images;
    /**
     * The nested bean classes implement Serializable too, so the whole bean serializes with its
     * lists filled.
     */
    private List<SkuInfoBean> skuInfo;
    /**
     * One entry per variant, in whatever order the setter received; no code here picks a default
     * SKU from defaultFlag.
     */
    private List<SkusBean> skus;
    /**
     * Related items are held as short records with their own price and URL, not as full detail
     * beans.
     */
    private List<RelateProductsBean> relateProducts;
    /**
     * Open element type like productServiceTags; elements read back as Object.
     */
    private List<?> productDetailForWx;

    /**
     * Getters return the field itself, so a null field comes back as null and no fallback price is
     * substituted.
     */
    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    /**
     * Setters assign without trimming or validation; passing "" stores an empty string, which
     * stays distinct from null.
     */
    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public String getCountConsultation() {
        return countConsultation;
    }

    public void setCountConsultation(String countConsultation) {
        this.countConsultation = countConsultation;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getDuringHours() {
        return duringHours;
    }

    public void setDuringHours(String duringHours) {
        this.duringHours = duringHours;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSiteProductFlag() {
        return siteProductFlag;
    }

    public void setSiteProductFlag(String siteProductFlag) {
        this.siteProductFlag = siteProductFlag;
    }

    public String getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getFightGroupsActivityName() {
        return fightGroupsActivityName;
    }

    public void setFightGroupsActivityName(String fightGroupsActivityName) {
        this.fightGroupsActivityName = fightGroupsActivityName;
    }

    public String getNeedBuyNumber() {
        return needBuyNumber;
    }

    public void setNeedBuyNumber(String needBuyNumber) {
        this.needBuyNumber = needBuyNumber;
    }

    public String getOpenNextFlag() {
        return openNextFlag;
    }

    public void setOpenNextFlag(String openNextFlag) {
        this.openNextFlag = openNextFlag;
    }

    public String getMaxPresentTypes() {
        return maxPresentTypes;
    }

    public void setMaxPresentTypes(String maxPresentTypes) {
        this.maxPresentTypes = maxPresentTypes;
    }

    public String getWebProductURL() {
        return webProductURL;
    }

    public void setWebProductURL(String webProductURL) {
        this.webProductURL = webProductURL;
    }

    public String getFightGroupsActivityTitle() {
        return fightGroupsActivityTitle;
    }

    public void setFightGroupsActivityTitle(String fightGroupsActivityTitle) {
        this.fightGroupsActivityTitle = fightGroupsActivityTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getDetailInfoURL() {
        return detailInfoURL;
    }

    public void setDetailInfoURL(String detailInfoURL) {
        this.detailInfoURL = detailInfoURL;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVirtualFlag() {
        return virtualFlag;
    }

    public void setVirtualFlag(String virtualFlag) {
        this.virtualFlag = virtualFlag;
    }

    public String getChangeScore() {
        return changeScore;
    }

    public void setChangeScore(String changeScore) {
        this.changeScore = changeScore;
    }

    public String getPayFeeFlag() {
        return payFeeFlag;
    }

    public void setPayFeeFlag(String payFeeFlag) {
        this.payFeeFlag = payFeeFlag;
    }

    public String getSiteProductTypeID() {
        return siteProductTypeID;
    }

    public void setSiteProductTypeID(String siteProductTypeID) {
        this.siteProductTypeID = siteProductTypeID;
    }

    public PhoneServiceNumBean getPhoneServiceNum() {
        return phoneServiceNum;
    }

    public void setPhoneServiceNum(PhoneServiceNumBean phoneServiceNum) {
        this.phoneServiceNum = phoneServiceNum;
    }

    public String getSiteProductTypeName() {
        return siteProductTypeName;
    }

    public void setSiteProductTypeName(String siteProductTypeName) {
        this.siteProductTypeName = siteProductTypeName;
    }

    public QqServiceNumBean getQqServiceNum() {
        return qqServiceNum;
    }

    public void setQqServiceNum(QqServiceNumBean qqServiceNum) {
        this.qqServiceNum = qqServiceNum;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPresentFlag() {
        return presentFlag;
    }

    public void setPresentFlag(String presentFlag) {
        this.presentFlag = presentFlag;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public String getFightGroupsActivityTypeID() {
        return fightGroupsActivityTypeID;
    }

    public void setFightGroupsActivityTypeID(String fightGroupsActivityTypeID) {
        this.fightGroupsActivityTypeID = fightGroupsActivityTypeID;
    }

    public String getWeekSellNumber() {
        return weekSellNumber;
    }

    public void setWeekSellNumber(String weekSellNumber) {
        this.weekSellNumber = weekSellNumber;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getIsPromotionProduct() {
        return isPromotionProduct;
    }

    public void setIsPromotionProduct(String isPromotionProduct) {
        this.isPromotionProduct = isPromotionProduct;
    }

    public String getFightGroupsActivityID() {
        return fightGroupsActivityID;
    }

    public void setFightGroupsActivityID(String fightGroupsActivityID) {
        this.fightGroupsActivityID = fightGroupsActivityID;
    }

    public String getAppDiscountPrice() {
        return appDiscountPrice;
    }

    public void setAppDiscountPrice(String appDiscountPrice) {
        this.appDiscountPrice = appDiscountPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCountComm() {
        return countComm;
    }

    public void setCountComm(String countComm) {
        this.countComm = countComm;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    public String getFightGroupsActivityTypeName() {
        return fightGroupsActivityTypeName;
    }

    public void setFightGroupsActivityTypeName(String fightGroupsActivityTypeName) {
        this.fightGroupsActivityTypeName = fightGroupsActivityTypeName;
    }

    public String getFightGroupsPrice() {
        return fightGroupsPrice;
    }

    public void setFightGroupsPrice(String fightGroupsPrice) {
        this.fightGroupsPrice = fightGroupsPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getPriceOld() {
        return priceOld;
    }

    public void setPriceOld(String priceOld) {
        this.priceOld = priceOld;
    }

    public String getDiscountLogID() {
        return discountLogID;
    }

    public void setDiscountLogID(String discountLogID) {
        this.discountLogID = discountLogID;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getSellNumber() {
        return sellNumber;
    }

    public void setSellNumber(String sellNumber) {
        this.sellNumber = sellNumber;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean's images and anything else holding that list.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list by reference, so a later change made through the caller's handle
     * shows up here too.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<?> getProductServiceTags() {
        return productServiceTags;
    }

    public void setProductServiceTags(List<?> productServiceTags) {
        this.productServiceTags = productServiceTags;
    }

    public List<SkuInfoBean> getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(List<SkuInfoBean> skuInfo) {
        this.skuInfo = skuInfo;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public List<RelateProductsBean> getRelateProducts() {
        return relateProducts;
    }

    public void setRelateProducts(List<RelateProductsBean> relateProducts) {
        this.relateProducts = relateProducts;
    }

    public List<?> getProductDetailForWx() {
        return productDetailForWx;
    }

    public void setProductDetailForWx(List<?> productDetailForWx) {
        this.productDetailForWx = productDetailForWx;
    }

    /**
     * One image record of the product; image and imageUrl are separate fields, and nothing here
     * chooses between them.
     */
    public static class ImagesBean implements Serializable {

        /**
         * Text, so sorting images by it as strings puts "10" before "9"; parse it to an int to
         * order them numerically.
         */
        private String sortIndex;
        private String productImageID;
        private String mainFlag;
        private String productID;
        private String siteID;
        private String imageUrl;
        private String image;
        /**
         * Stored as raw text with no parsing or format check.
         */
        private String addTime;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getProductImageID() {
            return productImageID;
        }

        public void setProductImageID(String productImageID) {
            this.productImageID = productImageID;
        }

        public String getMainFlag() {
            return mainFlag;
        }

        public void setMainFlag(String mainFlag) {
            this.mainFlag = mainFlag;
        }

        public String getSiteID() {
            return siteID;
        }

        public void setSiteID(String siteID) {
            this.siteID = siteID;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Describes one SKU property and lists its allowed values in valuesOfSkuProp. The skuPropID
     * here and the one in each value object are independent fields that nothing keeps equal.
     */
    public static class SkuInfoBean implements Serializable {

        private String sortIndex;
        private String name;
        private String siteID;
        private String allowImageFlag;
        private String validFlag;
        private String skuPropID;
        /**
         * Null until set, so iterate only after a null check.
         */
        private List<ValuesOfSkuPropBean> valuesOfSkuProp;

        public String getAllowImageFlag() {
            return allowImageFlag;
        }

        public void setAllowImageFlag(String allowImageFlag) {
            this.allowImageFlag = allowImageFlag;
        }

        public String getValidFlag() {
            return validFlag;
        }

        public void setValidFlag(String validFlag) {
            this.validFlag = validFlag;
        }

        public String getSkuPropID() {
            return skuPropID;
        }

        public void setSkuPropID(String skuPropID) {
            this.skuPropID = skuPropID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSiteID() {
            return siteID;
        }

        public void setSiteID(String siteID) {
            this.siteID = siteID;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }

        public List<ValuesOfSkuPropBean> getValuesOfSkuProp() {
            return valuesOfSkuProp;
        }

        public void setValuesOfSkuProp(List<ValuesOfSkuPropBean> valuesOfSkuProp) {
            this.valuesOfSkuProp = valuesOfSkuProp;
        }

        /**
         * One selectable value of a property, with its own validFlag and optional image URL; this
         * class never consults the parent's allowImageFlag.
         */
        public static class ValuesOfSkuPropBean implements Serializable {

            private String sortIndex;
            private String skuPropID;
            private String skuPropValueID;
            private String skuPropValueImgURL;
            private String validFlag;
            private String name;

            public String getSkuPropValueID() {
                return skuPropValueID;
            }

            public void setSkuPropValueID(String skuPropValueID) {
                this.skuPropValueID = skuPropValueID;
            }

            public String getValidFlag() {
                return validFlag;
            }

            public void setValidFlag(String validFlag) {
                this.validFlag = validFlag;
            }

            public String getSkuPropID() {
                return skuPropID;
            }

            public void setSkuPropID(String skuPropID) {
                this.skuPropID = skuPropID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSkuPropValueImgURL() {
                return skuPropValueImgURL;
            }

            public void setSkuPropValueImgURL(String skuPropValueImgURL) {
                this.skuPropValueImgURL = skuPropValueImgURL;
            }

            public String getSortIndex() {
                return sortIndex;
            }

            public void setSortIndex(String sortIndex) {
                this.sortIndex = sortIndex;
            }
        }
    }

    /**
     * A concrete variant with its own prices and stock, kept separate from the outer bean's fields
     * of the same names.
     */
    public static class SkusBean implements Serializable {

        private String barCode;
        /**
         * Per-variant stock as text. A total over variants, such as "3" and "4" giving 7, needs
         * both parsed first; joining the strings would give "34".
         */
        private String stock;
        private String skuName;
        private String skuID;
        /**
         * Nothing ensures that exactly one SKU in a list carries this flag, so a chooser must
         * handle none or several.
         */
        private String defaultFlag;
        /**
         * A single string, not a list of property values; nothing here parses it.
         */
        private String props;
        private String siteID;
        private String productID;
        private String price;
        private String priceOld;
        private String normalPrice;
        private String validFlag;
        /**
         * Another price held as text, so it must be parsed like the others before it is compared
         * with price or priceOld.
         */
        private String settlementPrice;

        public String getSkuID() {
            return skuID;
        }

        public void setSkuID(String skuID) {
            this.skuID = skuID;
        }

        public String getPriceOld() {
            return priceOld;
        }

        public void setPriceOld(String priceOld) {
            this.priceOld = priceOld;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getDefaultFlag() {
            return defaultFlag;
        }

        public void setDefaultFlag(String defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public String getSiteID() {
            return siteID;
        }

        public void setSiteID(String siteID) {
            this.siteID = siteID;
        }

        public String getNormalPrice() {
            return normalPrice;
        }

        public void setNormalPrice(String normalPrice) {
            this.normalPrice = normalPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSettlementPrice() {
            return settlementPrice;
        }

        public void setSettlementPrice(String settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public String getProps() {
            return props;
        }

        public void setProps(String props) {
            this.props = props;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getValidFlag() {
            return validFlag;
        }

        public void setValidFlag(String validFlag) {
            this.validFlag = validFlag;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }

    /**
     * A related product in short form, with its own productID, prices and detail URL.
     */
    public static class RelateProductsBean implements Serializable {

        private String productRelateID;
        private String name;
        private String detailInfoURL;
        private String normalPrice;
        private String price;
        private String productID;
        /**
         * The capitalisation differs from ImagesBean's imageUrl, so code moving values between the
         * two must name each field explicitly.
         */
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getProductRelateID() {
            return productRelateID;
        }

        public void setProductRelateID(String productRelateID) {
            this.productRelateID = productRelateID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetailInfoURL() {
            return detailInfoURL;
        }

        public void setDetailInfoURL(String detailInfoURL) {
            this.detailInfoURL = detailInfoURL;
        }

        public String getNormalPrice() {
            return normalPrice;
        }

        public void setNormalPrice(String normalPrice) {
            this.normalPrice = normalPrice;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Holds names and phone numbers as two parallel lists whose lengths nothing ties together.
     * Pairing names.get(i) with phoneNums.get(i) needs a bounds check on both; with 2 names and 1
     * number, i = 1 throws IndexOutOfBoundsException.
     */
    public static class PhoneServiceNumBean implements Serializable {
        private List<String> names;
        private List<String> phoneNums;

        /**
         * Returns the stored list or null; no empty list is substituted.
         */
        public List<String> getNames() {
            return names;
        }

        public void setNames(List<String> names) {
            this.names = names;
        }

        public List<String> getPhoneNums() {
            return phoneNums;
        }

        public void setPhoneNums(List<String> phoneNums) {
            this.phoneNums = phoneNums;
        }
    }

    /**
     * Same two-list shape as PhoneServiceNumBean, with qqNums in place of phoneNums, so the same
     * length check applies when pairing by index.
     */
    public static class QqServiceNumBean implements Serializable {
        private List<String> names;
        private List<String> qqNums;

        public List<String> getQqNums() {
            return qqNums;
        }

        /**
         * Stores the given list by reference, like every other list setter here.
         */
        public void setQqNums(List<String> qqNums) {
            this.qqNums = qqNums;
        }

        public List<String> getNames() {
            return names;
        }

        public void setNames(List<String> names) {
            this.names = names;
        }
    }
}
