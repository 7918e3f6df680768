/*
 * Stand-in for the shop's own server, which can't be had: a small working replacement on the
 * JDK's HTTP server. It computes every answer from shop-data.json beside it and the request, and
 * checks appKey and the sign of every call. It is not the real server and is not a defect.
 * Start it by itself with the command the README gives.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
	public static final String DATA_FILE = "stubs/shopserver/shop-data.json";
	/** The one plain grey picture served for every picture the data names. */
	private static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAQklEQVR42u3PMQ0AAAgDsPmXN0NggZekRwU0beezCAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAhcLXrNHtKtTohYAAAAAElFTkSuQmCC");

	private final JSONObject data;
	private final long startMillis = System.currentTimeMillis();
	private HttpServer server;

	public ShopServer(String dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
	}

	/** Starts on the loopback address; port 0 takes a free one. */
	public ShopServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ShopServer shop = new ShopServer(DATA_FILE).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("shop server stand-in at " + shop.baseUrl());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/api")) {
				Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
				form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
				send(exchange, 200, "application/json;charset=UTF-8", api(form).toJSONString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/appFloor/0.html")) {
				send(exchange, 200, "text/html;charset=UTF-8", homePage().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/images/")) {
				send(exchange, 200, "image/png", PICTURE);
			} else {
				send(exchange, 200, "text/html;charset=UTF-8", ("<html><head><title>" + path + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	JSONObject api(Map<String, String> form) {
		String method = form.getOrDefault("method", "");
		String sign = md5("appKey" + form.get("appKey") + "method" + method + "timestamp" + form.get("timestamp") + data.getString("privateKey"));
		if (!data.getString("appKey").equals(form.get("appKey")) || !sign.toUpperCase().equals(form.get("sign"))) {
			return refuse("401", "签名错误");
		}
		JSONObject response = new JSONObject();
		switch (method) {
		case "requestForStockCategory":
			response.put("datas", data.getJSONArray("categories"));
			break;
		case "requestForStockSeries":
			response.put("datas", stockSeries(form));
			break;
		case "requestForGroupBuyStockKind":
			response.put("typeList", data.getJSONArray("groupBuyKinds"));
			break;
		case "requestForGroupBuyStockList": {
			String kind = form.getOrDefault("fightGroupsActivityTypeID", "");
			List<JSONObject> activities = new ArrayList<JSONObject>();
			for (JSONObject activity : list("groupBuyActivities")) {
				if (kind.isEmpty() || kind.equals(activity.getString("fightGroupsActivityTypeID"))) {
					activities.add(withImage(activity, "mainImage"));
				}
			}
			response.put("pinProductList", page(activities, form));
			break;
		}
		case "requestForGroupBuyStockDetail": {
			JSONObject activity = find("groupBuyActivities", "fightGroupsActivityID", form.get("fightGroupsActivityID"));
			if (activity == null) {
				return refuse("404", "拼团活动不存在");
			}
			JSONObject productInfo = withImage(activity, "mainImage");
			productInfo.put("imageIcon", productInfo.getString("mainImage"));
			response.put("productInfo", productInfo);
			JSONArray pinOrders = new JSONArray();
			for (JSONObject team : list("teams")) {
				if (team.getString("fightGroupsActivityID").equals(activity.getString("fightGroupsActivityID"))
						&& team.getJSONArray("members").size() < activity.getIntValue("needBuyNumber")) {
					pinOrders.add(pinOrder(team, activity));
				}
			}
			response.put("pinOrders", pinOrders);
			break;
		}
		case "requestForGroupBuyOrderInfo": {
			JSONObject order = find("orders", "shopOrderID", form.get("shopOrderID"));
			JSONObject team = order == null ? null : find("teams", "teamID", order.getString("teamID"));
			if (team == null) {
				return refuse("404", "拼团订单不存在");
			}
			JSONArray users = new JSONArray();
			for (JSONObject member : members(team)) {
				JSONObject user = find("users", "userID", member.getString("userID"));
				JSONObject canTuanUser = new JSONObject();
				canTuanUser.put("nick", user.getString("nick"));
				canTuanUser.put("payTime", member.getString("payTime"));
				canTuanUser.put("mainImage", image(user.getString("mainImage")));
				users.add(canTuanUser);
			}
			JSONObject activity = find("groupBuyActivities", "fightGroupsActivityID", team.getString("fightGroupsActivityID"));
			response.put("users", users);
			response.put("orderProducts", orderProducts(order));
			response.put("teamerTotal", activity.getString("needBuyNumber"));
			response.put("fightGroupsActivityID", activity.getString("fightGroupsActivityID"));
			break;
		}
		case "requestForOrderList": {
			if (find("users", "userID", form.get("userID")) == null) {
				return refuse("404", "用户不存在");
			}
			JSONArray orders = new JSONArray();
			for (JSONObject order : list("orders")) {
				if (order.getString("userID").equals(form.get("userID"))) {
					orders.add(userOrder(order));
				}
			}
			response.put("orders", orders);
			break;
		}
		case "requestForShopQrcode": {
			JSONObject user = find("users", "userID", form.get("userID"));
			if (user == null) {
				return refuse("404", "用户不存在");
			}
			response.put("linkUrl", baseUrl() + user.getString("inviteLink"));
			response.put("qrCodeImageUrl", image(user.getString("qrCodeImageUrl")));
			response.put("qrCodeWithBackground", image(user.getString("qrCodeWithBackground")));
			break;
		}
		case "requestForAct": {
			JSONObject user = find("users", "userID", form.get("userID"));
			if (user == null) {
				return refuse("404", "用户不存在");
			}
			JSONObject userInfo = new JSONObject();
			userInfo.put("userMoney", user.getString("userMoney"));
			response.put("userInfo", userInfo);
			break;
		}
		case "requestForGetServerTimeMillis":
			response.put("currentTimeMillis", String.valueOf(System.currentTimeMillis()));
			break;
		default:
			return refuse("404", "未知的接口: " + method);
		}
		JSONObject answer = new JSONObject();
		answer.put("status", "200");
		answer.put("response", response);
		return answer;
	}

	/** The products of a type and of its sub-types, filtered, sorted and paged. */
	private List<JSONObject> stockSeries(Map<String, String> form) {
		String type = form.getOrDefault("siteProductTypeID", "");
		List<String> types = new ArrayList<String>();
		collectTypes(data.getJSONArray("categories"), type, "0".equals(type) || type.isEmpty(), types);
		String searchKey = form.getOrDefault("searchKey", "");
		String tag = form.getOrDefault("tagID", "");
		String brandID = form.getOrDefault("brandID", "");
		List<JSONObject> products = new ArrayList<JSONObject>();
		for (JSONObject product : list("products")) {
			if (types.contains(product.getString("typeID")) && product.getString("name").contains(searchKey)
					&& (tag.isEmpty() || tag.equals(product.getString("tag")))
					&& (brandID.isEmpty() || brandID.equals(product.getString("brandID")))) {
				JSONObject seriesStock = new JSONObject();
				for (String field : new String[] { "productID", "name", "price", "priceOld", "sellNumber", "viewCount", "tag",
						"distance", "info", "supplierName", "userDiscountFlag", "addTime" }) {
					seriesStock.put(field, product.getString(field));
				}
				seriesStock.put("imageURL", image("images/" + product.getString("productID") + ".png"));
				products.add(seriesStock);
			}
		}
		Comparator<JSONObject> byPrice = Comparator.comparing(p -> new BigDecimal(p.getString("price")));
		Comparator<JSONObject> bySales = Comparator.comparing(p -> Integer.valueOf(p.getString("sellNumber")));
		Comparator<JSONObject> byTime = Comparator.comparing(p -> p.getString("addTime"));
		Map<String, Comparator<JSONObject>> sorts = new HashMap<String, Comparator<JSONObject>>();
		sorts.put("1", byPrice);
		sorts.put("4", byPrice.reversed());
		sorts.put("3", bySales);
		sorts.put("2", bySales.reversed());
		sorts.put("6", byTime);
		sorts.put("5", byTime.reversed());
		Comparator<JSONObject> sort = sorts.get(form.getOrDefault("sortType", "0"));
		if (sort != null) {
			products.sort(sort);
		}
		for (JSONObject product : products) {
			product.remove("addTime");
		}
		return page(products, form);
	}

	/** Adds the IDs of the type named (all types when all is true) and of every type below it. */
	private void collectTypes(JSONArray level, String type, boolean all, List<String> types) {
		if (level == null) {
			return;
		}
		for (int i = 0; i < level.size(); i++) {
			JSONObject node = level.getJSONObject(i);
			boolean inside = all || node.getString("siteProductTypeID").equals(type);
			if (inside) {
				types.add(node.getString("siteProductTypeID"));
			}
			collectTypes(node.getJSONArray("children"), type, inside, types);
		}
	}

	private <T> List<T> page(List<T> items, Map<String, String> form) {
		int pageIndex = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
		int pageSize = Integer.parseInt(form.getOrDefault("pageSize", "10"));
		int from = Math.min(items.size(), Math.max(0, (pageIndex - 1) * pageSize));
		return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + pageSize)));
	}

	private JSONObject pinOrder(JSONObject team, JSONObject activity) {
		List<JSONObject> members = members(team);
		JSONObject opener = find("users", "userID", members.get(0).getString("userID"));
		List<String> userIDs = new ArrayList<String>();
		for (JSONObject member : members) {
			userIDs.add(member.getString("userID"));
		}
		JSONObject pinOrder = new JSONObject();
		pinOrder.put("nick", opener.getString("nick"));
		pinOrder.put("mainImage", image(opener.getString("mainImage")));
		pinOrder.put("userID", opener.getString("userID"));
		pinOrder.put("payTime", members.get(0).getString("payTime"));
		pinOrder.put("teamerShopOrderID", members.get(0).getString("shopOrderID"));
		pinOrder.put("teamerUserIDs", String.join(",", userIDs));
		pinOrder.put("teamerTotal", activity.getString("needBuyNumber"));
		pinOrder.put("teamerCount", String.valueOf(members.size()));
		pinOrder.put("failTimeMills", String.valueOf(startMillis + team.getLongValue("hoursLeft") * 3600000L));
		return pinOrder;
	}

	private JSONArray orderProducts(JSONObject order) {
		JSONArray products = new JSONArray();
		for (JSONObject item : objects(order.getJSONArray("items"))) {
			JSONObject product = find("products", "productID", item.getString("productID"));
			JSONObject orderProduct = new JSONObject();
			orderProduct.put("name", product.getString("name"));
			orderProduct.put("propName", item.getString("propName"));
			orderProduct.put("price", item.containsKey("price") ? item.getString("price") : product.getString("price"));
			orderProduct.put("mainImage", image("images/" + product.getString("productID") + ".png"));
			products.add(orderProduct);
		}
		return products;
	}

	private JSONObject userOrder(JSONObject order) {
		JSONObject userOrder = new JSONObject();
		for (String field : new String[] { "shopOrderID", "orderTime", "status", "refundStatus", "returnGoodsStatus" }) {
			userOrder.put(field, order.getString(field));
		}
		int count = 0;
		BigDecimal total = BigDecimal.ZERO;
		JSONArray items = order.getJSONArray("items");
		JSONArray products = orderProducts(order);
		for (int i = 0; i < items.size(); i++) {
			int number = items.getJSONObject(i).getIntValue("number");
			count += number;
			total = total.add(new BigDecimal(products.getJSONObject(i).getString("price")).multiply(BigDecimal.valueOf(number)));
		}
		userOrder.put("itemCount", String.valueOf(count));
		userOrder.put("totalPrice", total.toPlainString());
		userOrder.put("imageURL", products.getJSONObject(0).getString("mainImage"));
		return userOrder;
	}

	/** The home page: a link for each configured-link type, keys taken from the data, and a web link. */
	private String homePage() {
		JSONObject product = list("products").get(0);
		String activityID = list("groupBuyActivities").get(0).getString("fightGroupsActivityID");
		String[][] links = {
				{ "series", product.getString("typeID") + "," + encode(product.getString("tag")) + "," + product.getString("brandID") + ",0" },
				{ "searchStock", encode(product.getString("name").substring(0, 2)) }, { "product", product.getString("productID") },
				{ "category", "" }, { "getcoupon", "" }, { "shopcart", "" }, { "minepage", "" }, { "mine_userinfo", "" },
				{ "supplierApply", "" }, { "myorder_all", "" }, { "downloadapp", "" }, { "orderdetail", list("orders").get(0).getString("shopOrderID") },
				{ "stock_collected", "" }, { "myaddress", "" }, { "useraccount", "" }, { "userpoint", "" }, { "myoffer", "" },
				{ "return_money_list", "" }, { "payment", "" }, { "return_goods_list", "" }, { "mypayback", "" }, { "mymessage", "" },
				{ "message_detail", list("messages").get(0).getString("messageID") }, { "myteam", "" }, { "myqrcode", "" },
				{ "help", "" }, { "nearbyshop", "" }, { "skipes", "" }, { "storeindex_1", list("suppliers").get(0).getString("supplierID") },
				{ "storeindex_2", list("suppliers").get(0).getString("supplierID") }, { "storeindex_3", list("suppliers").get(0).getString("supplierID") },
				{ "allstorelist", "" }, { "ygproduct", "" }, { "sign", "" }, { "changepassword", "" }, { "redBag", "" }, { "community", "" },
				{ "lottery", "" }, { "pintuanlist", "" }, { "pintuandetail", activityID } };
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>首页</title></head><body>\n");
		for (String[] link : links) {
			html.append("<a href=\"").append(baseUrl()).append("link.html?type=").append(link[0]).append("&keys=").append(link[1])
					.append("\">").append(link[0]).append("</a><br>\n");
		}
		html.append("<a href=\"/page/about.html?type=singlePage\">singlePage</a><br>\n");
		html.append("<a href=\"").append(baseUrl()).append("page/news.html\">web</a>\n</body></html>");
		return html.toString();
	}

	private JSONObject refuse(String status, String message) {
		JSONObject answer = new JSONObject();
		answer.put("status", status);
		answer.put("message", message);
		return answer;
	}

	private String image(String path) {
		return path.isEmpty() ? "" : baseUrl() + path;
	}

	private JSONObject withImage(JSONObject item, String field) {
		JSONObject copy = (JSONObject) item.clone();
		copy.put(field, image(item.getString(field)));
		return copy;
	}

	private List<JSONObject> members(JSONObject team) {
		return objects(team.getJSONArray("members"));
	}

	private List<JSONObject> list(String name) {
		return objects(data.getJSONArray(name));
	}

	private static List<JSONObject> objects(JSONArray array) {
		List<JSONObject> objects = new ArrayList<JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			objects.add(array.getJSONObject(i));
		}
		return objects;
	}

	private JSONObject find(String list, String key, String value) {
		for (JSONObject item : list(list)) {
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded == null || encoded.isEmpty()) {
			return fields;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			fields.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return fields;
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
