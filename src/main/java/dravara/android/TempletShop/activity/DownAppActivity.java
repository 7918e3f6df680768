package dravara.android.TempletShop.activity;

import android.view.View;

import dravara.android.TempletShop.activity.base.BaseActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class DownAppActivity extends BaseActivity {
	@Override
	protected void loadViewLayout() {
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
