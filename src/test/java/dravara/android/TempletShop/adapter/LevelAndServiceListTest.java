/*
 * Binds UserLevelAdapter and ServiceListAdapter rows on a product detail screen built by
 * Robolectric, then checks their texts, images and the effect of taps. The drawable helper reports
 * which resource an ImageView's picture came from. The service test relies on taps writing the
 * chosen contact into the SELECTPHONE and SELECTEDQQ fields of the static
 * StockDetailActivity.stockDetailActivity instance. It also relies on the taps switching the
 * beans' checked flags.
 */
package dravara.android.TempletShop.adapter;

import static dravara.android.TempletShop.adapter.SeriesStockRows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.StockDetailActivity;
import dravara.android.TempletShop.bean.ServiceBean;
import dravara.android.TempletShop.bean.UserLevel;

/**
 * The level list and the product detail's customer service list.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelAndServiceListTest {

	/**
	 * Returns the resource id the image view's drawable was created from. A BitmapDrawable that
	 * reports -1 itself is asked through its bitmap, which keeps its own source resource id.
	 */
	private static int drawable(View row, String id) {
		ImageView image = (ImageView) row.findViewById(AppResource.getIntValue("id", id));
		if (image.getDrawable() instanceof BitmapDrawable && shadowOf(image.getDrawable()).getCreatedFromResId() == -1) {
			return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
		}
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void levelsShowTheRateTimesTenAndABadgeByLevel() {
		StockDetailActivity screen = Robolectric.buildActivity(StockDetailActivity.class).setup().get();
		ArrayList<UserLevel> levels = new ArrayList<UserLevel>();
		// Expected badge for level ids 1 to 6, in list order.
		String[] badges = { "level_cu", "level_ag", "level_au", "level_pt", "level_diamond", "mylevel_6" };
		for (int i = 1; i <= 6; i++) {
			UserLevel level = new UserLevel();
			level.setUserLevelID(String.valueOf(i));
			level.setLevelName("等级" + i);
			// Level 1 has rate 0.85 and the rest have rate 1. The rate column shows the rate times
			// ten with two decimals, so 0.85 becomes 8.50 and 1 becomes 10.00.
			level.setRate(i == 1 ? "0.85" : "1");
			levels.add(level);
		}
		UserLevelAdapter adapter = new UserLevelAdapter(screen, levels);
		ListView list = new ListView(screen);
		assertEquals("8.50", text(adapter.getView(0, null, list), "item_level_rate"));
		assertEquals("10.00", text(adapter.getView(1, null, list), "item_level_rate"));
		// Row i shows the name of level i+1 and the badge at the same index of badges.
		for (int i = 0; i < 6; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals("等级" + (i + 1), text(row, "item_level_name"));
			assertEquals(badges[i], AppResource.getIntValue("drawable", badges[i]), drawable(row, "item_level_img"));
		}
	}

	/**
	 * Builds one service entry. Here flag "1" is the phone row (callhim icon) and flag "2" the QQ
	 * row (qq_logo icon), as the assertions below expect.
	 */
	private static ServiceBean service(String flag, String name, String number) {
		ServiceBean bean = new ServiceBean();
		bean.setFlag(flag);
		bean.setName(name);
		bean.setNumber(number);
		return bean;
	}

	@Test
	public void aTapChecksOneServiceAndHandsItsNumberToTheProductDetail() {
		StockDetailActivity screen = Robolectric.buildActivity(StockDetailActivity.class).setup().get();
		ArrayList<ServiceBean> services = new ArrayList<ServiceBean>();
		services.add(service("1", "客服电话", "400-800-1234"));
		services.add(service("2", "客服QQ", "123456"));
		ServiceListAdapter adapter = new ServiceListAdapter(screen, services);
		ListView list = new ListView(screen);
		View phone = adapter.getView(0, null, list);
		View qq = adapter.getView(1, null, list);
		// The phone label joins name and number with a full-width colon and a space. An unchecked
		// row shows the multiple_choice_n image.
		assertEquals("客服电话： 400-800-1234", text(phone, "name_phonenumber"));
		assertEquals(AppResource.getIntValue("drawable", "callhim"), drawable(phone, "img_qqservice"));
		assertEquals(AppResource.getIntValue("drawable", "qq_logo"), drawable(qq, "img_qqservice"));
		assertEquals(AppResource.getIntValue("drawable", "multiple_choice_n"), drawable(phone, "phoneservice_select"));

		// Tapping the phone row's select area puts its number in SELECTPHONE and leaves SELECTEDQQ
		// empty. A freshly bound row then shows the checked image.
		phone.findViewById(AppResource.getIntValue("id", "rl_qqservice_select")).performClick();
		assertEquals("400-800-1234", StockDetailActivity.stockDetailActivity.SELECTPHONE);
		assertEquals("", StockDetailActivity.stockDetailActivity.SELECTEDQQ);
		assertEquals(AppResource.getIntValue("drawable", "multiple_choice_p"), drawable(adapter.getView(0, null, list), "phoneservice_select"));

		// Choosing the QQ row unchecks the phone bean and clears SELECTPHONE, so only one service
		// stays selected.
		qq.findViewById(AppResource.getIntValue("id", "rl_qqservice_select")).performClick();
		assertEquals("", StockDetailActivity.stockDetailActivity.SELECTPHONE);
		assertEquals("123456", StockDetailActivity.stockDetailActivity.SELECTEDQQ);
		assertEquals(false, services.get(0).isChecked());
		assertEquals(true, services.get(1).isChecked());

		// Tapping the already checked row unchecks it and leaves both fields empty.
		qq.findViewById(AppResource.getIntValue("id", "rl_qqservice_select")).performClick();
		assertEquals(false, services.get(1).isChecked());
		assertEquals("", StockDetailActivity.stockDetailActivity.SELECTEDQQ);
		assertEquals("", StockDetailActivity.stockDetailActivity.SELECTPHONE);
	}
}
