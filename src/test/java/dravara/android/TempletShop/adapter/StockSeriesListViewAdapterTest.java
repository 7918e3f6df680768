package dravara.android.TempletShop.adapter;

import static dravara.android.TempletShop.TestShop.id;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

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
	private View row;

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

	private static SeriesStock stock(String price, String priceOld, String userDiscountFlag, String supplierName) {
		SeriesStock stock = new SeriesStock();
		stock.setName("Phone X");
		stock.setPrice(price);
		stock.setPriceOld(priceOld);
		stock.setUserDiscountFlag(userDiscountFlag);
		stock.setSupplierName(supplierName);
		stock.setSellNumber("12");
		stock.setViewCount("12345");
		stock.setDistance("1.2km");
		return stock;
	}

	private void bind(SeriesStock stock) {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<SeriesStock> list = new ArrayList<SeriesStock>();
		list.add(stock);
		row = new StockSeriesListViewAdapter(app, list, AppResource.getIntValue("layout", "item_stockserieslistview")).getView(0, null, null);
	}

	private String text(String name) {
		return ((TextView) row.findViewById(id(name))).getText().toString();
	}

	private int shown(String name) {
		return row.findViewById(id(name)).getVisibility();
	}

	@Test
	public void pricesFollowTheUnregisteredFlagTheLoginAndTheMemberPriceFlags() {
		String[][] cases = { // priceToUnRegisterUserFlag, login, showUserLevelPriceFlag, userDiscountFlag, price, price shown, first vip, second vip
				{ "0", "out", "0", "0", "59.00", "登录后显示价格", "", "" },
				{ "0", "in", "0", "0", "59.00", "￥59.00", "", "" },
				{ "1", "out", "0", "0", "0.00", "面议", "", "" },
				{ "1", "out", "1", "0", "59.00", "￥59.00", "", "" },
				{ "0", "in", "1", "1", "59.00", "￥89.00", "", "￥59.00" },
				{ "0", "out", "1", "1", "59.00", "登录后显示价格", "", "" },
				{ "1", "out", "1", "1", "59.00", "￥89.00", "￥59.00", "" },
				{ "1", "in", "1", "1", "59.00", "￥89.00", "", "￥59.00" },
				{ "0", "in", "1", "2", "59.00", "￥59.00", "￥89.00", "" },
				{ "1", "out", "1", "2", "59.00", "￥59.00", "￥89.00", "" },
				{ "1", "in", "1", "2", "59.00", "￥59.00", "", "￥89.00" } };
		for (String[] c : cases) {
			String label = String.join(",", c);
			main.priceToUnRegisterUserFlag = c[0];
			main.loginstate = "in".equals(c[1]);
			TestShop.setting("showUserLevelPriceFlag", c[2]);
			bind(stock(c[4], "89.00", c[3], "店"));
			assertEquals(label, c[5], text("liststockprice"));
			assertEquals(label, c[6].isEmpty() ? View.GONE : View.VISIBLE, shown("liststockvipprice"));
			assertEquals(label, c[6].isEmpty() ? View.GONE : View.VISIBLE, shown("liststockvipprice_img"));
			assertEquals(label, c[7].isEmpty() ? View.GONE : View.VISIBLE, shown("liststockvipprice2"));
			if (!c[6].isEmpty()) {
				assertEquals(label, c[6], text("liststockvipprice"));
			}
			if (!c[7].isEmpty()) {
				assertEquals(label, c[7], text("liststockvipprice2"));
			}
		}
	}

	@Test
	public void supplierNameFallsBackToSelfRunOnlyWhereTheSiteSaysSo() {
		bind(stock("1", "1", "0", "数码专营店"));
		assertEquals("数码专营店", text("liststocksuppliername"));
		bind(stock("1", "1", "0", ""));
		assertEquals("", text("liststocksuppliername"));
		TestShop.setting("supplierFlag", "1");
		bind(stock("1", "1", "0", ""));
		assertEquals("自营", text("liststocksuppliername"));
		TestShop.setting("showSupplierInfoFlag", "0");
		bind(stock("1", "1", "0", ""));
		assertEquals("", text("liststocksuppliername"));
	}

	@Test
	public void salesViewsAndDistanceShowOnlyWhenTheSiteFlagsSaySo() {
		bind(stock("1", "1", "0", ""));
		assertEquals(View.INVISIBLE, shown("stocksales"));
		assertEquals(View.GONE, shown("stockviews"));
		assertEquals(View.GONE, shown("stockdistance"));

		TestShop.setting("showSaleNumberFlag", "1");
		TestShop.setting("showViewNumberFlag", "1");
		TestShop.setting("openLBSFlag", "1");
		bind(stock("1", "1", "0", ""));
		assertEquals(View.VISIBLE, shown("stocksales"));
		assertEquals("已售12件", text("stocksales"));
		assertEquals("1.2万次浏览", text("stockviews"));
		assertEquals("1.2km", text("stockdistance"));

		StoreProductFragment.storeProductFragment = new StoreProductFragment();
		bind(stock("1", "1", "0", ""));
		assertEquals(View.GONE, shown("stockdistance"));
	}
}
