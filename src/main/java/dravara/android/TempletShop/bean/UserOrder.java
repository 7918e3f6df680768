/*
 * Holds one order summary as strings: ID, time, order, refund and return statuses, item count,
 * total price and an image URL. Being Serializable, it can be placed in an Intent or Bundle extra.
 */
package dravara.android.TempletShop.bean;

import java.io.Serializable;

/**
 * 订单
 */
public class UserOrder implements Serializable {
	private String shopOrderID;
	private String orderTime;
	/**
	 * Order, refund and return states are separate fields, so one order can carry all three; their
	 * codes are not interpreted here.
	 */
	private String status;
	private String refundStatus;
	private String returnGoodsStatus;
	/**
	 * Count and total stay strings as received; parse them before adding up.
	 */
	private String itemCount;
	private String totalPrice;
	private String imageURL;

	public String getShopOrderID() {
		return shopOrderID;
	}

	public void setShopOrderID(String shopOrderID) {
		this.shopOrderID = shopOrderID;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getReturnGoodsStatus() {
		return returnGoodsStatus;
	}

	public void setReturnGoodsStatus(String returnGoodsStatus) {
		this.returnGoodsStatus = returnGoodsStatus;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
