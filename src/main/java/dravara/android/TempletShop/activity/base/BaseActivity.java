/*
 * Base for the app's screens. It stores the screen width in a static field, then calls the four
 * setup hooks in a fixed order, so subclasses can count on the layout existing before views are
 * found, and on the views existing before listeners and logic run.
 */
package dravara.android.TempletShop.activity.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import dravara.android.TempletShop.utils.Utils;

/**
 * 所有界面的基类: onCreate runs loadViewLayout, findViewById, setListener and processLogic.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	public static int screenWidth;
	/**
	 * Shared loading dialog that subclasses create and their callbacks dismiss.
	 */
	protected Dialog loadingdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = Utils.getScreen(this).widthPixels;
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected abstract void showTargetPage();
}
