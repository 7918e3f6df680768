/*
 * Drives the group-buy list, group-buy detail, order list and team-order screens in Robolectric
 * against a ShopServer that setUp starts fresh for each test and tearDown stops. Each test builds
 * a screen, then polls with TestShop.waitFor until the screen's asynchronous requests have filled
 * its views. It then compares texts, visibilities, adapter items and the intents the screen
 * starts. Some tests break request signing by setting the static Constants.privateKey to a wrong
 * value. The field privateKey keeps the value read when the test instance was created, so tearDown
 * can put it back.
 */
package dravara.android.TempletShop.activity;

import static dravara.android.TempletShop.TestShop.id;
import static dravara.android.TempletShop.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.TestShop;
import dravara.android.TempletShop.bean.UserOrder;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockDetailBean;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockListBean;
import dravara.android.TempletShop.widget.PagerSlidingTab;
import shopserver.ShopServer;

/**
 * Group buying and orders against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
	private ShopServer shop;
	/**
	 * Read when JUnit creates the test instance, before any test changes the key.
	 * Constants.privateKey is static and outlives the instance, so without the restore in tearDown
	 * a "wrong" key would carry into the next test.
	 */
	private final String privateKey = Constants.privateKey;

	@Before
	public void setUp() throws Exception {
		shop = TestShop.start();
	}

	@After
	public void tearDown() {
		Constants.privateKey = privateKey;
		shop.stop();
	}

	/**
	 * Builds an intent for the screen with one string extra and runs the activity through
	 * Robolectric's setup (create, start, resume, visible), so its onCreate already sees the
	 * extra. Returns the live activity.
	 */
	private static <T extends Activity> T open(Class<T> screen, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(key, value);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * TestShop.id resolves the resource name to an id. A missing view or a view that is not a
	 * TextView fails with an exception rather than an assertion.
	 */
	private static String text(View row, String name) {
		return ((TextView) row.findViewById(id(name))).getText().toString();
	}

	@Test
	public void groupBuyListShowsKindsAsTabsAndPagesEachKind() {
		GroupBuyStockListActivity screen = Robolectric.buildActivity(GroupBuyStockListActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(id("pull_refresh_list_groupbuystock"));
		// The pull-to-refresh ListView wraps the screen's adapter in a HeaderViewListAdapter, so
		// counts are read from getWrappedAdapter to leave header and footer rows out.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) pull.getRefreshableView().getAdapter();
		// The first page of the first tab's list holds 10 rows; waitFor blocks until that request
		// has answered.
		waitFor(() -> rows.getWrappedAdapter().getCount() == 10);
		// PagerSlidingTab keeps its tab views inside its first child, so the loop reads that
		// container. Later clicks pick tabs by this position order, with index 0 being the first
		// tab.
		ViewGroup tabs = (ViewGroup) ((PagerSlidingTab) screen.findViewById(id("pagerSlidingTab"))).getChildAt(0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			names.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
		}
		assertEquals("全部 数码 服装 食品 家居 ", names.toString());
		assertTrue(tabs.getChildAt(0).isSelected());

		// A pull with false asks for the next page: 10 rows grow to 11. A further pull with
		// nothing left only toasts that there are no more products and keeps the 11 rows.
		TestShop.pull(pull, false);
		waitFor(() -> rows.getWrappedAdapter().getCount() == 11);
		TestShop.pull(pull, false);
		waitFor(() -> "没有更多商品".equals(ShadowToast.getTextOfLatestToast()));
		// Index 2 is the third tab; choosing it replaces the rows with that kind's 3 products from
		// its first page.
		tabs.getChildAt(2).performClick();
		waitFor(() -> rows.getWrappedAdapter().getCount() == 3);
		assertEquals("纯棉T恤两人团", ((GroupBuyStockListBean) rows.getWrappedAdapter().getItem(0)).getName());
		// A pull with true refreshes. The count stays 3, but the first item must be a different
		// object, which shows the list was reloaded rather than kept.
		Object before = rows.getWrappedAdapter().getItem(0);
		TestShop.pull(pull, true);
		waitFor(() -> rows.getWrappedAdapter().getCount() == 3 && rows.getWrappedAdapter().getItem(0) != before);
		// The last tab's kind has no products, so the list empties and a toast reports that
		// nothing matches.
		tabs.getChildAt(4).performClick();
		waitFor(() -> "没有相关商品".equals(ShadowToast.getTextOfLatestToast()) && rows.getWrappedAdapter().getCount() == 0);

		tabs.getChildAt(1).performClick();
		waitFor(() -> rows.getWrappedAdapter().getCount() == 5);
		ListView list = pull.getRefreshableView();
		// Without a login the tap starts ReadyLoginActivity instead of the detail. After
		// TestShop.login the same tap starts a screen with the group-buy activity ID 101 as an
		// extra.
		list.performItemClick(null, 1, 1);
		assertEquals(ReadyLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		TestShop.login("U1");
		list.performItemClick(null, 1, 1);
		assertEquals("101", shadowOf(screen).getNextStartedActivity().getStringExtra("fightGroupsActivityID"));
	}

	@Test
	public void aFailedPullStopsItsIndicatorAndAPullAfterTheKindsFailedAsksForThemAgain() throws Exception {
		// With the server unreachable from the start, the screen's first requests fail and a
		// network-failure toast appears.
		TestShop.unreachable();
		GroupBuyStockListActivity screen = Robolectric.buildActivity(GroupBuyStockListActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(id("pull_refresh_list_groupbuystock"));
		HeaderViewListAdapter rows = (HeaderViewListAdapter) pull.getRefreshableView().getAdapter();
		waitFor(() -> "请求失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the indicator before pulling, so the check below observes the end of this pull's
		// refresh and not a state left from startup.
		pull.setRefreshing(false);
		TestShop.pull(pull, true);
		// A failed pull must still stop the indicator, or the list would stay refreshing.
		waitFor(() -> !pull.isRefreshing());

		// A newly started server answers again, so the next pull-down fills the first page of 10
		// rows and stops the indicator.
		shop.stop();
		shop = TestShop.start();
		pull.setRefreshing(false);
		TestShop.pull(pull, true);
		waitFor(() -> rows.getWrappedAdapter().getCount() == 10 && !pull.isRefreshing());
	}

	@Test
	public void theProductDetailSerializesWithItsNestedParts() throws Exception {
		// Single-quoted JSON, which fastjson accepts, gives each nested list and object one empty
		// element. writeObject therefore walks every nested type and throws
		// NotSerializableException if any of them is not Serializable; that throw is the whole
		// check.
		GroupBuyStockDetailBean product = JSON.parseObject("{'name':'蓝牙耳机','images':[{}],'skuInfo':[{'valuesOfSkuProp':[{}]}],"
				+ "'skus':[{}],'relateProducts':[{}],'phoneServiceNum':{},'qqServiceNum':{}}", GroupBuyStockDetailBean.class);
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(product);
	}

	@Test
	public void groupBuyDetailShowsTheProductAndItsOpenTeams() {
		TestShop.login("U1");
		// ID 101 is the group buy the list test opened after login.
		PinTuanStockDetailActivity screen = open(PinTuanStockDetailActivity.class, "fightGroupsActivityID", "101");
		ListView teams = (ListView) screen.findViewById(id("teamlistview_pintuan_stockdetail"));
		waitFor(() -> teams.getAdapter() != null);
		assertEquals("蓝牙耳机三人团", text(screen.getWindow().getDecorView(), "stockname_pintuan_stockdetail"));
		assertEquals("￥129.00", text(screen.getWindow().getDecorView(), "stockprice_pintuan_stockdetail"));
		assertEquals("3人团", text(screen.getWindow().getDecorView(), "teamsize_pintuan_stockdetail"));
		assertEquals(3, teams.getAdapter().getCount());
		// Per row: leader text, missing-member count and join button text. The first team's button
		// reads already joined, the other two invite joining, and only the third team has passed
		// its deadline, which the loop checks through the lasttime text.
		String[][] expected = { { "团长 :小红", "还差1人成团", "已参团" }, { "团长 :老王", "还差2人成团", "去参团" }, { "团长 :老王", "还差2人成团", "去参团" } };
		for (int i = 0; i < 3; i++) {
			View row = teams.getAdapter().getView(i, null, teams);
			assertEquals(expected[i][0], text(row, "pintuan_captain"));
			assertEquals(expected[i][1], text(row, "wait_person"));
			assertEquals(expected[i][2], text(row, "text_join"));
			assertEquals(i == 2, "该团已过有效期".equals(text(row, "lasttime")));
		}
		// The second team's countdown shows days and hours, then minutes and seconds that move
		// with the clock, hence a pattern instead of an exact text.
		assertTrue(text(teams.getAdapter().getView(1, null, teams), "lasttime").matches("2天1时\\d+分 \\d+ 秒后结束"));

		// An unknown activity ID makes the detail request fail, and the screen only toasts a
		// request failure.
		open(PinTuanStockDetailActivity.class, "fightGroupsActivityID", "999");
		waitFor(() -> "请求数据失败,请稍后再次刷新尝试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myOrdersShowEachStatusAndOpenTheDetailOrTheTeam() {
		TestShop.login("U1");
		// The title extra becomes the screen title.
		OrderActivity screen = open(OrderActivity.class, "title", "全部订单");
		assertEquals("全部订单", text(screen.getWindow().getDecorView(), "titletext_order"));
		ListView orders = (ListView) screen.findViewById(id("orderlistview_order"));
		waitFor(() -> orders.getAdapter() != null);
		String[][] expected = { // order, year, month, day, total, state, action bar shown
				{ "O01", "2026", "11月", "03", "总金额 ￥2999.00", "共1件商品 | 未付款", "bottomcontent_orderlist" },
				{ "O02", "2026", "10月", "21", "总金额 ￥107.00", "共3件商品 | 已发货", "transbottom_orderlist" },
				{ "O03", "2026", "09月", "30", "总金额 ￥264.00", "共3件商品 | 交易成功", "saybottom_orderlist" },
				{ "O04", "2026", "09月", "12", "总金额 ￥59.00", "共1件商品 | 退款中", "waitsendbottom_orderlist" },
				{ "O05", "2026", "08月", "01", "总金额 ￥159.00", "共1件商品 | 已退货", "waitsendbottom_orderlist" },
				{ "O06", "2026", "12月", "11", "总金额 ￥129.00", "共1件商品 | 待成团", "pintuanbottom_orderlist" } };
		// Each order state shows exactly one of the five bottom bars. The refund-in-progress and
		// returned orders share waitsendbottom.
		assertEquals(expected.length, orders.getAdapter().getCount());
		String[] bars = { "bottomcontent_orderlist", "waitsendbottom_orderlist", "transbottom_orderlist", "saybottom_orderlist",
				"pintuanbottom_orderlist" };
		for (int i = 0; i < expected.length; i++) {
			View row = orders.getAdapter().getView(i, null, orders);
			assertEquals(expected[i][0], ((UserOrder) orders.getAdapter().getItem(i)).getShopOrderID());
			assertEquals(expected[i][1], text(row, "year_orderlist"));
			assertEquals(expected[i][2], text(row, "moon_orderlist"));
			assertEquals(expected[i][3], text(row, "day_orderlist"));
			assertEquals(expected[i][4], text(row, "orderprice_orderlist"));
			assertEquals(expected[i][5], text(row, "orderstate_orderlist"));
			for (String bar : bars) {
				// Every bar is checked on every row: the expected one VISIBLE and all others GONE.
				// The order ID plus bar name is the failure message.
				assertEquals(expected[i][0] + bar, bar.equals(expected[i][6]) ? View.VISIBLE : View.GONE, row.findViewById(id(bar)).getVisibility());
			}
		}
		// Tapping a row's top part opens OrderDetailActivity with the whole UserOrder passed as a
		// Serializable extra.
		orders.getAdapter().getView(0, null, orders).findViewById(id("topcontent_orderlist")).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("O01", ((UserOrder) detail.getSerializableExtra("userorder")).getShopOrderID());
		// Row 5, the order still waiting for its team, has the pintuan bar. That bar opens
		// CanTuanInfoActivity with only the shop order ID.
		orders.getAdapter().getView(5, null, orders).findViewById(id("pintuanbottom_orderlist")).performClick();
		Intent team = shadowOf(screen).getNextStartedActivity();
		assertEquals(CanTuanInfoActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("O06", team.getStringExtra("shopOrderID"));
	}

	@Test
	public void aTeamsOrderShowsTheProductTheTeamAndReloadsAfterAFailure() {
		// A wrong key makes the first request fail. The screen keeps its content INVISIBLE, not
		// GONE, and shows the reload panel.
		Constants.privateKey = "wrong";
		CanTuanInfoActivity screen = open(CanTuanInfoActivity.class, "shopOrderID", "O06");
		View page = screen.getWindow().getDecorView();
		waitFor(() -> screen.findViewById(id("reload_ll_gone")).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, screen.findViewById(id("content_layout")).getVisibility());

		// Restoring the key before tapping reload lets the repeated request succeed, which shows
		// the content.
		Constants.privateKey = privateKey;
		screen.findViewById(id("reload_gone")).performClick();
		waitFor(() -> screen.findViewById(id("content_layout")).getVisibility() == View.VISIBLE);
		// stock_info joins the product name and the chosen spec with a newline.
		assertEquals("蓝牙耳机\n黑色", text(page, "stock_info"));
		assertEquals("￥129.00", text(page, "perprice"));
		assertEquals("已付款,待成团,3人团", text(page, "order_state_orderdetail"));
		assertEquals("101", text(page, "fightGroupBuyID"));
		ListView users = (ListView) screen.findViewById(id("userlistview_pintuan"));
		// The member list's first row is the leader with the time the team opened; later rows show
		// the time each member joined.
		assertEquals("小红", text(users.getAdapter().getView(0, null, users), "cantuan_nick"));
		assertEquals("2026-12-11 09:00:00开团", text(users.getAdapter().getView(0, null, users), "time"));
		assertEquals("2026-12-11 10:30:00参团", text(users.getAdapter().getView(1, null, users), "time"));
	}
}
