/*
 * Tests StockSeriesActivity, which lists products by type, tag or brand in a pull-to-refresh grid,
 * and SearchActivity, whose results use a grid with the same id. setUp starts a ShopServer and
 * MainActivity through TestShop.startMain. It also sets the main activity's
 * priceToUnRegisterUserFlag to "1" before any screen opens. products reads the product IDs from
 * the grid adapter, so expected lists compare as strings.
 */
package dravara.android.TempletShop.activity;

import static dravara.android.TempletShop.TestShop.id;
import static dravara.android.TempletShop.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import shopserver.ShopServer;

/**
 * The product series and search screens against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSeriesAndSearchTest {
	private ShopServer shop;
	private MainActivity main;
	private final String privateKey = Constants.privateKey;

	@Before
	public void setUp() throws Exception {
		shop = TestShop.start();
		main = TestShop.startMain();
		main.priceToUnRegisterUserFlag = "1";
	}

	@After
	public void tearDown() {
		Constants.privateKey = privateKey;
		shop.stop();
	}

	/**
	 * extras alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key, and an empty array leaves the intent without extras.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static PullToRefreshGridView grid(Activity screen) {
		return (PullToRefreshGridView) screen.findViewById(id("pull_refresh_grid_stockseries"));
	}

	private static List<String> products(Activity screen) {
		GridView grid = grid(screen).getRefreshableView();
		List<String> ids = new ArrayList<String>();
		// Returns an empty list while the adapter is still null, so waitFor can poll before the
		// first answer arrives.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			ids.add(((SeriesStock) grid.getAdapter().getItem(i)).getProductID());
		}
		return ids;
	}

	@Test
	public void seriesListsATypePageByPageAndOpensAProduct() {
		StockSeriesActivity screen = open(StockSeriesActivity.class, "name", "全部商品", "stockType", "0");
		assertEquals("全部商品", ((TextView) screen.findViewById(id("titletext_stockseries"))).getText().toString());
		// Type 0 loads 16 products first. The next pull adds the last 4, and a third pull only
		// toasts that there are no more.
		waitFor(() -> products(screen).size() == 16);
		TestShop.pull(grid(screen), false);
		waitFor(() -> products(screen).size() == 20);
		TestShop.pull(grid(screen), false);
		waitFor(() -> "没有更多商品".equals(ShadowToast.getTextOfLatestToast()));

		// Tag and brand each narrow the list to a fixed set of product IDs, compared in the order
		// the server returns them.
		StockSeriesActivity tagged = open(StockSeriesActivity.class, "name", "手机数码", "stockType", "1", "tag", "新品");
		waitFor(() -> "[P01, P04, P12]".equals(products(tagged).toString()));
		StockSeriesActivity brand = open(StockSeriesActivity.class, "stockType", "12", "brandID", "B3");
		waitFor(() -> "[P04, P05, P06, P14, P15]".equals(products(brand).toString()));
		// Brand B3's list is P04, P05, ..., and position 1 opens P05. So positions in this grid
		// count from 0 with no header rows.
		grid(brand).getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("P05", shadowOf(brand).getNextStartedActivity().getStringExtra("productID"));

		Constants.privateKey = "wrong";
		open(StockSeriesActivity.class, "stockType", "1");
		waitFor(() -> "请求数据失败,请稍后再次刷新尝试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchListsTheProductsNamedByALinkOrTypedWords() {
		// The searchStock link carries a URL-encoded keyword. JumpWhereImpl turns it into a
		// SearchActivity intent started from main; building that intent fills the search box with
		// the keyword and runs the search.
		JumpWhereImpl.getInstance().newJump(main, shop.baseUrl() + "link.html?type=searchStock&keys=%E8%80%B3%E6%9C%BA", "", true);
		SearchActivity linked = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("耳机", ((EditText) linked.findViewById(id("searchedit_search"))).getText().toString());
		waitFor(() -> "[P04, P05, P14]".equals(products(linked).toString()));

		SearchActivity screen = open(SearchActivity.class);
		// With an empty box the search button only toasts. assertSame shows that no new loading
		// dialog appeared.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(id("searchbtn_search")).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		((EditText) screen.findViewById(id("searchedit_search"))).setText("T恤");
		screen.findViewById(id("searchbtn_search")).performClick();
		waitFor(() -> "[P08, P09, P17]".equals(products(screen).toString()));
		// Position 2 of the T恤 results is P17, the third product.
		grid(screen).getRefreshableView().performItemClick(null, 2, 2);
		assertEquals("P17", shadowOf(screen).getNextStartedActivity().getStringExtra("productID"));
	}
}
