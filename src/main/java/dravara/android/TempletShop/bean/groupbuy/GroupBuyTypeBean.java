/*
 * Holds one group-buy activity type record as Strings: its id, name, add time, site and supplier
 * ids, and valid and deleted flags, each with a plain getter and setter.
 */
package dravara.android.TempletShop.bean.groupbuy;

import java.io.Serializable;

public class GroupBuyTypeBean implements Serializable {

    private String addTime;
    /**
     * Flags are text compared with equals; nothing here combines validFlag and deletedFlag to
     * decide whether a type may be used.
     */
    private String validFlag;
    private String fightGroupsActivityTypeID;
    private String name;
    private String siteID;
    private String deletedFlag;
    private String supplierID;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getFightGroupsActivityTypeID() {
        return fightGroupsActivityTypeID;
    }

    public void setFightGroupsActivityTypeID(String fightGroupsActivityTypeID) {
        this.fightGroupsActivityTypeID = fightGroupsActivityTypeID;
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

    public String getDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(String deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }
}
