/*
 * Runs two of the shared SeriesStockRows checks against SearchKeywordsAdapter, binding a one-item
 * list with the grid item layout. Before each test, setUp builds a MainActivity without driving
 * its lifecycle. It stores that activity in the static MainActivity.mainActivity field and sets
 * priceToUnRegisterUserFlag to "1". Here sales are expected to hide as GONE.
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

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.bean.SeriesStock;

/**
 * The display rules of the search screen's grid cells.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeywordsAdapterTest {
	private MainActivity main;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).get();
		MainActivity.mainActivity = main;
		main.priceToUnRegisterUserFlag = "1";
	}

	/**
	 * The row is built with the application context, a null convertView and a null parent, so
	 * every call inflates a new row.
	 */
	private static View bind(SeriesStock stock) {
		ArrayList<SeriesStock> list = new ArrayList<SeriesStock>();
		list.add(stock);
		return new SearchKeywordsAdapter(RuntimeEnvironment.getApplication(), list,
				AppResource.getIntValue("layout", "item_stockseriesgridview")).getView(0, null, null);
	}

	@Test
	public void pricesFollowTheUnregisteredFlagTheLoginAndTheMemberPriceFlags() {
		// Passes the grid cell's price view id and the first member-price view id; the helper
		// derives the second row and image ids from it.
		SeriesStockRows.assertPrices(main, SearchKeywordsAdapterTest::bind, "stockprice_stockseriesgrid", "gridstockvipprice");
	}

	@Test
	public void salesViewsAndDistanceShowOnlyWhenTheSiteFlagsSaySo() {
		SeriesStockRows.assertSiteFlags(SearchKeywordsAdapterTest::bind, "stocksales_stockseriesgrid", "stockviews_stockseriesgrid", "stockdistance_stockseriesgrid", View.GONE);
	}
}
