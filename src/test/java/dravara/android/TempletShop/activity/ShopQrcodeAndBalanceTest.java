/*
 * Tests ShopQrcodeActivity and AmountMoneyActivity against a ShopServer started per test.
 * ShopQrcodeActivity loads the user's share data and shows either a generated QR code with a tip
 * or a background picture. AmountMoneyActivity loads the account balance and returns how much of
 * it to spend. Tests poll with waitFor until requests answer. A wrong Constants.privateKey makes
 * the server refuse a request, and tearDown puts back the key read when the instance was created.
 */
package dravara.android.TempletShop.activity;

import static dravara.android.TempletShop.TestShop.id;
import static dravara.android.TempletShop.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import shopserver.ShopServer;

/**
 * The shop QR code with sharing, and paying with the account balance.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopQrcodeAndBalanceTest {
	private ShopServer shop;
	private final String privateKey = Constants.privateKey;

	@Before
	public void setUp() throws Exception {
		shop = TestShop.start();
	}

	@After
	public void tearDown() {
		Constants.privateKey = privateKey;
		shop.stop();
	}

	@Test
	public void qrCodeCarriesTheInviteLinkAndIsShared() throws Exception {
		TestShop.login("U1");
		ShopQrcodeActivity screen = Robolectric.buildActivity(ShopQrcodeActivity.class).setup().get();
		ImageView qrcode = (ImageView) screen.findViewById(id("img_qrcode"));
		waitFor(() -> qrcode.getDrawable() != null);
		// The bitmap is copied into an ARGB int array so ZXing's RGBLuminanceSource and
		// HybridBinarizer can read it. Decoding proves the drawn code holds U1's invite link, not
		// only that some image was set.
		Bitmap code = ((BitmapDrawable) qrcode.getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		assertEquals(shop.baseUrl() + "invite/U1.html", decoded);
		assertEquals(View.VISIBLE, screen.findViewById(id("share_tip")).getVisibility());
		assertEquals(View.GONE, screen.findViewById(id("img_qrcode_background")).getVisibility());

		screen.findViewById(id("btn_share")).performClick();
		// Sharing starts a chooser. The send intent inside EXTRA_INTENT has a fixed subject, and
		// its text holds both the invite link and the user's QR image URL.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("点击链接,立即注册", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(decoded));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shop.baseUrl() + "images/qr_u1.png"));
	}

	@Test
	public void aBackgroundPictureReplacesTheCodeAndTip() {
		// User U2 has a background picture, which hides both the code and the share tip.
		TestShop.login("U2");
		ShopQrcodeActivity screen = Robolectric.buildActivity(ShopQrcodeActivity.class).setup().get();
		waitFor(() -> screen.findViewById(id("img_qrcode_background")).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(id("img_qrcode")).getVisibility());
		assertEquals(View.GONE, screen.findViewById(id("share_tip")).getVisibility());
		// an address that is no URL is skipped
		screen.new NetworkTasks("qrbg_u2.png").run();
	}

	@Test
	public void aRefusedRequestToastsAndSharingWaits() {
		TestShop.login("U1");
		// With signing broken, the share data request is refused and a toast says initialization
		// failed. A later share tap only toasts that the network is unstable and starts no
		// chooser.
		Constants.privateKey = "wrong";
		ShopQrcodeActivity screen = Robolectric.buildActivity(ShopQrcodeActivity.class).setup().get();
		waitFor(() -> "分享参数初始化失败".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(id("btn_share")).performClick();
		assertEquals("网络不稳定，请稍后再次进入本界面进行分享", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the balance screen with an amount due of 100 and nothing used yet, passes siteFlag
	 * through, and waits until the balance answer shows the scroll content.
	 */
	private AmountMoneyActivity checkout(String siteFlag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmountMoneyActivity.class);
		intent.putExtra("needpay", 100.0);
		intent.putExtra("usedAmountMoney", 0.0);
		intent.putExtra("siteFlag", siteFlag);
		AmountMoneyActivity screen = Robolectric.buildActivity(AmountMoneyActivity.class, intent).setup().get();
		waitFor(() -> screen.findViewById(id("amount_scroll_activity_amountmoney")).getVisibility() == View.VISIBLE);
		return screen;
	}

	private static String text(AmountMoneyActivity screen, String name) {
		return ((TextView) screen.findViewById(id(name))).getText().toString();
	}

	@Test
	public void balancePaymentShowsTheBalanceAndFollowsTheSiteFlag() {
		TestShop.login("U1");
		AmountMoneyActivity screen = checkout("0");
		// U1's balance is 150, and every amount is shown with two decimals.
		assertEquals("150.00", text(screen, "usermoney2_activity_amountmoney"));
		assertEquals("100.00", text(screen, "needmoney2_activity_amountmoney"));
		assertEquals("0.00", text(screen, "usedmoney2_activity_amountmoney"));
		assertEquals("使用余额", text(screen, "titletext_nosearch_titlebar"));
		assertEquals(View.VISIBLE, screen.findViewById(id("usedmoneytips")).getVisibility());
		// siteFlag 1 hides the usage tip that siteFlag 0 shows.
		assertEquals(View.GONE, checkout("1").findViewById(id("usedmoneytips")).getVisibility());
	}

	@Test
	public void confirmChecksTheAmountAgainstTheBalanceAndTheAmountDue() {
		TestShop.login("U1");
		// Each case uses a fresh screen. An empty entry or a lone dot counts as no amount; 200
		// exceeds the balance of 150. 120 is within the balance but above the 100 due, so 100 is
		// returned. 50 is returned as typed.
		String[][] cases = { // typed, toast, or amount returned
				{ "", "请输入使用金额", null }, { ".", "请输入使用金额", null }, { "200", "超出余额上限,请核对", null }, { "120", null, "100.0" }, { "50", null, "50.0" } };
		for (String[] c : cases) {
			AmountMoneyActivity screen = checkout("1");
			ShadowToast.reset();
			((EditText) screen.findViewById(id("usedmoney2_activity_amountmoney"))).setText(c[0]);
			screen.findViewById(id("confirmBtn_activity_amountmoney")).performClick();
			// A toast case must leave the screen open. ShadowToast.reset above clears the previous
			// case's toast so that toast cannot satisfy this check.
			if (c[1] != null) {
				assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
				assertTrue(c[0], !screen.isFinishing());
			} else {
				assertTrue(c[0], screen.isFinishing());
				// A success finishes with result code 1008 and the used amount as a double extra.
				// The default -1 would show that the extra was missing.
				assertEquals(c[0], 1008, shadowOf(screen).getResultCode());
				assertEquals(c[0], c[2], String.valueOf(shadowOf(screen).getResultIntent().getDoubleExtra("usedAmountMoney", -1)));
			}
		}
	}

	@Test
	public void aFailedBalanceRequestShowsTheReloadPanelWhoseButtonAsksAgain() {
		TestShop.login("U1");
		Constants.privateKey = "wrong";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmountMoneyActivity.class);
		intent.putExtra("needpay", 100.0);
		// Only needpay is passed; this test checks nothing but the balance request and the reload
		// panel.
		AmountMoneyActivity screen = Robolectric.buildActivity(AmountMoneyActivity.class, intent).setup().get();
		waitFor(() -> screen.findViewById(id("reload_ll_gone")).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(id("amount_scroll_activity_amountmoney")).getVisibility());

		Constants.privateKey = privateKey;
		// With the right key again, the reload button repeats the request, fills the balance and
		// hides the panel.
		screen.findViewById(id("reload_gone")).performClick();
		waitFor(() -> "150.00".equals(text(screen, "usermoney2_activity_amountmoney")));
		assertEquals(View.GONE, screen.findViewById(id("reload_ll_gone")).getVisibility());

		// an answer that is no JSON closes the dialog and offers the reload too
		Constants.CommonURL = shop.baseUrl() + "page.html?appKey=" + Constants.appKey;
		// CommonURL now points at an HTML page, so the balance answer cannot be parsed. The screen
		// must still close its loading dialog and offer the reload.
		AmountMoneyActivity broken = Robolectric.buildActivity(AmountMoneyActivity.class, intent).setup().get();
		waitFor(() -> broken.findViewById(id("reload_ll_gone")).getVisibility() == View.VISIBLE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
