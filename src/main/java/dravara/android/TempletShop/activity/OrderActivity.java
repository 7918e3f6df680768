/*
 * Shows the current user's orders. processLogic sets the title from the "title" extra and posts
 * one signed requestForOrderList call, with a loading dialog that stays up until a reply or a
 * failure. On status "200", fastjson parses the "orders" array under "response" into UserOrder
 * objects for a new OrderAdapter. Any other status or a network failure shows a toast. The back
 * arrow closes the screen with a slide-right animation.
 */
package dravara.android.TempletShop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.OrderAdapter;
import dravara.android.TempletShop.bean.UserOrder;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单: the logged-in user's orders.
 */
public class OrderActivity extends BaseActivity {
	ImageView backarrow;
	TextView titletext;
	ListView orderListview;

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_order"));
	}

	@Override
	protected void findViewById() {
		backarrow = (ImageView) findViewById(AppResource.getIntValue("id", "backarrow_order"));
		titletext = (TextView) findViewById(AppResource.getIntValue("id", "titletext_order"));
		orderListview = (ListView) findViewById(AppResource.getIntValue("id", "orderlistview_order"));
	}

	@Override
	protected void setListener() {
		backarrow.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		titletext.setText(getIntent().getStringExtra("title"));
		requestForOrderList();
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResource.getIntValue("id", "backarrow_order")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}
	}

	private void requestForOrderList() {
		// loadingdialog is BaseActivity's field, so both callbacks below can dismiss it.
		loadingdialog = PromptManager.showLoadDataDialog(this, "数据加载中...");
		loadingdialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		// The userID in the URL comes from Constants.userID, but the userID parameter below comes
		// from the "userinfo" preferences; the two are read separately.
		String url = Constants.CommonURL + "&userID=" + Constants.userID;
		RequestParams params = new RequestParams();
		// The same timestamp string goes into both the parameters and the signed text, so the
		// server can rebuild the sign.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		params.put("timestamp", timestamp);
		// The signed text joins the literal key names and values for appKey, method and timestamp
		// in that order with no separators, then appends privateKey. Its MD5 hex in upper case
		// becomes "sign".
		String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForOrderList + "timestamp" + timestamp
				+ Constants.privateKey;
		params.put("sign", MD5.getMessageDigest(orgin.getBytes()).toUpperCase());
		params.put("method", ConstantsAPI.requestForOrderList);
		// Sends an empty string when no userID was saved.
		params.put("userID", getSharedPreferences("userinfo", MODE_PRIVATE).getString("userID", ""));
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				loadingdialog.dismiss();
				try {
					// The body is decoded with the platform default charset.
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if ("200".equals(jsonObject.getString("status"))) {
						String orders = jsonObject.getJSONObject("response").getJSONArray("orders").toString();
						// Copied into an ArrayList, the list type OrderAdapter is given.
						ArrayList<UserOrder> orderList = new ArrayList<UserOrder>(JSON.parseArray(orders, UserOrder.class));
						orderListview.setAdapter(new OrderAdapter(OrderActivity.this, orderList, OrderActivity.this));
					} else {
						Toast.makeText(OrderActivity.this, "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed body or a missing key ends here. The dialog is already
					// dismissed, no toast appears and the list stays as it was.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				loadingdialog.dismiss();
				Toast.makeText(OrderActivity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
