/*
 * Holds one membership level as strings: ID, display name and rate, so the rate must be parsed
 * before any arithmetic.
 */
package dravara.android.TempletShop.bean;

/**
 * 会员等级
 */
public class UserLevel {
	private String userLevelID;
	private String levelName;
	private String rate;

	public String getUserLevelID() {
		return userLevelID;
	}

	public void setUserLevelID(String userLevelID) {
		this.userLevelID = userLevelID;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
