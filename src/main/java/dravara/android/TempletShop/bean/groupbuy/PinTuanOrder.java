/*
 * Holds one open group-buy team order from the "pinOrders" array that GroupBuyStockEngine parses.
 * fastjson fills it through the setters by matching JSON keys to property names, so renaming a
 * property stops that key from being read. Implementing Serializable lets a list of these travel
 * inside a Bundle.
 */
package dravara.android.TempletShop.bean.groupbuy;

import java.io.Serializable;

/**
 * Description：拼团相关拼团订单信息
 */
public class PinTuanOrder implements Serializable{

    /*
    "teamerUserIDs": "5666,5665,6567", --团员userID
    "payTime": "2015-12-29 11:29:59",--创建时间
    "mainImage": --主图
    "nick": "***", --昵称
    "mobile": --联系电话
    "failTimeMills": "1587536999560",--未成团过期时间
    "teamerShopOrderID": "51-20160224154418783-38947",--团员店铺的订单id
    "teamerTotal": "6",--团员人数
    "userID": "5666", --用户ID
    "teamerCount": "6"--团员数目
     */

    private String teamerUserIDs;
    /**
     * Pay time is kept as the server's text and never parsed here.
     */
    private String payTime;
    private String mainImage;
    private String nick;
    private String mobile;
    /**
     * The sample value is epoch milliseconds held as text, so a caller must parse it to a long,
     * for example with Long.parseLong, before comparing it with System.currentTimeMillis().
     */
    private String failTimeMills;
    private String teamerShopOrderID;
    /**
     * The team size stays a string; compute with it only after converting it to a number.
     */
    private String teamerTotal;
    private String userID;
    private String teamerCount;
    /**
     * This key is not in the sample payload, so it stays false unless the JSON carries it or a
     * caller sets it.
     */
    private boolean avalible;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTeamerCount() {
        return teamerCount;
    }

    public void setTeamerCount(String teamerCount) {
        this.teamerCount = teamerCount;
    }

    public String getTeamerTotal() {
        return teamerTotal;
    }

    public void setTeamerTotal(String teamerTotal) {
        this.teamerTotal = teamerTotal;
    }

    public String getTeamerShopOrderID() {
        return teamerShopOrderID;
    }

    public void setTeamerShopOrderID(String teamerShopOrderID) {
        this.teamerShopOrderID = teamerShopOrderID;
    }

    public String getFailTimeMills() {
        return failTimeMills;
    }

    public void setFailTimeMills(String failTimeMills) {
        this.failTimeMills = failTimeMills;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * All member IDs arrive in one comma-separated string, such as "5666,5665,6567"; split on
     * commas to get them one by one.
     */
    public String getTeamerUserIDs() {
        return teamerUserIDs;
    }

    public void setTeamerUserIDs(String teamerUserIDs) {
        this.teamerUserIDs = teamerUserIDs;
    }

    public boolean isAvalible() {
        return avalible;
    }

    public void setAvalible(boolean avalible) {
        this.avalible = avalible;
    }
}
