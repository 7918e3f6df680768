package dravara.android.TempletShop.activity;

import android.view.View;

import dravara.android.TempletShop.activity.base.BaseActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class RegisterActivity extends BaseActivity {
	private static RegisterActivity instance;
	/** 已同意注册协议 */
	boolean protocolAgreed;

	public static RegisterActivity getInstance() {
		return instance;
	}

	public void agreeProtocol() {
		protocolAgreed = true;
	}

	@Override
	protected void loadViewLayout() {
		instance = this;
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
