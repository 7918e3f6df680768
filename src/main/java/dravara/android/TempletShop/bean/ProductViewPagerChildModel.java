package dravara.android.TempletShop.bean;

/**
 * 轮播商品
 */
public class ProductViewPagerChildModel extends FatherFloor {
}
