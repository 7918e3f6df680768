/*
 * Holds the product category tree three levels deep: a top-level entry has an id, name, image URL
 * and a list of second-level entries, and each of those lists third-level entries with the same
 * three fields but no children. The level list adapter shows top-level names and the grid adapter
 * shows level-three names and images.
 */
package dravara.android.TempletShop.bean;

import java.util.List;

/**
 * 商品分类, three levels deep
 */
public class CategoryStock {
	private String siteProductTypeID;
	private String name;
	private String image;
	/**
	 * Null until set; nothing here swaps null for an empty list, so check before iterating.
	 */
	private List<Level2Bean> children;

	public String getSiteProductTypeID() {
		return siteProductTypeID;
	}

	public void setSiteProductTypeID(String siteProductTypeID) {
		this.siteProductTypeID = siteProductTypeID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<Level2Bean> getChildren() {
		return children;
	}

	public void setChildren(List<Level2Bean> children) {
		this.children = children;
	}

	/**
	 * Static, so a Level2Bean can be made without an enclosing CategoryStock.
	 */
	public static class Level2Bean {
		private String siteProductTypeID;
		private String name;
		private String image;
		/**
		 * Same null rule as the top level.
		 */
		private List<Level3Bean> children;

		public String getSiteProductTypeID() {
			return siteProductTypeID;
		}

		public void setSiteProductTypeID(String siteProductTypeID) {
			this.siteProductTypeID = siteProductTypeID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public List<Level3Bean> getChildren() {
			return children;
		}

		public void setChildren(List<Level3Bean> children) {
			this.children = children;
		}

		/**
		 * Leaf level: there is no children field.
		 */
		public static class Level3Bean {
			private String siteProductTypeID;
			private String name;
			private String image;

			public String getSiteProductTypeID() {
				return siteProductTypeID;
			}

			public void setSiteProductTypeID(String siteProductTypeID) {
				this.siteProductTypeID = siteProductTypeID;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getImage() {
				return image;
			}

			public void setImage(String image) {
				this.image = image;
			}
		}
	}
}
