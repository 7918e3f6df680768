/*
 * Holds one customer-service contact: flag, name and number strings plus a checked state.
 */
package dravara.android.TempletShop.bean;

/**
 * 客服电话或QQ; flag "1" is a phone
 */
public class ServiceBean {
	private String flag;
	private String name;
	private String number;
	/**
	 * Starts false; only setChecked changes it.
	 */
	private boolean checked;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
