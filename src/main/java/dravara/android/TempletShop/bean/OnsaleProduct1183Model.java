/*
 * Holds an on-sale floor item: the base floor fields plus image_width and image_height, kept as
 * strings, so any numeric use needs parsing.
 */
package dravara.android.TempletShop.bean;

/**
 * 活动商品楼层
 */
public class OnsaleProduct1183Model extends FatherFloor {
	private String image_width;
	private String image_height;

	public String getImage_width() {
		return image_width;
	}

	public void setImage_width(String image_width) {
		this.image_width = image_width;
	}

	public String getImage_height() {
		return image_height;
	}

	public void setImage_height(String image_height) {
		this.image_height = image_height;
	}
}
