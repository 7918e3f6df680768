package dravara.android.TempletShop.activity;

import dravara.android.TempletShop.activity.base.PlainActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class RegisterActivity extends PlainActivity {
	private static RegisterActivity instance;
	/** 已同意注册协议 */
	boolean protocolAgreed;

	public static RegisterActivity getInstance() {
		return instance;
	}

	/**
	 * Lets another screen mark the protocol as agreed, through getInstance.
	 */
	public void agreeProtocol() {
		protocolAgreed = true;
	}

	@Override
	protected void loadViewLayout() {
		// getInstance returns null until this screen has been created.
		instance = this;
	}
}
