package dravara.android.TempletShop.activity.base;

import android.view.View;

/**
 * A screen of the larger app that this part only opens: its template methods are empty.
 */
public abstract class PlainActivity extends BaseActivity {

	/**
	 * Every template step and the click handler are empty, so a subclass opens as a blank screen
	 * that ignores clicks.
	 */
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
