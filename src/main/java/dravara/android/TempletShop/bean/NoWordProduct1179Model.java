package dravara.android.TempletShop.bean;

/**
 * 无文字商品楼层
 */
public class NoWordProduct1179Model extends FatherFloor {
}
