/*
 * Holds shared assertions that several adapter tests run against their own bind function, which
 * turns one SeriesStock into a bound row. stock builds a product with fixed sales, views and
 * distance, and text and shown read a view found by resource name. The assert methods change
 * global settings through TestShop.setting and, for prices, fields on the given MainActivity. They
 * bind a fresh row after each change. Settings are left as last set, so a later step sees the
 * flags an earlier one turned on.
 */
package dravara.android.TempletShop.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.function.Function;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.bean.SeriesStock;

/**
 * Test helper: the price rules that the three product adapters share, run against one of them.
 */
class SeriesStockRows {

	/**
	 * The fixed sales count 12, view count 12345 and distance 1.2km produce the texts checked in
	 * assertSiteFlags.
	 */
	static SeriesStock stock(String price, String priceOld, String userDiscountFlag, String supplierName) {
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

	/**
	 * Fails with a ClassCastException if the named view is not a TextView.
	 */
	static String text(View row, String name) {
		return ((TextView) row.findViewById(AppResource.getIntValue("id", name))).getText().toString();
	}

	static int shown(View row, String name) {
		return row.findViewById(AppResource.getIntValue("id", name)).getVisibility();
	}

	/**
	 * Price by priceToUnRegisterUserFlag, login, showUserLevelPriceFlag and userDiscountFlag: the
	 * main price, and which member price row shows what. vip names the first member row's id.
	 */
	static void assertPrices(MainActivity main, Function<SeriesStock, View> bind, String price, String vip) {
		// Every case binds price c[4] with old price 89.00. With the unregistered flag "1", logged
		// out and both member flags "1", the main price shows the old ￥89.00 and the first member
		// row shows ￥59.00. With discount flag "2", the main shows ￥59.00 and the member row
		// ￥89.00. Logging in moves the member price to the second row. Flag "0" while logged out
		// shows the login text instead of a price. A 0.00 price shows the negotiable text.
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
			// The whole case row becomes the failure label, so a failing assertion names its case.
			String label = String.join(",", c);
			// All three flags and the login are set on every case, so no case depends on the one
			// before it.
			main.priceToUnRegisterUserFlag = c[0];
			main.loginstate = "in".equals(c[1]);
			TestShop.setting("showUserLevelPriceFlag", c[2]);
			View row = bind.apply(stock(c[4], "89.00", c[3], "店"));
			assertEquals(label, c[5], text(row, price));
			// Each member row has a text view and an "_img" view that must show or hide together.
			// The second row appends "2" and "_img2" to the same base id.
			assertEquals(label, c[6].isEmpty() ? View.GONE : View.VISIBLE, shown(row, vip));
			assertEquals(label, c[6].isEmpty() ? View.GONE : View.VISIBLE, shown(row, vip + "_img"));
			assertEquals(label, c[7].isEmpty() ? View.GONE : View.VISIBLE, shown(row, vip + "2"));
			assertEquals(label, c[7].isEmpty() ? View.GONE : View.VISIBLE, shown(row, vip + "_img2"));
			if (!c[6].isEmpty()) {
				assertEquals(label, c[6], text(row, vip));
			}
			if (!c[7].isEmpty()) {
				assertEquals(label, c[7], text(row, vip + "2"));
			}
		}
	}

	/** Supplier name, else 自营 where the site has suppliers and shows their information. */
	static void assertSupplier(Function<SeriesStock, View> bind, String supplier) {
		// Order matters because the settings stay set. A supplier name shows as given. An empty
		// name shows empty until supplierFlag is "1", then falls back to the self-run text. After
		// that, showSupplierInfoFlag "0" empties it again.
		assertEquals("数码专营店", text(bind.apply(stock("1", "1", "0", "数码专营店")), supplier));
		assertEquals("", text(bind.apply(stock("1", "1", "0", "")), supplier));
		TestShop.setting("supplierFlag", "1");
		assertEquals("自营", text(bind.apply(stock("1", "1", "0", "")), supplier));
		TestShop.setting("showSupplierInfoFlag", "0");
		assertEquals("", text(bind.apply(stock("1", "1", "0", "")), supplier));
	}

	/** Sales, views and distance show only when the site flags say so; hiddenSales is how sales hide. */
	static void assertSiteFlags(Function<SeriesStock, View> bind, String sales, String views, String distance, int hiddenSales) {
		// With no flag set, sales hide in the adapter's own way (hiddenSales), while views and
		// distance are GONE.
		View row = bind.apply(stock("1", "1", "0", ""));
		assertEquals(hiddenSales, shown(row, sales));
		assertEquals(View.GONE, shown(row, views));
		assertEquals(View.GONE, shown(row, distance));

		// With all three flags on, 12 sales show as a sold count and 12345 views show in units of
		// ten thousand with one decimal (1.2). Distance shows as given.
		TestShop.setting("showSaleNumberFlag", "1");
		TestShop.setting("showViewNumberFlag", "1");
		TestShop.setting("openLBSFlag", "1");
		row = bind.apply(stock("1", "1", "0", ""));
		assertEquals(View.VISIBLE, shown(row, sales));
		assertEquals("已售12件", text(row, sales));
		assertEquals("1.2万次浏览", text(row, views));
		assertEquals("1.2km", text(row, distance));
	}
}
