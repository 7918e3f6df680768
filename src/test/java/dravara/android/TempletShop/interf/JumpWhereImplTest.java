/*
 * Drives the shared JumpWhereImpl instance with links of the form link.html?type=...&keys=... from
 * a started MainActivity. Each test checks which activity starts and what Bundle comes back in
 * linkUrl and flag. For web types, newJump's last argument decides the outcome: true starts a web
 * screen, and false starts nothing and returns the link marked with fromApp=1. Other tests cover
 * login gates, pager switching, empty links, the type-product-web order of floor links and the
 * home WebView's handling of tapped links. setUp and tearDown start and stop the server and main
 * screen around each test.
 */
package dravara.android.TempletShop.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.activity.*;
import dravara.android.TempletShop.bean.WordProduct1177Model;
import shopserver.ShopServer;

/**
 * Configured links through JumpWhereImpl, as the home page, web pages and floors hand them on.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpWhereImplTest {
	private ShopServer shop;
	private MainActivity main;
	private final JumpWhereImpl jump = JumpWhereImpl.getInstance();

	@Before
	public void setUp() throws Exception {
		shop = TestShop.start();
		main = TestShop.startMain();
	}

	@After
	public void tearDown() {
		shop.stop();
	}

	/**
	 * Links point at the running server, so every test builds them after setUp.
	 */
	private String link(String type, String keys) {
		return shop.baseUrl() + "link.html?type=" + type + "&keys=" + keys;
	}

	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	private static void assertOpened(String label, Class<?> screen, Intent intent) {
		assertEquals(label, screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void loginGatedTypesOpenTheirScreenOrTheLogin() {
		// Each type paired with the screen it opens once a user is logged in.
		Object[][] cases = { { "getcoupon", GetCouponActivity.class }, { "shopcart", ShopCarActivity.class },
				{ "mine_userinfo", UserDetailActivity.class }, { "supplierApply", StoreManagerActivity.class },
				{ "myorder_all", OrderActivity.class }, { "downloadapp", DownAppActivity.class },
				{ "stock_collected", CollectActivity.class }, { "myaddress", AddressActivity.class },
				{ "useraccount", UserBalanceActivity.class }, { "userpoint", UserPointActivity.class },
				{ "myoffer", OffersActivity.class }, { "return_money_list", RefundActivity.class },
				{ "payment", PayMentListActivity.class }, { "return_goods_list", ReturnGoodsActivity.class },
				{ "mypayback", MyPayBackActivity.class }, { "mymessage", MessageActivity.class },
				{ "message_detail", MessageDetailActivity.class }, { "myteam", MyTeamActivity.class },
				{ "myqrcode", ShopQrcodeActivity.class }, { "nearbyshop", NearShopActivity.class },
				{ "sign", SignActivity.class }, { "changepassword", ChangePsdActivity.class },
				{ "redBag", RedBagActivity.class }, { "pintuandetail", PinTuanStockDetailActivity.class } };
		for (Object[] c : cases) {
			String type = (String) c[0];
			String url = link(type, "M1");
			// While logged out, every call returns the link unchanged and starts the login screen
			// with an empty fromtag. flag is true for every type except pintuandetail.
			Bundle out = jump.newJump(main, url, "", true);
			assertEquals(type, url, out.getString("linkUrl"));
			assertEquals(type, !"pintuandetail".equals(type), out.getBoolean("flag"));
			Intent login = next();
			assertOpened(type, ReadyLoginActivity.class, login);
			assertEquals(type, "", login.getStringExtra("fromtag"));
		}
		// After login the same links open their own screens. Some carry the keys onward: the order
		// title, the message id with position -1, and the group activity id.
		TestShop.login("U1");
		for (Object[] c : cases) {
			jump.newJump(main, link((String) c[0], "M1"), "", true);
			Intent intent = next();
			assertOpened((String) c[0], (Class<?>) c[1], intent);
			if ("myorder_all".equals(c[0])) {
				assertEquals("全部订单", intent.getStringExtra("title"));
			} else if ("message_detail".equals(c[0])) {
				assertEquals("M1", intent.getStringExtra("messageID"));
				assertEquals(-1, intent.getIntExtra("position", 0));
			} else if ("pintuandetail".equals(c[0])) {
				assertEquals("M1", intent.getStringExtra("fightGroupsActivityID"));
			}
		}
	}

	@Test
	public void openTypesCarryTheirKeysToTheirScreen() {
		// Series keys are comma separated: type, URL-encoded tag, brand id and discount log id. A
		// "0" in the type or discount position comes out as an empty extra.
		Intent series = open("series", "12,%E6%96%B0%E5%93%81,B1,0", StockSeriesActivity.class, true);
		assertEquals("12", series.getStringExtra("stockType"));
		assertEquals("新品", series.getStringExtra("tag"));
		assertEquals("B1", series.getStringExtra("brandID"));
		assertEquals("", series.getStringExtra("discountLogID"));
		assertEquals("", open("series", "0,0,0,7", StockSeriesActivity.class, true).getStringExtra("stockType"));
		assertEquals("星河", open("searchStock", "%E6%98%9F%E6%B2%B3", SearchActivity.class, true).getStringExtra("searchkey"));
		assertEquals("P01", open("product", "P01", StockDetailActivity.class, true).getStringExtra("productID"));
		// All three store index types open the same store screen with the keys as supplierID.
		for (String store : new String[] { "storeindex_1", "storeindex_2", "storeindex_3" }) {
			assertEquals("S1", open(store, "S1", StoreIndexActivity.class, true).getStringExtra("supplierID"));
		}
		open("allstorelist", "", MerChantActivity.class, true);
		// pintuanlist and ygproduct return flag false; ygproduct opens WebViewActivity with the
		// link unchanged.
		open("pintuanlist", "", GroupBuyStockListActivity.class, false);
		assertEquals(link("ygproduct", ""), open("ygproduct", "", WebViewActivity.class, false).getStringExtra("linkUrl"));
		// orderdetail returns flag false and starts nothing here.
		Bundle order = jump.newJump(main, link("orderdetail", "O1"), "", true);
		assertFalse(order.getBoolean("flag"));
		assertNull(next());
	}

	/**
	 * Calls newJump with its last argument false, checks the returned flag and the started screen,
	 * and returns the intent for its extras.
	 */
	private Intent open(String type, String keys, Class<?> screen, boolean flag) {
		Bundle out = jump.newJump(main, link(type, keys), "", false);
		assertEquals(type, flag, out.getBoolean("flag"));
		Intent intent = next();
		assertOpened(type, screen, intent);
		return intent;
	}

	@Test
	public void webTypesOpenAPageInsideAFloorAndHandBackTheMarkedLinkOutside() {
		TestShop.login("U1");
		String home = main.indexPageUrl;
		// Each row holds the type, the given link, the URL the opened screen must receive and the
		// screen. help goes to a page on Hosturl with siteID. community and singlePage are built
		// by replacing the path of the home page URL, and singlePage's relative path resolves
		// against it. lottery alone uses WebView2Activity, and the untyped page gets only
		// fromApp=1.
		String[][] cases = { // type, link, page opened inside a floor, screen
				{ "help", link("help", ""), Constants.Hosturl + "page/gwbHelpPageView.html?siteID=" + Constants.siteID, "WebViewActivity" },
				{ "community", link("community", ""), home.replace("appFloor/0.html", "community/index.html") + "?fromApp=1", "WebViewActivity" },
				{ "singlePage", "/page/about.html?type=singlePage", home.replace("/appFloor/0.html", "/page/about.html?type=singlePage") + "&fromApp=1", "WebViewActivity" },
				{ "lottery", link("lottery", ""), link("lottery", "") + "&fromApp=1", "WebView2Activity" },
				{ "unknown", shop.baseUrl() + "page/news.html", shop.baseUrl() + "page/news.html?fromApp=1", "WebViewActivity" } };
		for (String[] c : cases) {
			String url = c[1];
			Bundle inside = jump.newJump(main, url, "", true);
			Intent opened = next();
			assertEquals(c[0], "dravara.android.TempletShop.activity." + c[3], opened.getComponent().getClassName());
			assertEquals(c[0], c[2], opened.getStringExtra("linkUrl"));
			assertFalse(c[0], inside.getBoolean("flag"));

			// With false nothing starts. fromApp=1 is appended with "&" when the URL already has a
			// query, otherwise with "?", so page/news.html becomes page/news.html?fromApp=1.
			Bundle outside = jump.newJump(main, url, "", false);
			assertNull(c[0], next());
			assertFalse(c[0], outside.getBoolean("flag"));
			// lottery hands back the link as given; the others mark it as opened from the app
			String marked = url + (url.contains("?") ? "&" : "?") + "fromApp=1";
			assertEquals(c[0], "lottery".equals(c[0]) ? url : marked, outside.getString("linkUrl"));
		}
	}

	@Test
	public void categoryMineAndSkipesSwitchTheMainPagerWhereThePageExists() {
		// category switches the main pager to page 1; skipes switches back to page 0 and returns
		// flag true.
		jump.newJump(main, link("category", ""), "", true);
		assertEquals(1, MainActivity.mPager.getCurrentItem());
		Bundle skipes = jump.newJump(main, link("skipes", ""), "", true);
		assertEquals(0, MainActivity.mPager.getCurrentItem());
		assertTrue(skipes.getBoolean("flag"));

		// minepage goes to login while logged out. Once logged in it starts nothing and leaves the
		// pager on page 0.
		jump.newJump(main, link("minepage", ""), "", true);
		assertOpened("minepage", ReadyLoginActivity.class, next());
		TestShop.login("U1");
		jump.newJump(main, link("minepage", ""), "", true);
		assertNull(next());
		assertEquals(0, MainActivity.mPager.getCurrentItem());

		// Without the "recommend" entry in changeFragment, skipes opens the link in a web screen
		// instead and returns flag false.
		main.changeFragment.remove("recommend");
		Bundle web = jump.newJump(main, link("skipes", ""), "", true);
		assertFalse(web.getBoolean("flag"));
		assertEquals(link("skipes", ""), next().getStringExtra("linkUrl"));
	}

	@Test
	public void anEmptyLinkOnlyToasts() {
		// An empty link starts nothing, returns flag false and an empty linkUrl, and only toasts.
		Bundle out = jump.newJump(main, "", "", true);
		assertEquals("", out.getString("linkUrl"));
		assertFalse(out.getBoolean("flag"));
		assertEquals("未设置链接", ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}

	@Test
	public void floorLinksPreferTheTypeThenTheProductThenTheWeb() {
		WordProduct1177Model floor = new WordProduct1177Model();
		// Pass 0 uses the floor entry point jumpTo and pass 1 uses rightJump; both must give the
		// same result.
		for (int way = 0; way < 2; way++) {
			// typeID wins over productID and opens the series screen, productID alone opens the
			// detail screen, and a plain URL opens a web page.
			String[][] cases = { { "http://x/a.html?typeID=5&productID=P01", "StockSeriesActivity" },
					{ "http://x/a.html?productID=P01", "StockDetailActivity" }, { "http://x/a.html", "WebViewActivity" } };
			for (String[] c : cases) {
				if (way == 0) {
					jump.jumpTo(floor, main, c[0], "标题");
				} else {
					jump.rightJump(main, c[0], "标题");
				}
				Intent intent = next();
				assertEquals(c[0], "dravara.android.TempletShop.activity." + c[1], intent.getComponent().getClassName());
			}
			// A value that is not a URL starts nothing and toasts. Resetting the toasts makes the
			// next pass see only its own toast.
			if (way == 0) {
				jump.jumpTo(floor, main, "nolink", "");
			} else {
				jump.rightJump(main, "nolink", "");
			}
			assertNull(next());
			assertEquals("未设置有效链接", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	@Test
	public void aLinkTappedOnTheHomePageOpensAsAnAppFloor() throws Exception {
		String html;
		// Reads the home page HTML from the server so the test uses a community link that really
		// appears in it.
		try (InputStream in = new URL(main.indexPageUrl).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher community = Pattern.compile("href=\"([^\"]*type=community[^\"]*)\"").matcher(html);
		assertTrue(community.find());
		// Finds the home WebView inside the pager. Its client must consume the link (return true)
		// and open the community page built from the home page URL.
		WebView home = TestShop.find(MainActivity.mPager, WebView.class);
		assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, community.group(1)));
		assertEquals(main.indexPageUrl.replace("appFloor/0.html", "community/index.html") + "?fromApp=1",
				next().getStringExtra("linkUrl"));
		// the WebView hands on the single page's site path as a full address
		String single = shop.baseUrl() + "page/about.html?type=singlePage";
		// The address already has a query, so fromApp=1 joins it with "&".
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, single);
		assertEquals(single + "&fromApp=1", next().getStringExtra("linkUrl"));
	}
}
