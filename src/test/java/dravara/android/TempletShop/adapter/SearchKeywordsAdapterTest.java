package dravara.android.TempletShop.adapter;

import static dravara.android.TempletShop.adapter.SeriesStockRows.shown;
import static dravara.android.TempletShop.adapter.SeriesStockRows.stock;
import static dravara.android.TempletShop.adapter.SeriesStockRows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.TestShop;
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

	private static View bind(SeriesStock stock) {
		ArrayList<SeriesStock> list = new ArrayList<SeriesStock>();
		list.add(stock);
		return new SearchKeywordsAdapter(RuntimeEnvironment.getApplication(), list,
				AppResource.getIntValue("layout", "item_stockseriesgridview")).getView(0, null, null);
	}

	@Test
	public void pricesFollowTheUnregisteredFlagTheLoginAndTheMemberPriceFlags() {
		SeriesStockRows.assertPrices(main, SearchKeywordsAdapterTest::bind, "stockprice_stockseriesgrid", "gridstockvipprice");
	}

	@Test
	public void salesViewsAndDistanceShowOnlyWhenTheSiteFlagsSaySo() {
		View row = bind(stock("1", "1", "0", ""));
		assertEquals(View.GONE, shown(row, "stocksales_stockseriesgrid"));
		assertEquals(View.GONE, shown(row, "stockviews_stockseriesgrid"));
		assertEquals(View.GONE, shown(row, "stockdistance_stockseriesgrid"));

		TestShop.setting("showSaleNumberFlag", "1");
		TestShop.setting("showViewNumberFlag", "1");
		TestShop.setting("openLBSFlag", "1");
		row = bind(stock("1", "1", "0", ""));
		assertEquals(View.VISIBLE, shown(row, "stocksales_stockseriesgrid"));
		assertEquals("已售12件", text(row, "stocksales_stockseriesgrid"));
		assertEquals("1.2万次浏览", text(row, "stockviews_stockseriesgrid"));
		assertEquals("1.2km", text(row, "stockdistance_stockseriesgrid"));
	}
}
