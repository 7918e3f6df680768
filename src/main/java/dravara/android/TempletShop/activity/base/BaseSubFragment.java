/*
 * Base for sub-page fragments. onCreateView gets the view from loadViewLayout, passes it to
 * findViewById, then sets listeners and runs the logic before returning it, so every hook runs
 * again each time the fragment's view is rebuilt.
 */
package dravara.android.TempletShop.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子页面的基类: onCreateView runs loadViewLayout, findViewById, setListener and processLogic.
 */
public abstract class BaseSubFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = loadViewLayout(inflater, container);
		findViewById(view);
		setListener();
		processLogic();
		return view;
	}

	protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void findViewById(View view);

	protected abstract void setListener();

	protected abstract void processLogic();
}
