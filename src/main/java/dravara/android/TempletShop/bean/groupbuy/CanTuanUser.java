/*
 * Holds one user who joined a group buy: nickname, pay time and image URL, all strings;
 * Serializable, so it fits in an Intent or Bundle extra.
 */
package dravara.android.TempletShop.bean.groupbuy;

import java.io.Serializable;

/**
 * 参团用户
 */
public class CanTuanUser implements Serializable {
	private String nick;
	private String payTime;
	private String mainImage;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}
}
