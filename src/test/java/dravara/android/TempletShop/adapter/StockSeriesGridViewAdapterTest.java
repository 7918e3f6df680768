/*
 * Runs all three shared SeriesStockRows checks against StockSeriesGridViewAdapter, whose
 * constructor takes no layout id. As in the other grid test, setUp builds an unstarted
 * MainActivity, places it in the static MainActivity.mainActivity field and sets the
 * unregistered-user price flag to "1" before each test. Sales are expected to hide as GONE.
 */
package dravara.android.TempletShop.adapter;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.bean.SeriesStock;

/**
 * The display rules of the product list screen's grid cells.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSeriesGridViewAdapterTest {
	private MainActivity main;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).get();
		MainActivity.mainActivity = main;
		main.priceToUnRegisterUserFlag = "1";
	}

	/**
	 * Each bind inflates a new cell from the application context, with no convertView and no
	 * parent.
	 */
	private static View bind(SeriesStock stock) {
		ArrayList<SeriesStock> list = new ArrayList<SeriesStock>();
		list.add(stock);
		return new StockSeriesGridViewAdapter(RuntimeEnvironment.getApplication(), list).getView(0, null, null);
	}

	@Test
	public void pricesFollowTheUnregisteredFlagTheLoginAndTheMemberPriceFlags() {
		// This adapter uses the same price and member-price view ids as SearchKeywordsAdapter's
		// grid cell.
		SeriesStockRows.assertPrices(main, StockSeriesGridViewAdapterTest::bind, "stockprice_stockseriesgrid", "gridstockvipprice");
	}

	@Test
	public void supplierNameFallsBackToSelfRunOnlyWhereTheSiteSaysSo() {
		// Only this grid adapter and the list adapter are checked for the supplier fallback.
		SeriesStockRows.assertSupplier(StockSeriesGridViewAdapterTest::bind, "stocksuppliername_stockseriesgrid");
	}

	@Test
	public void salesViewsAndDistanceShowOnlyWhenTheSiteFlagsSaySo() {
		// GONE is the expected hidden state of the sales view in this cell.
		SeriesStockRows.assertSiteFlags(StockSeriesGridViewAdapterTest::bind, "stocksales_stockseriesgrid", "stockviews_stockseriesgrid", "stockdistance_stockseriesgrid", View.GONE);
	}
}
