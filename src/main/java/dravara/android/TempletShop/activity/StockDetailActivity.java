package dravara.android.TempletShop.activity;

import dravara.android.TempletShop.activity.base.PlainActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class StockDetailActivity extends PlainActivity {
	public static StockDetailActivity stockDetailActivity;
	/** 选中的客服电话或QQ (ServiceListAdapter) */
	public String SELECTPHONE = "", SELECTEDQQ = "";

	@Override
	protected void loadViewLayout() {
		// Points at the most recently created detail screen.
		stockDetailActivity = this;
	}
}
