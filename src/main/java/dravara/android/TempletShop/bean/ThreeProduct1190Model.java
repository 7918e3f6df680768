package dravara.android.TempletShop.bean;

/**
 * 三列商品楼层
 */
public class ThreeProduct1190Model extends FatherFloor {
}
