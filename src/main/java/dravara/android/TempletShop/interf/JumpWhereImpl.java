/*
 * Routes link strings from app screens to activities or to a tab of the main pager. jumpTo and
 * rightJump take the IDs found in a link and open a series list, a product detail page or a web
 * view. newJump hands the link to Utils.configType, which yields a type name and positional keys.
 * It then chains through string comparisons on that type, opens the matching screen, and returns a
 * Bundle holding "linkUrl" and a boolean "flag" that starts true and is cleared by some branches.
 * Shared state lives in MainActivity's static mainActivity, mPager and changeFragment, which
 * newJump reads, so MainActivity must already exist before newJump runs. Login is checked either
 * through Utils.checkLogin or through the "loginstate" flag in the "userinfo" preferences.
 */
package dravara.android.TempletShop.interf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.activity.AddressActivity;
import dravara.android.TempletShop.activity.ChangePsdActivity;
import dravara.android.TempletShop.activity.CollectActivity;
import dravara.android.TempletShop.activity.DownAppActivity;
import dravara.android.TempletShop.activity.GetCouponActivity;
import dravara.android.TempletShop.activity.GroupBuyStockListActivity;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.activity.MerChantActivity;
import dravara.android.TempletShop.activity.MessageActivity;
import dravara.android.TempletShop.activity.MessageDetailActivity;
import dravara.android.TempletShop.activity.MyPayBackActivity;
import dravara.android.TempletShop.activity.MyTeamActivity;
import dravara.android.TempletShop.activity.NearShopActivity;
import dravara.android.TempletShop.activity.OffersActivity;
import dravara.android.TempletShop.activity.OrderActivity;
import dravara.android.TempletShop.activity.PayMentListActivity;
import dravara.android.TempletShop.activity.PinTuanStockDetailActivity;
import dravara.android.TempletShop.activity.ReadyLoginActivity;
import dravara.android.TempletShop.activity.RedBagActivity;
import dravara.android.TempletShop.activity.RefundActivity;
import dravara.android.TempletShop.activity.ReturnGoodsActivity;
import dravara.android.TempletShop.activity.SearchActivity;
import dravara.android.TempletShop.activity.ShopCarActivity;
import dravara.android.TempletShop.activity.ShopQrcodeActivity;
import dravara.android.TempletShop.activity.SignActivity;
import dravara.android.TempletShop.activity.StockDetailActivity;
import dravara.android.TempletShop.activity.StockSeriesActivity;
import dravara.android.TempletShop.activity.StoreIndexActivity;
import dravara.android.TempletShop.activity.StoreManagerActivity;
import dravara.android.TempletShop.activity.UserBalanceActivity;
import dravara.android.TempletShop.activity.UserDetailActivity;
import dravara.android.TempletShop.activity.UserPointActivity;
import dravara.android.TempletShop.activity.WebView2Activity;
import dravara.android.TempletShop.activity.WebViewActivity;
import dravara.android.TempletShop.bean.FatherFloor;
import dravara.android.TempletShop.utils.Utils;

/**
 * 关于跳转的所有方法实现
 */
public class JumpWhereImpl implements JumpWhere {
	/**
	 * The constructor is public, so getInstance is not the only way to create an object of this
	 * class.
	 */
	public JumpWhereImpl() {

	}

	/**
	 * getInstance creates this object on its first call and returns the same object on every later
	 * call.
	 */
	private static JumpWhereImpl instance = null;

	public static JumpWhereImpl getInstance() {
		if (null == instance) {
			instance = new JumpWhereImpl();
		}
		return instance;
	}

