/*
 * Lets the user choose how much of their account balance to spend on an order. processLogic fills
 * the amount due and the previously chosen amount from the launching Intent's extras. It also
 * starts a signed POST that loads the current balance into usermoney. If that request fails, a
 * reload panel replaces the scroll view, and its button repeats the request. Confirm checks the
 * entered amount against the balance and the amount due. It then returns the amount under
 * "usedAmountMoney" with result code 1008 and finishes.
 */
package dravara.android.TempletShop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AmountMoneyActivity extends BaseActivity {

	private ImageView backarrow;
	private ImageView cart;
	private TextView needmoney, titletext;
	private TextView usermoney;
	private EditText usedmoney;
	private Button confirmBtn;
	private Button reload;
	private LinearLayout reload_ll;
	private ScrollView amount_scroll;

	/**
	 * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * Result code handed to setResult whenever a confirm succeeds.
	 */
	private int resultcode = 1008;
	/**
	 * Amount last returned to the caller; it is set just before the result Bundle is built.
	 */
	Double resultUsedMoney = 0.0;
	private TextView usedmoneytips;
	boolean enableFlag = false;

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_amountmoney"));
	}

	@Override
	protected void findViewById() {
		backarrow = (ImageView) findViewById(AppResource.getIntValue("id", "backarrow_nosearch_titlebar"));
		cart = (ImageView) findViewById(AppResource.getIntValue("id", "cart_nosearch_titlebar"));
		titletext = (TextView) findViewById(AppResource.getIntValue("id", "titletext_nosearch_titlebar"));

		needmoney = (TextView) findViewById(AppResource.getIntValue("id", "needmoney2_activity_amountmoney"));
		usermoney = (TextView) findViewById(AppResource.getIntValue("id", "usermoney2_activity_amountmoney"));
		usedmoney = (EditText) findViewById(AppResource.getIntValue("id", "usedmoney2_activity_amountmoney"));
		confirmBtn = (Button) findViewById(AppResource.getIntValue("id", "confirmBtn_activity_amountmoney"));

		amount_scroll = (ScrollView) findViewById(AppResource.getIntValue("id", "amount_scroll_activity_amountmoney"));
		reload = (Button) findViewById(AppResource.getIntValue("id", "reload_gone"));
		reload_ll = (LinearLayout) findViewById(AppResource.getIntValue("id", "reload_ll_gone"));

		usedmoneytips = (TextView) findViewById(AppResource.getIntValue("id", "usedmoneytips"));
	}

	@Override
	protected void setListener() {
		backarrow.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);

		reload.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The balance request starts before the fields below are filled. usermoney keeps its
		// layout text until a successful response arrives.
		requestForAct();
		titletext.setText("使用余额");
		cart.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		// Bundle.getDouble yields 0.0 when "needpay" is absent, so the amount due then shows as
		// "0.00".
		double needPay = bundle.getDouble("needpay");
		needmoney.setText(decimalFormat.format(needPay));
		usedmoney.setText(decimalFormat.format(bundle.getDouble("usedAmountMoney")));
		// The tips line shows only when siteFlag is "0". A missing key defaults to "" and hides
		// it.
		if ("0".equals(bundle.getString("siteFlag", ""))) {
			usedmoneytips.setVisibility(View.VISIBLE);
		} else {
			usedmoneytips.setVisibility(View.GONE);
		}

		// Typing into the field therefore replaces the prefilled amount instead of appending to
		// it.
		usedmoney.setSelectAllOnFocus(true);

	}

	@Override
	protected void showTargetPage() {

	}

	@Override
	public void onClick(View view) {
		int viewID = view.getId();
		if (viewID == AppResource.getIntValue("id", "backarrow_nosearch_titlebar")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		} else if (viewID == AppResource.getIntValue("id", "confirmBtn_activity_amountmoney")) {
			// An empty field, or one that is no complete number such as a lone ".", only shows a
			// toast.
			if(usedmoney.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")){
				// The regex passes "12", "12.", "12.5" and ".5", all of which Double.valueOf
				// accepts. A sign or a thousands separator fails the match.
				Double editMoney = Double.valueOf(usedmoney.getText().toString());
				// The balance and the amount due are read back from the displayed text. They carry
				// the server's text and the "0.00" format respectively.
				Double userMoney = Double.valueOf(usermoney.getText().toString());
				Double needMoney = Double.valueOf(needmoney.getText().toString());
				// The balance check comes first and keeps the screen open. The amount-due check
				// clamps instead: with balance 100 and due 30, entering 50 returns 30, while
				// entering 150 only shows the toast.
				if (editMoney > userMoney) {
					Toast.makeText(this, "超出余额上限,请核对", Toast.LENGTH_SHORT).show();
				} else if (editMoney > needMoney) {
					// Double.toString writes e.g. "30.0" into the field just before the activity
					// finishes.
					usedmoney.setText(needMoney.toString());
					resultUsedMoney = needMoney;

					// 创建Bundle对象
					Bundle bundle = new Bundle();
					bundle.putDouble("usedAmountMoney", resultUsedMoney);
					// 创建Intent对象
					Intent intent = new Intent();
					// 将Bundle添加到Intent中
					intent.putExtras(bundle);
					this.setResult(resultcode, intent);
					finish();
					overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
				} else {
					resultUsedMoney = editMoney;

					// 创建Bundle对象
					Bundle bundle = new Bundle();
					bundle.putDouble("usedAmountMoney", resultUsedMoney);
					// 创建Intent对象
					Intent intent = new Intent();
					// 将Bundle添加到Intent中
					intent.putExtras(bundle);
					this.setResult(resultcode, intent);
					finish();
					overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
				}
				// The keyboard is hidden after every valid-number confirm, including the
				// over-balance case where the screen stays open.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        if (imm.isActive()) {
		        	imm.hideSoftInputFromWindow(usedmoney.getWindowToken(), 0);
		        }
			} else {
				Toast.makeText(this, "请输入使用金额", Toast.LENGTH_SHORT).show();
			}
			
		} else if (viewID == AppResource.getIntValue("id", "reload_gone")) {
			// The panel is hidden before retrying. requestForAct shows it again if the new request
			// fails.
			reload_ll.setVisibility(ViewGroup.GONE);
			requestForAct();
		}
	}

	private void requestForAct() {
		// loadingdialog is the field inherited from BaseActivity. The callbacks below dismiss it.
		loadingdialog = PromptManager.showLoadDataDialog(this, "获取账户余额中...");
		loadingdialog.show();
		// 建立http链接
		AsyncHttpClient client = new AsyncHttpClient();
		// 接口地址
		String url = Constants.CommonURL + "&userID=" + Constants.userID;
		// 接口参数
		RequestParams params = new RequestParams();
		// The same local-time string is sent as a parameter and used inside the signature.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		params.put("timestamp", timestamp);
		// The signature covers appKey, method and timestamp, followed by the private key. userID
		// is not part of it.
		String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForAct + "timestamp" + timestamp
				+ Constants.privateKey;
		// Upper-cases the output of MD5.getMessageDigest over the bytes of that string.
		String sign = MD5.getMessageDigest(orgin.getBytes()).toUpperCase();
		params.put("sign", sign);
		params.put("method", ConstantsAPI.requestForAct);
		SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
		params.put("userID", shared.getString("userID", ""));

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The response is handled only for HTTP 200.
				if (statusCode == 200) {
					// 返回string
					String back = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(back);
						String result = jsonObject.getString("status");
						// The body's own "status" field must be the string "200". The balance is
						// then read from response.userInfo.userMoney and shown exactly as
						// returned, without formatting.
						if ("200".equals(result)) {
							String userMoney = jsonObject.getJSONObject("response").getJSONObject("userInfo").getString("userMoney");
							usermoney.setText(userMoney);
							amount_scroll.setVisibility(View.VISIBLE);
							reload_ll.setVisibility(ViewGroup.GONE);
						} else {
							// 数据返回错误
							Toast.makeText(AmountMoneyActivity.this, "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();
							reload_ll.setVisibility(ViewGroup.VISIBLE);
							amount_scroll.setVisibility(ViewGroup.GONE);
						}

						loadingdialog.dismiss();
					} catch (JSONException e) {
						// Malformed JSON or a missing key lands here. The reload panel appears
						// without a toast.
						e.printStackTrace();
						loadingdialog.dismiss();
						reload_ll.setVisibility(ViewGroup.VISIBLE);
						amount_scroll.setVisibility(ViewGroup.GONE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Network or HTTP failure: a toast is shown, and the reload panel replaces the
				// content.
				error.printStackTrace();
				Toast.makeText(AmountMoneyActivity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
				loadingdialog.dismiss();
				amount_scroll.setVisibility(ViewGroup.GONE);
				reload_ll.setVisibility(ViewGroup.VISIBLE);
			}
		});
	}

}
