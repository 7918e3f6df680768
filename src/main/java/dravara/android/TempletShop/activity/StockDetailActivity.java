package dravara.android.TempletShop.activity;

import android.view.View;

import dravara.android.TempletShop.activity.base.BaseActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class StockDetailActivity extends BaseActivity {
	public static StockDetailActivity stockDetailActivity;
	/** 选中的客服电话或QQ (ServiceListAdapter) */
	public String SELECTPHONE = "", SELECTEDQQ = "";

	@Override
	protected void loadViewLayout() {
		stockDetailActivity = this;
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
	}
}
