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
import dravara.android.TempletShop.TestShop;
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
	}

	@Test
	public void supplierNameFallsBackToSelfRunOnlyWhereTheSiteSaysSo() {
		assertEquals("数码专营店", text(bind(stock("1", "1", "0", "数码专营店")), "liststocksuppliername"));
		assertEquals("", text(bind(stock("1", "1", "0", "")), "liststocksuppliername"));
		TestShop.setting("supplierFlag", "1");
		assertEquals("自营", text(bind(stock("1", "1", "0", "")), "liststocksuppliername"));
		TestShop.setting("showSupplierInfoFlag", "0");
		assertEquals("", text(bind(stock("1", "1", "0", "")), "liststocksuppliername"));
	}

	@Test
	public void salesViewsAndDistanceShowOnlyWhenTheSiteFlagsSaySo() {
		View row = bind(stock("1", "1", "0", ""));
		assertEquals(View.INVISIBLE, shown(row, "stocksales"));
		assertEquals(View.GONE, shown(row, "stockviews"));
		assertEquals(View.GONE, shown(row, "stockdistance"));

		TestShop.setting("showSaleNumberFlag", "1");
		TestShop.setting("showViewNumberFlag", "1");
		TestShop.setting("openLBSFlag", "1");
		row = bind(stock("1", "1", "0", ""));
		assertEquals(View.VISIBLE, shown(row, "stocksales"));
		assertEquals("已售12件", text(row, "stocksales"));
		assertEquals("1.2万次浏览", text(row, "stockviews"));
		assertEquals("1.2km", text(row, "stockdistance"));

		StoreProductFragment.storeProductFragment = new StoreProductFragment();
		assertEquals(View.GONE, shown(bind(stock("1", "1", "0", "")), "stockdistance"));
	}
}
