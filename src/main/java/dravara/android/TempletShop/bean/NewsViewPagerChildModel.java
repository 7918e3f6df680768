package dravara.android.TempletShop.bean;

/**
 * 轮播快讯
 */
public class NewsViewPagerChildModel extends FatherFloor {
}
