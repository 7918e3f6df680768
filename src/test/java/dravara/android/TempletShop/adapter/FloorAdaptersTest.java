/*
 * Checks the home-floor list adapters by building each one through reflection with the open main
 * screen, a one-item model list and an item layout looked up by name, then reading the bound row's
 * views and clicking them. Before each test, setUp starts the shop server and the main screen, and
 * tearDown stops the server afterwards. The shared ListView only serves as the adapter's list and
 * the parent passed to getView. The table test fills each model with text, image, link and, per
 * case, extra string fields, then checks the shown text and that every clickable view starts
 * StockDetailActivity. The second test binds six rows of one adapter to check its headline colour
 * cycle.
 */
package dravara.android.TempletShop.adapter;

import static dravara.android.TempletShop.adapter.SeriesStockRows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.activity.StockDetailActivity;
import dravara.android.TempletShop.bean.*;
import shopserver.ShopServer;

/**
 * The home-floor adapters, bound in a list of an open screen as the home floors would bind them.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorAdaptersTest {
	private ShopServer shop;
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		shop = TestShop.start();
		main = TestShop.startMain();
		list = new ListView(main);
	}

	@After
	public void tearDown() {
		shop.stop();
	}

	/**
	 * Calls the public one-String setter built from the field name, so "normalPrice" becomes
	 * setNormalPrice; a model without that setter makes getMethod throw and fails the test.
	 */
	private static void set(Object model, String field, String value) throws Exception {
		String setter = "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
		model.getClass().getMethod(setter, String.class).invoke(model, value);
	}

	/**
	 * Every adapter type must offer a (Context, List, int) constructor, where the int is the item
	 * layout resolved by name. The adapter is set on the list before getView, so the row is built
	 * with that list as its parent. The row is measured with unspecified bounds before the caller
	 * reads or clicks its views.
	 */
	private View bind(Class<? extends BaseAdapter> adapterType, List<?> models, String layout, int position) throws Exception {
		BaseAdapter adapter = adapterType.getConstructor(Context.class, List.class, int.class)
				.newInstance(main, models, AppResource.getIntValue("layout", layout));
		list.setAdapter(adapter);
		View row = adapter.getView(position, null, list);
		row.measure(0, 0);
		return row;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachFloorShowsItsModelAndHandsItsLinkToTheJump() throws Exception {
		// The fifth column lists the extra setters to call, comma separated. An empty string means
		// none. The same column decides which name, price and info views are checked below.
		Object[][] cases = { // adapter, model, item layout, id suffix, fields the model carries
				{ ProductsWordAdapter.class, WordProduct1177Model.class, "item_1177model", "1177Model", "price,normalPrice" },
				{ ProductsNoWordAdapter.class, NoWordProduct1179Model.class, "item_1179model", "1179Model", "" },
				{ ActivityProductListAdapter.class, OnsaleProduct1183Model.class, "item_1183model", "1183Model", "" },
				{ CommentLimitTimeProductAdapter.class, LimitTimeProduct1186Model.class, "item_1184model", "1184Model", "price,normalPrice" },
				{ ThreeProduct1190Adapter.class, ThreeProduct1190Model.class, "item_1190model", "1190Model", "" },
				{ BrandOnsaleProductsAdapter.class, OnsaleProduct1196Model.class, "item_1196model", "1196Model", "price,info" },
				{ SingleStarProducts1197Adapter.class, SingleStarProduct1197Model.class, "item_1197model", "1197Model", "price,info" },
				{ SmartProductsAdapter.class, SmartProduct1198Model.class, "item_1198model", "1198Model", "price,info" },
				{ PartnerProduct1200Adapter.class, PartnerProduct1200Model.class, "item_1200model", "1200Model", "price,info" },
				{ ViewPagerProductAdapter.class, ProductViewPagerChildModel.class, "item_viewpager", "viewpager", "" },
				{ ViewPagerNewsAdapter.class, NewsViewPagerChildModel.class, "item_news", "news", "" } };
		for (Object[] c : cases) {
			String label = ((Class<?>) c[0]).getSimpleName();
			FatherFloor model = (FatherFloor) ((Class<?>) c[1]).getConstructor().newInstance();
			model.setText("蓝牙耳机");
			model.setImage("");
			// Using the adapter's simple name as keys gives each case its own link.
			model.setLink(Constants.Hosturl + "link.html?type=product&keys=" + label);
			String fields = (String) c[4];
			// "info" gets the description text, "price" gets 199.00 and any other field (here
			// normalPrice) gets 299.00. A row therefore shows ￥199.00 as price and ￥299.00 as
			// normal price.
			for (String field : fields.isEmpty() ? new String[0] : fields.split(",")) {
				set(model, field, "info".equals(field) ? "主动降噪" : "price".equals(field) ? "199.00" : "299.00");
			}
			List<FatherFloor> models = new ArrayList<FatherFloor>();
			models.add(model);
			View row = bind((Class<? extends BaseAdapter>) c[0], models, (String) c[2], 0);
			String suffix = (String) c[3];
			List<String> tapped = new ArrayList<String>();
			// The news pager item is checked and clicked through its text view. Every other floor
			// is clicked through its pic_ view with the case's suffix.
			if ("news".equals(suffix)) {
				assertEquals(label, "蓝牙耳机", text(row, "newsinfotext"));
				tapped.add("newsinfotext");
			} else {
				tapped.add("pic_" + suffix);
			}
			// Name and price views are checked only where the model carries a price. Prices are
			// expected with a yuan sign in front of the set value.
			if (fields.contains("price")) {
				assertEquals(label, "蓝牙耳机", text(row, "name_" + suffix));
				assertEquals(label, "￥199.00", text(row, "price_" + suffix));
				tapped.add("name_" + suffix);
				tapped.add("price_" + suffix);
			}
			if (fields.contains("normalPrice")) {
				assertEquals(label, "￥299.00", text(row, "normalprice_" + suffix));
			}
			if (fields.contains("info")) {
				assertEquals(label, "主动降噪", text(row, "info_" + suffix));
				tapped.add("info_" + suffix);
			}
			// getNextStartedActivity removes the intent it returns, so each click is matched with
			// exactly the start it caused.
			for (String view : tapped) {
				row.findViewById(AppResource.getIntValue("id", view)).performClick();
				assertEquals(label + " " + view, StockDetailActivity.class.getName(),
						shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void singleStarLinesCycleThroughFiveColours() throws Exception {
		// Six models against five colours, so the sixth row must wrap to the first colour:
		// position 5 lands back on purpleline.
		List<SingleStarProduct1197Model> models = new ArrayList<SingleStarProduct1197Model>();
		for (int i = 0; i < 6; i++) {
			SingleStarProduct1197Model model = new SingleStarProduct1197Model();
			model.setText("p" + i);
			models.add(model);
		}
		String[] lines = { "purpleline", "greenline", "yellowline", "blueline", "brownline", "purpleline" };
		for (int i = 0; i < 6; i++) {
			// Each position is bound afresh with no convertView. The headline's background is
			// compared by the resource id it was created from.
			View headline = bind(SingleStarProducts1197Adapter.class, models, "item_1197model", i)
					.findViewById(AppResource.getIntValue("id", "headline_1197Model"));
			assertEquals(lines[i], AppResource.getIntValue("drawable", lines[i]),
					shadowOf(headline.getBackground()).getCreatedFromResId());
		}
	}
}
