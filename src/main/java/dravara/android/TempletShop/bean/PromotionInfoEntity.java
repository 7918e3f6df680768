package dravara.android.TempletShop.bean;

import java.io.Serializable;

/**
 * 商品详情的列表项 (DetailStockInfo)
 */
public class PromotionInfoEntity implements Serializable {
}
