/*
 * Drives the category tab of a started MainActivity against the test shop server, waiting on
 * asynchronous loads with waitFor. Grid mode, the default, shows a first-level list beside
 * second-level headings and third-level grids. List mode, chosen by showAppProductTypeWay "1",
 * shows a paged pull-to-refresh product list under sort headers. Helpers find views by resource
 * name, collect visible texts, read the listed products and pop the next started activity while
 * checking its class. startShop and stopShop bracket each test, and stopShop also restores
 * Constants.privateKey, which one test changes so the server refuses requests.
 */
package dravara.android.TempletShop.fragment;

import static dravara.android.TempletShop.TestShop.id;
import static dravara.android.TempletShop.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.qrcode.CaptureActivity;
import dravara.android.TempletShop.activity.LBSCityActivity;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.activity.MessageActivity;
import dravara.android.TempletShop.activity.ReadyLoginActivity;
import dravara.android.TempletShop.activity.SearchActivity;
import dravara.android.TempletShop.activity.StockDetailActivity;
import dravara.android.TempletShop.activity.StockSeriesActivity;
import dravara.android.TempletShop.adapter.CategoryLevelAdapter;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.widget.MyGridView;
import shopserver.ShopServer;

/**
 * The category tab (MainActivity page 1) against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
	private ShopServer shop;
	private MainActivity activity;
	/**
	 * Captured when the test instance is created, before any test changes the key, so stopShop can
	 * put it back.
	 */
	private final String privateKey = Constants.privateKey;

	@Before
	public void startShop() throws Exception {
		shop = TestShop.start();
	}

	@After
	public void stopShop() {
		Constants.privateKey = privateKey;
		shop.stop();
	}

	private MainActivity start() {
		activity = TestShop.startMain();
		return activity;
	}

	private View view(String name) {
		return activity.findViewById(id(name));
	}

	private ListView levelOne() {
		return (ListView) view("levelone_category_fragment");
	}

	/**
	 * Pops the next started activity and fails unless it targets the given screen; the returned
	 * intent is used for its extras.
	 */
	private Intent next(Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Walks the view tree depth first and collects each TextView's text. A MyGridView contributes
	 * each adapter item's name in brackets, bound fresh through its adapter. Views that are
	 * neither, such as images, add nothing, which is why banner-only headings are missing from the
	 * expected string.
	 */
	private static List<String> texts(View root, List<String> into) {
		if (root instanceof TextView) {
			into.add(((TextView) root).getText().toString());
		} else if (root instanceof MyGridView) {
			MyGridView grid = (MyGridView) root;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				into.add("[" + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id("name_categorygrid"))).getText() + "]");
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts(((ViewGroup) root).getChildAt(i), into);
			}
		}
		return into;
	}

	@Test
	public void gridModeShowsTheSelectedTypeAndOpensItsSeries() {
		start();
		// Waits until the first-level list holds its three entries from the server.
		waitFor(() -> levelOne().getAdapter() != null && levelOne().getAdapter().getCount() == 3);
		ViewGroup root = (ViewGroup) view("rootlinearlayout_category_fragment");
		// 手机 and 女装 have a banner, so only their picture shows; the others show their name
		assertEquals("[全部商品, [智能手机], [老人机], 配件, [耳机], [充电器]]", texts(root, new ArrayList<String>()).toString());
		CategoryLevelAdapter levelAdapter = (CategoryLevelAdapter) levelOne().getAdapter();
		assertTrue(levelAdapter.getSelected().get(0));

		// Choosing the second first-level entry rebuilds the right side for that type and moves
		// the selection flag from entry 0 to entry 1.
		levelOne().performItemClick(null, 1, 1);
		assertEquals("[全部商品, 男装, [T恤]]", texts(root, new ArrayList<String>()).toString());
		assertTrue(levelAdapter.getSelected().get(1));
		assertFalse(levelAdapter.getSelected().get(0));

		// Child indexes follow the collected order: child 0 is the all-products row, child 2 the
		// second-level heading and child 3 its grid. Each opens StockSeriesActivity with its
		// level's type id, here 2, 21 and 211.
		root.getChildAt(0).performClick();
		Intent all = next(StockSeriesActivity.class);
		assertEquals("全部商品", all.getStringExtra("name"));
		assertEquals("2", all.getStringExtra("stockType"));
		root.getChildAt(2).performClick();
		Intent level2 = next(StockSeriesActivity.class);
		assertEquals("男装", level2.getStringExtra("name"));
		assertEquals("21", level2.getStringExtra("stockType"));
		((MyGridView) root.getChildAt(3)).performItemClick(null, 0, 0);
		Intent level3 = next(StockSeriesActivity.class);
		assertEquals("T恤", level3.getStringExtra("name"));
		assertEquals("211", level3.getStringExtra("stockType"));
	}

	private List<SeriesStock> products() {
		// The list's adapter wraps the product adapter with header views, so count and items are
		// read from the wrapped adapter, which holds only products.
		ListView list = ((PullToRefreshListView) view("pull_refresh_list_stockseries")).getRefreshableView();
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		List<SeriesStock> products = new ArrayList<SeriesStock>();
		for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
			products.add((SeriesStock) adapter.getWrappedAdapter().getItem(i));
		}
		return products;
	}

	private void pull(boolean down) {
		TestShop.pull((PullToRefreshListView) view("pull_refresh_list_stockseries"), down);
	}

	/**
	 * Sixteen is the size of the first page the server returns.
	 */
	private void startListMode() {
		TestShop.setting("showAppProductTypeWay", "1");
		start();
		waitFor(() -> products().size() == 16);
	}

	@Test
	public void listModePagesThroughAllProductsAndOpensOne() {
		startListMode();
		assertEquals("全部商品", ((TextView) levelOne().getAdapter().getView(0, null, levelOne())).getText().toString());

		// Pulling up loads the next page (16 to 20). The following pull finds nothing more, shows
		// a toast and leaves 20. Pulling down reloads the first page.
		pull(false);
		waitFor(() -> products().size() == 20);
		ShadowToast.reset();
		pull(false);
		waitFor(() -> "没有更多商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, products().size());
		pull(true);
		waitFor(() -> products().size() == 16);

		// Choosing first-level entry 3 reloads products for that type: three products, the third
		// being P20.
		levelOne().performItemClick(null, 3, 3);
		waitFor(() -> products().size() == 3 && "P20".equals(products().get(2).getProductID()));

		((PullToRefreshListView) view("pull_refresh_list_stockseries")).getRefreshableView().performItemClick(null, 1, 1);
		assertEquals(products().get(0).getProductID(), next(StockDetailActivity.class).getStringExtra("productID"));
	}

	@Test
	public void eachSortHeaderCyclesItsArrowAndOrder() {
		startListMode();
		// Each row holds a header id, then the expected arrow and first product after the first,
		// second and third tap. Ascending, descending and ascending again return the first
		// product.
		String[][] cases = { // header, arrow image, first product, each tap in turn
				{ "sortbyprice", "updown_up", "P06", "updown_down", "P12", "updown_up", "P06" },
				{ "sortbysell", "updown_up", "P12", "updown_down", "P16", "updown_up", "P12" },
				{ "sortbynew", "updown_up", "P11", "updown_down", "P20", "updown_up", "P11" } };
		for (String[] sort : cases) {
			for (int tap = 0; tap < 3; tap++) {
				// Tap t reads columns 1+2t and 2+2t, so tap 0 uses columns 1 and 2, and tap 2 uses
				// columns 5 and 6.
				String arrow = sort[1 + tap * 2];
				String first = sort[2 + tap * 2];
				view(sort[0] + "_ll").performClick();
				waitFor(() -> products().size() == 16 && first.equals(products().get(0).getProductID()));
				ImageView img = (ImageView) view(sort[0] + "img");
				assertEquals(sort[0], AppResource.getIntValue("drawable", arrow), shadowOf(img.getDrawable()).getCreatedFromResId());
			}
		}
		// any other header puts the arrows back
		view("sortbydefault_ll").performClick();
		waitFor(() -> "P01".equals(products().get(0).getProductID()));
		assertEquals(AppResource.getIntValue("drawable", "updown_ori"),
				shadowOf(((ImageView) view("sortbynewimg")).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anUnreachableServerShowsTheReloadPanelWhoseButtonLoadsAgain() throws Exception {
		// The server is made unreachable before the tab starts, so the first load fails, the tab's
		// reload panel shows and the content stays invisible.
		TestShop.unreachable();
		start();
		waitFor(() -> view("reload_ll_category_fragment").getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, view("content_layout").getVisibility());

		// The field gets the new server, so stopShop stops the one actually running.
		shop.stop();
		shop = TestShop.start();
		view("reload_category_fragment").performClick();
		waitFor(() -> view("content_layout").getVisibility() == View.VISIBLE && levelOne().getAdapter().getCount() == 3);
		assertEquals(View.GONE, view("reload_ll_category_fragment").getVisibility());
	}

	@Test
	public void aRefusedProductListShowsItsReloadPanelWhoseButtonLoadsAgain() {
		startListMode();
		// With a wrong key the server refuses the reload started by the default sort header. The
		// product list hides behind its own reload panel, which is separate from the tab's panel.
		Constants.privateKey = "wrong";
		view("sortbydefault_ll").performClick();
		waitFor(() -> view("reload_ll_gone").getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view("pull_refresh_list_stockseries").getVisibility());

		// The key must be correct again before the reload button is pressed, or the reload is
		// refused too.
		Constants.privateKey = privateKey;
		view("reload_gone").performClick();
		waitFor(() -> view("pull_refresh_list_stockseries").getVisibility() == View.VISIBLE && products().size() == 16);
	}

	@Test
	public void titleBarOpensSearchScanAndMessagesBehindTheLogin() {
		// With default settings the hint omits shops, the message icon is hidden and the cart
		// shows.
		start();
		assertEquals("搜索商品", ((TextView) view("search_tv")).getText().toString());
		assertEquals(View.GONE, view("message_img_category_fragment").getVisibility());
		assertEquals(View.VISIBLE, view("cartlayout_category_fragment").getVisibility());

		view("searchbar_category_fragment").performClick();
		next(SearchActivity.class);
		view("scan_category_fragment").performClick();
		next(CaptureActivity.class);
		// Logged out, messages go to the login screen tagged with this tab. After login, the same
		// tap opens the messages screen.
		view("message_category_fragment").performClick();
		assertEquals("categoryfragment", next(ReadyLoginActivity.class).getStringExtra("fromtag"));
		TestShop.login("U1");
		view("message_category_fragment").performClick();
		next(MessageActivity.class);
	}

	@Test
	public void titleBarFollowsTheSiteSettingsAndUnreadMessages() {
		// Settings and the unread count are written before start, so the tab is built with them.
		// With them set, the hint mentions shops, the message icon shows, the cart hides and the
		// city picker appears.
		TestShop.setting("openLBSFlag", "1");
		TestShop.setting("supplierFlag", "1");
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putInt("newMessageCount", 3).commit();
		start();
		assertEquals("搜索商品或店铺", ((TextView) view("search_tv")).getText().toString());
		assertEquals(View.VISIBLE, view("message_img_category_fragment").getVisibility());
		assertEquals(View.GONE, view("cartlayout_category_fragment").getVisibility());
		assertEquals(View.VISIBLE, view("lbs_category_fragment").getVisibility());
		view("lbs_category_fragment").performClick();
		next(LBSCityActivity.class);
	}
}
