/*
 * Tests WebViewActivity and WebView2Activity. WebViewActivity loads a linkUrl and routes tapped
 * links. WebView2Activity asks the server for a time, then loads the link signed for the logged-in
 * user. setUp starts a ShopServer and MainActivity. open passes the link, a title and the protocol
 * flag as extras. share plays the page title arriving and a tap on the share button, then returns
 * the send intent inside the chooser.
 */
package dravara.android.TempletShop.activity;

import static dravara.android.TempletShop.TestShop.id;
import static dravara.android.TempletShop.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.utils.MD5;
import shopserver.ShopServer;

/**
 * The web page screens WebViewActivity and WebView2Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private ShopServer shop;
	private final String privateKey = Constants.privateKey;

	@Before
	public void setUp() throws Exception {
		shop = TestShop.start();
		TestShop.startMain();
	}

	@After
	public void tearDown() {
		Constants.privateKey = privateKey;
		shop.stop();
	}

	private <T extends Activity> T open(Class<T> screen, String linkUrl, boolean protocol) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("linkUrl", linkUrl);
		intent.putExtra("titlename", "");
		intent.putExtra("protocol", protocol);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static WebView web(Activity screen) {
		return (WebView) screen.findViewById(id("webview"));
	}

	/** The title the page gives, then the share button, as a user would. */
	private static Intent share(Activity screen) {
		// Calls the chrome client's title callback directly, as a page load would. This sets the
		// title bar text that sharing then uses as the subject.
		shadowOf(web(screen)).getWebChromeClient().onReceivedTitle(web(screen), "新闻");
		assertEquals("新闻", ((TextView) screen.findViewById(id("titlename_webview"))).getText().toString());
		screen.findViewById(id("web_share")).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void webViewLoadsTheLinkAndRoutesTappedLinks() {
		String page = shop.baseUrl() + "page/news.html";
		WebViewActivity screen = open(WebViewActivity.class, page, false);
		WebView web = web(screen);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// Without openShareLinkFlag set to "1", the share button stays INVISIBLE.
		assertEquals(View.INVISIBLE, screen.findViewById(id("web_share")).getVisibility());

		// A product-type app link is intercepted and opens the product screen with its keys as
		// productID.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop.baseUrl() + "link.html?type=product&keys=P01"));
		assertEquals("P01", shadowOf(screen).getNextStartedActivity().getStringExtra("productID"));
		// A plain page is reloaded in the same WebView with fromApp=1 appended to it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop.baseUrl() + "page/more.html"));
		assertEquals(shop.baseUrl() + "page/more.html?fromApp=1", shadowOf(web).getLastLoadedUrl());
		// help while logged out opens the login and loads nothing behind it
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop.baseUrl() + "link.html?type=help&keys="));
		assertEquals(ReadyLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(shop.baseUrl() + "page/more.html?fromApp=1", shadowOf(web).getLastLoadedUrl());

		screen.findViewById(id("back")).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void webViewSharesThePageTitleWithTheLinkWhenTheSiteAllows() {
		// The setting is changed before the screen opens; the first test shows the button stays
		// hidden without it.
		TestShop.setting("openShareLinkFlag", "1");
		String page = shop.baseUrl() + "page/news.html";
		WebViewActivity screen = open(WebViewActivity.class, page, false);
		assertEquals(View.VISIBLE, screen.findViewById(id("web_share")).getVisibility());
		Intent send = share(screen);
		assertEquals("新闻", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(page));
	}

	@Test
	public void agreeingToTheProtocolTellsTheRegisterScreenAndCloses() {
		// The register screen is built first. The agree button sets that screen's protocolAgreed
		// and finishes the web screen. Without the protocol extra the button is GONE.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		WebViewActivity plain = open(WebViewActivity.class, shop.baseUrl() + "page/protocol.html", false);
		assertEquals(View.GONE, plain.findViewById(id("agree_btn")).getVisibility());
		WebViewActivity screen = open(WebViewActivity.class, shop.baseUrl() + "page/protocol.html", true);
		screen.findViewById(id("agree_btn")).performClick();
		assertTrue(register.protocolAgreed);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void webView2SignsTheLinkWithTheServerTimeAndSameHostLinksOnly() {
		TestShop.login("U1");
		String link = shop.baseUrl() + "lottery.html?type=lottery&fromApp=1";
		WebView2Activity screen = open(WebView2Activity.class, link, false);
		WebView web = web(screen);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String loaded = shadowOf(web).getLastLoadedUrl();
		// The timestamp comes from the server, so it is read back out of the loaded URL. The rest
		// must equal the link plus userID and the uppercase MD5 of timestamp, user ID and private
		// key joined; for example, timestamp 1000 is hashed as the bytes of "1000U1" followed by
		// the key.
		String timestamp = loaded.replaceAll(".*&timestamp=(\\d+)&.*", "$1");
		assertEquals(link + "&timestamp=" + timestamp + "&userID=U1&sign="
				+ MD5.getMessageDigest((timestamp + "U1" + Constants.privateKey).getBytes()).toUpperCase(), loaded);

		String other = "http://other.example/page.html?x=1";
		// A link to another host returns false, so the WebView handles it itself and the last
		// loaded URL stays the signed one.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
		assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
		String same = shop.baseUrl() + "page/prize.html?x=1";
		// A same-host link gets the signed tail of the first load appended.
		// loaded.substring(link.length()) starts at "&timestamp", so it continues the link's own
		// query.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, same));
		assertEquals(same + loaded.substring(link.length()), shadowOf(web).getLastLoadedUrl());
		String noQuery = shop.baseUrl() + "game/rules.html";
		// A same-host link with no query gets "?" and that tail without its leading "&".
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, noQuery);
		assertEquals(noQuery + "?" + loaded.substring(link.length() + 1), shadowOf(web).getLastLoadedUrl());

		TestShop.setting("openShareLinkFlag", "1");
		WebView2Activity sharing = open(WebView2Activity.class, link, false);
		assertTrue(share(sharing).getStringExtra(Intent.EXTRA_TEXT).contains(link));
	}

	@Test
	public void webView2ToastsARefusedOrFailedTimeRequest() throws Exception {
		// A refused time request toasts a signing error. Once the server is unreachable, the same
		// screen toasts a weak-network warning instead.
		Constants.privateKey = "wrong";
		open(WebView2Activity.class, shop.baseUrl() + "lottery.html?a=1", false);
		waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
		TestShop.unreachable();
		open(WebView2Activity.class, shop.baseUrl() + "lottery.html?a=1", false);
		waitFor(() -> "当前网络不佳，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}