	/**
	 * The type ID takes precedence over the product ID; the web-view branch runs only when both
	 * are empty. Because the checks use !"".equals(x), a null ID counts as set; for example, a
	 * null type ID opens StockSeriesActivity.
	 */
	@Override
	public void jumpTo(FatherFloor fatherFloor, Context ct, String url,
			String titleStr) {
		// The return value is ignored and the IDs are then read back through the getters, so this
		// call has to come before them.
		fatherFloor.getIdMap(url);
		String key_typeID = fatherFloor.getKeyTypeId();
		String key_productID = fatherFloor.getKeyProductId();
		Bundle bundle = new Bundle();
		// Both IDs are placed in the extras whichever screen is chosen, so the target activity
		// also receives the one that did not decide the route.
		bundle.putString("stockType", key_typeID);
		bundle.putString("productID", key_productID);
		if (!"".equals(key_typeID)) {
			Intent intent = new Intent(ct, StockSeriesActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);
		} else if (!"".equals(key_productID)) {
			Intent intent = new Intent(ct, StockDetailActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);

		} else {
			// contains matches "http" anywhere in the string, so a link such as
			// "page?next=http..." also opens in the web view, with titleStr as its title.
			if (url.contains("http")) {
				Intent intent = new Intent(ct, WebViewActivity.class);
				bundle.putString("linkUrl", url);
				bundle.putString("titlename", titleStr);
				intent.putExtras(bundle);
				ct.startActivity(intent);
			} else {
				// Nothing is opened for a link without an ID and without "http".
				Toast.makeText(ct, "未设置有效链接", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Follows the same order as jumpTo, but the IDs come from the map returned by
	 * Utils.findTypeIDorProductID under the keys "typeID" and "productID". If a key is absent,
	 * Map.get returns null, which counts as a set ID. For example, a missing "typeID" opens
	 * StockSeriesActivity with a null stockType.
	 */
	@Override
	public void rightJump(Context ct, String urlStr, String title) {
		Map<String, String> idmap = Utils.findTypeIDorProductID(urlStr);
		String productID = idmap.get("productID");
		String typeID = idmap.get("typeID");
		Bundle bundle = new Bundle();
		bundle.putString("stockType", typeID);
		bundle.putString("productID", productID);
		if (!"".equals(typeID)) {
			Intent intent = new Intent(ct, StockSeriesActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);
		} else if (!"".equals(productID)) {
			Intent intent = new Intent(ct, StockDetailActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);

		} else {
			if (urlStr.contains("http")) {
				Intent intent = new Intent(ct, WebViewActivity.class);
				bundle.putString("linkUrl", urlStr);
				bundle.putString("titlename", title);
				intent.putExtras(bundle);
				ct.startActivity(intent);
			} else {
				Toast.makeText(ct, "未设置有效链接", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public Bundle newJump(Context ct, String url, String titleStr,
			boolean isAppFloor) {
		// A single iterator over the map from tab name to pager index is made up front. The
		// category, minepage and skipes branches share it, and each makes at most one pass.
		// Creating it reads MainActivity.mainActivity even for an empty url.
		Iterator<Map.Entry<String, Integer>> iter = MainActivity.mainActivity.changeFragment
				.entrySet().iterator();
		// Every branch that does not clear flag returns it as true.
		boolean flag = true;
		Bundle bundle = new Bundle();
		// 判断空链接
		if ("".equals(url)) {
			flag = false;
			Toast.makeText(ct, "未设置链接", Toast.LENGTH_SHORT).show();
			bundle.putString("linkUrl", "");
			bundle.putBoolean("flag", flag);
			return bundle;
		}
		bundle = new Bundle();
		// The parsed map must contain a "type" list and a "keys" list. Only the first type counts.
		// The keys are positional: "series" reads four of them, and the other branches read at
		// most one. A list shorter than the index used throws IndexOutOfBoundsException.
		Map<String, List<String>> infomap = Utils.configType(url);
		List<String> types = infomap.get("type");
		String type = types.get(0);
		List<String> keys = infomap.get("keys");
		bundle = new Bundle();
		// 按类型跳转
		if ("series".equals(type)) {
			// In each of the four series slots, "0" means unset and is stored as an empty string.
			// For example, keys ["5","0","12","0"] give stockType "5", tag "", brandID "12" and
			// discountLogID "".
			if (!"0".equals(keys.get(0))) {
				bundle.putString("stockType", keys.get(0));
			} else {
				bundle.putString("stockType", "");
			}
			String tag = keys.get(1);
			try {
				// The tag is URL-decoded, so "a+b" becomes "a b". If decoding throws
				// UnsupportedEncodingException, "tag" is left out of the extras. URLDecoder throws
				// IllegalArgumentException for a malformed escape such as "%zz", and this catch
				// does not handle it.
				if (!"0".equals(tag)) {
					bundle.putString("tag", URLDecoder.decode(tag, "UTF-8"));
				} else {
					bundle.putString("tag", "");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (!"0".equals(keys.get(2))) {
				bundle.putString("brandID", keys.get(2));
			} else {
				bundle.putString("brandID", "");
			}
			if (!"0".equals(keys.get(3))) {
				bundle.putString("discountLogID", keys.get(3));
			} else {
				bundle.putString("discountLogID", "");

			}
			Intent intent = new Intent(ct, StockSeriesActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);
			// The returned bundle is replaced by a new one that holds only linkUrl and flag. The
			// series filters travel only in the intent's extras.
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 商品查询
		else if ("searchStock".equals(type)) {
			// The single search key is URL-decoded, so "red+shoes" reaches SearchActivity as "red
			// shoes". On UnsupportedEncodingException the intent carries no "searchkey".
			String searchKey = keys.get(0);
			try {
				bundle.putString("searchkey",
						URLDecoder.decode(searchKey, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(ct, SearchActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 商品详情
		else if ("product".equals(type)) {
			// keys[0] is passed as the product ID without checking for "0" or empty.
			bundle.putString("productID", keys.get(0));
			Intent intent = new Intent(ct, StockDetailActivity.class);
			intent.putExtras(bundle);
			ct.startActivity(intent);
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 分类
		else if ("category".equals(type)) {
			// Switches the main pager to whatever tab is registered under "category". When no such
			// tab exists, nothing happens and flag stays true. The map value is the page index.
			while (iter.hasNext()) {
				Map.Entry<String, Integer> entry = iter.next();
				String key = entry.getKey();
				if ("category".equals(key)) {
					MainActivity.mPager.setCurrentItem(entry.getValue(), false);
					break;
				}
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 优惠券
		else if ("getcoupon".equals(type)) {
			// This is the login-gated pattern that most branches below repeat. A logged-in user
			// gets the target screen; anyone else gets ReadyLoginActivity with an empty "fromtag".
			// In both cases the returned bundle keeps flag true.
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, GetCouponActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 购物车
		else if ("shopcart".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, ShopCarActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的
		else if ("minepage".equals(type)) {
			// Only a logged-in user is moved to the "mine" tab. If changeFragment has no "mine"
			// key, nothing changes on screen and no login screen opens.
			if (Utils.checkLogin(ct)) {
				while (iter.hasNext()) {
					Map.Entry<String, Integer> entry = iter.next();
					String key = entry.getKey();
					if ("mine".equals(key)) {
						MainActivity.mPager.setCurrentItem(entry.getValue(), false);
						break;
					}
				}
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 个人信息
		else if ("mine_userinfo".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, UserDetailActivity.class);
				ct.startActivity(intent);
				// The transition is overridden on MainActivity.mainActivity rather than on ct,
				// right after startActivity as Android requires, so the slide-in animation applies
				// to MainActivity's transition.
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 商家入驻
		else if ("supplierApply".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, StoreManagerActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的订单
		else if ("myorder_all".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, OrderActivity.class);
				// The screen title is put directly on the intent as a "title" extra rather than
				// through a Bundle.
				intent.putExtra("title", "全部订单");
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 下载APP
		else if ("downloadapp".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, DownAppActivity.class);
				// This screen is gated behind login like the account pages, and it gets its title
				// through a "title" extra.
				intent.putExtra("title", "商城APP下载");
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 订单详情
		else if ("orderdetail".equals(type)) {
			// No screen is opened for this type. The caller receives the raw url with flag false.
			flag = false;
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 收藏
		else if ("stock_collected".equals(type)) {
			// The branches from here through "myqrcode" differ only in the target activity, except
			// "message_detail", which passes extras.
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, CollectActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的地址
		else if ("myaddress".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, AddressActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的余额
		else if ("useraccount".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, UserBalanceActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的积分
		else if ("userpoint".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, UserPointActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的报价
		else if ("myoffer".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, OffersActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的报价
		else if ("myoffer".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, OffersActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 退款
		else if ("return_money_list".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, RefundActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 付款
		else if ("payment".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, PayMentListActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 退货
		else if ("return_goods_list".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, ReturnGoodsActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的消费返现
		else if ("mypayback".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, MyPayBackActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的消息
		else if ("mymessage".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, MessageActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 消息详情
		else if ("message_detail".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, MessageDetailActivity.class);
				Bundle bundle2 = new Bundle();
				// keys[0] becomes messageID, and messageCenterID and position are filled with the
				// fixed values "" and -1.
				bundle2.putString("messageID", keys.get(0));
				bundle2.putString("messageCenterID", "");
				bundle2.putInt("position", -1);
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的团队
		else if ("myteam".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, MyTeamActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 我的二维码
		else if ("myqrcode".equals(type)) {
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, ShopQrcodeActivity.class);
				ct.startActivity(intent);
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 帮助中心
		else if ("help".equals(type)) {

			// When logged in, flag becomes false. On an app floor, the help page is opened from
			// Constants.Hosturl and Constants.siteID rather than from url, and the raw url is
			// returned. Elsewhere, nothing is opened and the caller receives url with "fromApp=1"
			// added. When logged out, the bundle made before the type checks is filled with flag
			// still true.
			if (Utils.checkLogin(ct)) {
				flag = false;
				bundle = new Bundle();
				if (isAppFloor) {
					Intent intent = new Intent(ct, WebViewActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("linkUrl", Constants.Hosturl
							+ "page/gwbHelpPageView.html?siteID="
							+ Constants.siteID);
					bundle2.putString("titlename", "帮助中心");
					intent.putExtras(bundle2);
					ct.startActivity(intent);
					MainActivity.mainActivity.overridePendingTransition(
							AppResource.getIntValue("anim", "push_left_in"),
							AppResource.getIntValue("anim", "push_left_out"));
					bundle = new Bundle();
					bundle.putString("linkUrl", url);
					bundle.putBoolean("flag", flag);
				} else {
					// The separator depends on whether a query already exists: "help.html?id=3"
					// becomes "help.html?id=3&fromApp=1", while "help.html" becomes
					// "help.html?fromApp=1".
					if (url.contains("?")) {
						bundle.putString("linkUrl", url + "&fromApp=1");
					} else {
						bundle.putString("linkUrl", url + "?fromApp=1");
					}
					bundle.putBoolean("flag", flag);
				}
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
				bundle.putString("linkUrl", url);
				bundle.putBoolean("flag", flag);
			}
		}
		// 附近商家
		else if ("nearbyshop".equals(type)) {
			// Unlike the earlier gated screens, this branch also applies the slide animation after
			// opening the target.
			if (Utils.checkLogin(ct)) {
				Intent intent = new Intent(ct, NearShopActivity.class);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 首页楼层链接[点击楼层跳至安卓页面]
		else if ("skipes".equals(type)) {
			// catchFlag records whether the "recommend" tab was found. If it was, the pager
			// switches and flag stays true. Otherwise the url opens in a web view with an empty
			// title and flag becomes false. This branch returns directly instead of reaching the
			// shared return at the end.
			boolean catchFlag = false;
			while (iter.hasNext()) {
				Map.Entry<String, Integer> entry = iter.next();
				String key = entry.getKey();
				if ("recommend".equals(key)) {
					MainActivity.mPager.setCurrentItem(entry.getValue(), false);
					catchFlag = true;
					break;
				}
			}
			if (!catchFlag) {
				Intent intent = new Intent(ct, WebViewActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("linkUrl", url);
				bundle2.putString("titlename", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
				flag = false;
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
			return bundle;
		}
		// 店铺主页首页
		else if ("storeindex_2".equals(type)) {
			// storeindex_2, storeindex_1 and storeindex_3 all open StoreIndexActivity with
			// supplierID = keys[0] and apply the same animation, so the suffix changes nothing in
			// this code. None of them checks login.
			Intent intent = new Intent(ct, StoreIndexActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("supplierID", keys.get(0));
			intent.putExtras(bundle2);
			ct.startActivity(intent);
			MainActivity.mainActivity.overridePendingTransition(
					AppResource.getIntValue("anim", "push_left_in"),
					AppResource.getIntValue("anim", "push_left_out"));
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 店铺主页分类
		else if ("storeindex_1".equals(type)) {
			Intent intent = new Intent(ct, StoreIndexActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("supplierID", keys.get(0));
			intent.putExtras(bundle2);
			ct.startActivity(intent);
			MainActivity.mainActivity.overridePendingTransition(
					AppResource.getIntValue("anim", "push_left_in"),
					AppResource.getIntValue("anim", "push_left_out"));
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 店铺主页详情
		else if ("storeindex_3".equals(type)) {
			Intent intent = new Intent(ct, StoreIndexActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("supplierID", keys.get(0));
			intent.putExtras(bundle2);
			ct.startActivity(intent);
			MainActivity.mainActivity.overridePendingTransition(
					AppResource.getIntValue("anim", "push_left_in"),
					AppResource.getIntValue("anim", "push_left_out"));
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 店铺列表页
		else if ("allstorelist".equals(type)) {
			// The store list opens without a login check and without extras.
			Intent intent = new Intent(ct, MerChantActivity.class);
			ct.startActivity(intent);
			MainActivity.mainActivity.overridePendingTransition(
					AppResource.getIntValue("anim", "push_left_in"),
					AppResource.getIntValue("anim", "push_left_out"));
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 云购
		else if ("ygproduct".equals(type)) {
			// The url opens unchanged in a web view with an empty title, and the returned bundle
			// carries flag false.
			Intent intent = new Intent(ct, WebViewActivity.class);
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putString("titlename", "");
			intent.putExtras(bundle);
			ct.startActivity(intent);
			MainActivity.mainActivity.overridePendingTransition(
					AppResource.getIntValue("anim", "push_left_in"),
					AppResource.getIntValue("anim", "push_left_out"));
			flag = false;
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 每日签到
		else if ("sign".equals(type)) {
			// Login is read here from the "userinfo" preferences rather than through
			// Utils.checkLogin. A missing "loginstate" key defaults to false, which sends the user
			// to the login screen.
			SharedPreferences userinfo = ct.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			if (userinfo.getBoolean("loginstate", false)) {
				Intent intent = new Intent(ct, SignActivity.class);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 修改密码
		else if ("changepassword".equals(type)) {
			// This branch uses the same preference-based login check as "sign", with
			// ChangePsdActivity as the target.
			SharedPreferences userinfo = ct.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			if (userinfo.getBoolean("loginstate", false)) {
				Intent intent = new Intent(ct, ChangePsdActivity.class);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 红包
		else if ("redBag".equals(type)) {
			// This branch uses the same preference-based login check, with RedBagActivity as the
			// target.
			SharedPreferences userinfo = ct.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			if (userinfo.getBoolean("loginstate", false)) {
				Intent intent = new Intent(ct, RedBagActivity.class);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 圈子
		else if ("community".equals(type)) {
			// flag is false on both paths and no login check is made. On an app floor,
			// MainActivity's indexPageUrl is rewritten: ".../appFloor/0.html" becomes
			// ".../community/index.html", and "?fromApp=1" is always added with "?". If
			// indexPageUrl lacks that segment, replace leaves it unchanged.
			flag = false;
			bundle = new Bundle();
			if (isAppFloor) {
				Intent intent = new Intent(ct, WebViewActivity.class);
				Bundle bundle2 = new Bundle();
				String tempUrl = MainActivity.mainActivity.indexPageUrl
						.replace("appFloor/0.html", "community/index.html");
				bundle2.putString("linkUrl", tempUrl + "?fromApp=1");
				bundle2.putString("titlename", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
				bundle = new Bundle();
				bundle.putString("linkUrl", url);
				bundle.putBoolean("flag", flag);
			} else {
				// Off an app floor, nothing is opened. The caller receives url with "fromApp=1"
				// joined by "&" or "?" depending on whether a query already exists.
				if (url.contains("?")) {
					bundle.putString("linkUrl", url + "&fromApp=1");
				} else {
					bundle.putString("linkUrl", url + "?fromApp=1");
				}
				bundle.putBoolean("flag", flag);
			}
		}
		// 抽奖
		else if ("lottery".equals(type)) {
			// A logged-in user on an app floor gets WebView2Activity rather than WebViewActivity.
			// A logged-out user gets the login screen, and the pre-branch bundle keeps flag true.
			SharedPreferences userinfo = ct.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			if (userinfo.getBoolean("loginstate", false)) {
				flag = false;
				bundle = new Bundle();
				if (isAppFloor) {
					Intent intent = new Intent(ct, WebView2Activity.class);
					if (url.contains("?")) {
						bundle.putString("linkUrl", url + "&fromApp=1");
					} else {
						bundle.putString("linkUrl", url + "?fromApp=1");
					}
					bundle.putString("titlename", "");
					intent.putExtras(bundle);
					ct.startActivity(intent);
					MainActivity.mainActivity.overridePendingTransition(
							AppResource.getIntValue("anim", "push_left_in"),
							AppResource.getIntValue("anim", "push_left_out"));
				} else {
					if (url.contains("?")) {
						bundle.putString("linkUrl", url + "&fromApp=1");
					} else {
						bundle.putString("linkUrl", url + "?fromApp=1");
					}
					bundle.putBoolean("flag", flag);
				}
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			// Every lottery path ends with these two puts, so the returned linkUrl is the raw url,
			// replacing any "fromApp=1" form stored above. flag is false when logged in and true
			// otherwise.
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 商品拼团列表
		else if ("pintuanlist".equals(type)) {
			// flag is cleared even though a native screen opens. No login check is made here.
			flag = false;
			Intent intent = new Intent(ct, GroupBuyStockListActivity.class);
			ct.startActivity(intent);
			MainActivity.mainActivity.overridePendingTransition(
					AppResource.getIntValue("anim", "push_left_in"),
					AppResource.getIntValue("anim", "push_left_out"));
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 商品拼团详情
		else if ("pintuandetail".equals(type)) {
			// flag becomes false before the login check, so both the detail path and the login
			// path return false. keys[0] becomes fightGroupsActivityID.
			flag = false;
			SharedPreferences userinfo = ct.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			if (userinfo.getBoolean("loginstate", false)) {
				Intent intent = new Intent(ct, PinTuanStockDetailActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fightGroupsActivityID", keys.get(0));
				intent.putExtras(bundle2);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(ct, ReadyLoginActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("fromtag", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
			}
			bundle = new Bundle();
			bundle.putString("linkUrl", url);
			bundle.putBoolean("flag", flag);
		}
		// 单页模版
		else if ("singlePage".equals(type)) {
			// Like "community", this branch clears flag on both paths. Only the app-floor path
			// opens a screen, and the other path returns url with "fromApp=1" for the caller.
			flag = false;
			bundle = new Bundle();
			if (isAppFloor) {
				Intent intent = new Intent(ct, WebViewActivity.class);
				Bundle bundle2 = new Bundle();
				// A site path "/page/x.html" turns ".../appFloor/0.html" into ".../page/x.html"; a
				// full address opens as itself. "fromApp=1" joins the query as in the other branches.
				String tempUrl = url.startsWith("http") ? url
						: MainActivity.mainActivity.indexPageUrl.replace("/appFloor/0.html", url);
				bundle2.putString("linkUrl",
						tempUrl + (tempUrl.contains("?") ? "&" : "?") + "fromApp=1");
				bundle2.putString("titlename", "");
				intent.putExtras(bundle2);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
				bundle = new Bundle();
				bundle.putString("linkUrl", url);
				bundle.putBoolean("flag", flag);
			} else {
				if (url.contains("?")) {
					bundle.putString("linkUrl", url + "&fromApp=1");
				} else {
					bundle.putString("linkUrl", url + "?fromApp=1");
				}
				bundle.putBoolean("flag", flag);
			}
		}
		// 不可识别的type
		else {
			// Any type not matched above lands here, and flag is false. On an app floor, the url
			// with "fromApp=1" opens in a web view, and the same bundle is returned holding
			// linkUrl and titlename but no "flag" key, so Bundle.getBoolean("flag") on it yields
			// its default of false.
			flag = false;
			bundle = new Bundle();
			if (isAppFloor) {
				Intent intent = new Intent(ct, WebViewActivity.class);
				if (url.contains("?")) {
					bundle.putString("linkUrl", url + "&fromApp=1");
				} else {
					bundle.putString("linkUrl", url + "?fromApp=1");
				}
				bundle.putString("titlename", "");
				intent.putExtras(bundle);
				ct.startActivity(intent);
				MainActivity.mainActivity.overridePendingTransition(
						AppResource.getIntValue("anim", "push_left_in"),
						AppResource.getIntValue("anim", "push_left_out"));
			} else {
				// Off an app floor, nothing is opened. The caller receives url with "fromApp=1"
				// and an explicit flag false.
				if (url.contains("?")) {
					bundle.putString("linkUrl", url + "&fromApp=1");
				} else {
					bundle.putString("linkUrl", url + "?fromApp=1");
				}
				bundle.putBoolean("flag", flag);
			}
		}
		// All branches except the early return for an empty url and the "skipes" branch exit here.
		return bundle;
	}
}
