/*
 * Builds the main screen as a two-page ViewPager: page 0 is a WebView showing Hosturl plus
 * "appFloor/0.html", and page 1 is one CategoryFragment kept for the activity's life.
 * BaseActivity's onCreate order sets the static mainActivity and the layout first, then finds the
 * pager and the two bar words, then sets listeners and the adapter. Tapping the first word shows
 * page 0, and the second shows page 1 and notifies the category fragment. onResume reloads the
 * login state and the price flag from shared preferences.
 */
package dravara.android.TempletShop.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.City;
import dravara.android.TempletShop.fragment.CategoryFragment;
import dravara.android.TempletShop.interf.JumpWhereImpl;

/**
 * 主界面: page 0 the home page, page 1 the categories, with a bottom bar of two words.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Static handle set in loadViewLayout so IndexPageFragment can read indexPageUrl; it points at
	 * the most recently created MainActivity.
	 */
	public static MainActivity mainActivity;
	public static ViewPager mPager;
	/**
	 * Maps a page name to its pager index, "recommend" to 0 and "category" to 1, filled in
	 * processLogic.
	 */
	public Map<String, Integer> changeFragment = new HashMap<String, Integer>();
	public String indexPageUrl;
	public int cityResultCode = 1001;
	/** 定位: no location source is part of this app, so these keep their defaults. */
	public double latitude;
	public double longitude;
	public City lbsCity = new City();
	public boolean loginstate;
	public String priceToUnRegisterUserFlag;

	private TextView tv1, tv2;
	private CategoryFragment categoryFragment;

	public interface Tv2clickListener {
		void onTV2Clicked();
	}

	@Override
	protected void loadViewLayout() {
		mainActivity = this;
		setContentView(AppResource.getIntValue("layout", "activity_main"));
	}

	@Override
	protected void findViewById() {
		mPager = (ViewPager) findViewById(AppResource.getIntValue("id", "pager_main"));
		tv1 = (TextView) findViewById(AppResource.getIntValue("id", "tv1_main"));
		tv2 = (TextView) findViewById(AppResource.getIntValue("id", "tv2_main"));
	}

	@Override
	protected void setListener() {
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		indexPageUrl = Constants.Hosturl + "appFloor/0.html";
		changeFragment.put("recommend", 0);
		changeFragment.put("category", 1);
		// Created once so that getItem returns the same instance onClick later notifies.
		categoryFragment = new CategoryFragment();
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Page 0 gets a new IndexPageFragment on each call; FragmentPagerAdapter calls
				// getItem only when it holds no fragment for that position.
				return position == 0 ? new IndexPageFragment() : categoryFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	/**
	 * The login state and the site's price setting, read again whenever the app comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// false when no login state was saved.
		loginstate = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("loginstate", false);
		SharedPreferences appinfo = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		priceToUnRegisterUserFlag = appinfo.getString("priceToUnRegisterUserFlag", "");
	}

	@Override
	protected void showTargetPage() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResource.getIntValue("id", "tv1_main")) {
			// Passing false switches pages without the sliding animation.
			mPager.setCurrentItem(0, false);
		} else if (v.getId() == AppResource.getIntValue("id", "tv2_main")) {
			mPager.setCurrentItem(1, false);
			categoryFragment.onTV2Clicked();
		}
	}

	/**
	 * 首页: the home page in a WebView; tapped links go to JumpWhereImpl as an app floor.
	 */
	public static class IndexPageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			WebView webView = new WebView(getActivity());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link the page tries to open goes to JumpWhereImpl instead of loading
					// here; returning true stops the WebView from loading it itself.
					JumpWhereImpl.getInstance().newJump(getActivity(), url, "", true);
					return true;
				}
			});
			// Reads the URL through the static mainActivity, so MainActivity's processLogic must
			// have run before this view is built.
			webView.loadUrl(mainActivity.indexPageUrl);
			return webView;
		}
	}
}
