/*
 * Runs the shared checks against StockSeriesListViewAdapter with the list item layout. It adds two
 * list-only cases: a recycled row, and distance hiding while a store product fragment exists.
 * setUp prepares the unstarted MainActivity and the unregistered price flag as the grid tests do.
 * tearDown clears the static StoreProductFragment.storeProductFragment that one test sets, so it
 * does not carry into later tests. Here sales are expected to hide as INVISIBLE rather than GONE.
 */
package dravara.android.TempletShop.adapter;

import static dravara.android.TempletShop.adapter.SeriesStockRows.shown;
import static dravara.android.TempletShop.adapter.SeriesStockRows.stock;
import static dravara.android.TempletShop.adapter.SeriesStockRows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.fragment.StoreProductFragment;

/**
 * The display rules of the category tab's product rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSeriesListViewAdapterTest {
	private MainActivity main;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).get();
		MainActivity.mainActivity = main;
		main.priceToUnRegisterUserFlag = "1";
	}

	@After
	public void tearDown() {
		StoreProductFragment.storeProductFragment = null;
	}

	private static View bind(SeriesStock stock) {
		ArrayList<SeriesStock> list = new ArrayList<SeriesStock>();
		list.add(stock);
		return new StockSeriesListViewAdapter(RuntimeEnvironment.getApplication(), list,
				AppResource.getIntValue("layout", "item_stockserieslistview")).getView(0, null, null);
	}

	@Test
	public void pricesFollowTheUnregisteredFlagTheLoginAndTheMemberPriceFlags() {
		SeriesStockRows.assertPrices(main, StockSeriesListViewAdapterTest::bind, "liststockprice", "liststockvipprice");

		// a recycled member-price row, rebound for an item with no discount flag, shows only its price
		ArrayList<SeriesStock> list = new ArrayList<SeriesStock>();
		// The first item has discount flag "1" and shows member price views under the flags the
		// last assertPrices case left set. The second item's flag is null.
		list.add(stock("59.00", "89.00", "1", "店"));
		list.add(stock("39.00", "89.00", null, "店"));
		StockSeriesListViewAdapter adapter = new StockSeriesListViewAdapter(RuntimeEnvironment.getApplication(), list,
				AppResource.getIntValue("layout", "item_stockserieslistview"));
		// Item 0's row is passed as convertView when binding item 1, so the second bind must hide
		// the member views the first one showed.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("￥39.00", text(row, "liststockprice"));
		assertEquals(View.GONE, shown(row, "liststockvipprice"));
		assertEquals(View.GONE, shown(row, "liststockvipprice_img2"));
	}

	@Test
	public void supplierNameFallsBackToSelfRunOnlyWhereTheSiteSaysSo() {
		SeriesStockRows.assertSupplier(StockSeriesListViewAdapterTest::bind, "liststocksuppliername");
	}

	@Test
	public void salesViewsAndDistanceShowOnlyWhenTheSiteFlagsSaySo() {
		SeriesStockRows.assertSiteFlags(StockSeriesListViewAdapterTest::bind, "stocksales", "stockviews", "stockdistance", View.INVISIBLE);

		// A non-null static fragment hides distance as GONE, even though openLBSFlag is still "1"
		// from assertSiteFlags in this test.
		StoreProductFragment.storeProductFragment = new StoreProductFragment();
		assertEquals(View.GONE, shown(bind(stock("1", "1", "0", "")), "stockdistance"));
	}
}
