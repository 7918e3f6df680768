/*
 * Builds MainActivity in Robolectric and checks the home page and the categories page, once with a
 * ShopServer running and once with the network unreachable. MainActivity.mPager is static, so the
 * pager and its home WebView are read through the class after the activity is built. Only the
 * first test starts a server, which is why stopShop checks for null.
 */
package dravara.android.TempletShop.activity;

import static dravara.android.TempletShop.TestShop.find;
import static dravara.android.TempletShop.TestShop.id;
import static dravara.android.TempletShop.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import dravara.android.TempletShop.TestShop;
import shopserver.ShopServer;

/**
 * The start: MainActivity against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
	private ShopServer shop;

	@After
	public void stopShop() {
		// The unreachable test never starts a server, so shop can still be null here.
		if (shop != null) {
			shop.stop();
		}
	}

	@Test
	public void startsOnTheHomePageAndShowsTheCategoriesOnTheSecondWord() throws Exception {
		shop = TestShop.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// find looks up the WebView inside the pager. The home page is floor 0 under appFloor at
		// the server's base URL.
		WebView home = find(MainActivity.mPager, WebView.class);
		assertEquals(shop.baseUrl() + "appFloor/0.html", Shadows.shadowOf(home).getLastLoadedUrl());

		// Tapping tv2_main switches the pager to index 1, the categories page, which then loads
		// three level-one categories.
		activity.findViewById(id("tv2_main")).performClick();
		assertEquals(1, MainActivity.mPager.getCurrentItem());
		ListView levelOne = (ListView) activity.findViewById(id("levelone_category_fragment"));
		waitFor(() -> levelOne.getAdapter() != null && levelOne.getAdapter().getCount() == 3);
		assertEquals("手机数码", ((TextView) levelOne.getAdapter().getView(0, null, levelOne)).getText().toString());
	}

	@Test
	public void theSecondWordAsksForTheCategoriesAgainWhenNoneCame() throws Exception {
		TestShop.unreachable();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The loading dialog from startup must close once the failed request returns.
		Dialog first = ShadowDialog.getLatestDialog();
		waitFor(() -> !first.isShowing());

		// No categories arrived, so the second tap sends a new request with a new dialog, which
		// must also close after the failure.
		activity.findViewById(id("tv2_main")).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(first, again);
		assertTrue(again.isShowing());
		waitFor(() -> !again.isShowing());
	}
}
