/*
 * Holds the short form of one group-buy product as shown in a list: activity id, names and title,
 * the product's id and name, its main image link, counts and two prices. Every value is a String
 * that getters return unchanged and setters overwrite without checks, so an unset field stays
 * null.
 */
package dravara.android.TempletShop.bean.groupbuy;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the serial version the runtime
 * computes.
 */
public class GroupBuyStockListBean implements Serializable {

    private String fightGroupsActivityID;
    /**
     * This price and fightGroupsPrice are separate text values; as strings "100" sorts before
     * "99", so parse both before comparing.
     */
    private String price;
    private String fightGroupsActivityTypeName;
    /**
     * Counts are text; Integer.parseInt throws NumberFormatException on null or "".
     */
    private String viewCount;       //浏览人数
    private String sellNumber;
    private String mainImage;       //图片链接
    private String productID;
    private String fightGroupsActivityName;
    private String fightGroupsActivityTitle;
    private String name;
    private String fightGroupsPrice;    //拼团价

    public String getFightGroupsActivityID() {
        return fightGroupsActivityID;
    }

    public void setFightGroupsActivityID(String fightGroupsActivityID) {
        this.fightGroupsActivityID = fightGroupsActivityID;
    }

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

    public String getFightGroupsActivityTitle() {
        return fightGroupsActivityTitle;
    }

    public void setFightGroupsActivityTitle(String fightGroupsActivityTitle) {
        this.fightGroupsActivityTitle = fightGroupsActivityTitle;
    }

    public String getFightGroupsActivityName() {
        return fightGroupsActivityName;
    }

    public void setFightGroupsActivityName(String fightGroupsActivityName) {
        this.fightGroupsActivityName = fightGroupsActivityName;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getSellNumber() {
        return sellNumber;
    }

    public void setSellNumber(String sellNumber) {
        this.sellNumber = sellNumber;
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

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }
}
