/*
 * Shows a web page in a WebView with signed query parameters, plus optional sharing and protocol
 * acceptance. processLogic reads the link, title and protocol flag from the intent extras, then
 * requestForSystemMillis fetches the server time. Only after that response does the page load,
 * with timestamp, userID and an MD5 sign built from the server time, user ID and private key.
 * HelloWebViewClient reuses the stored timestamp2 and orginStr to sign later links on the same
 * host. The chrome client keeps the page title for the header and for sharing.
 */
package dravara.android.TempletShop.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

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

public class WebView2Activity extends BaseActivity {
	private ImageView back;
	//获取浏览器的网址
	String linkUrl = "";
	/**
	 * timestamp2 and orginStr stay empty until requestForSystemMillis succeeds; HelloWebViewClient
	 * reads them as they are when a link is clicked.
	 */
	String timestamp2 = "";
	String orginStr = "";
	

	private WebView webView;
	TextView titlenametext;
	String shareTitle = "";
	private ImageView web_share;
	private Button agree_btn;
	Dialog dialog;
	private SharedPreferences userinfo;
	/**
	 * Comes from the protocol extra; when true, the agree button is shown.
	 */
	private boolean flag;
	@Override
	protected void showTargetPage() {
	
	}

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_suggestion"));
	}

	@Override
	protected void findViewById() {
		web_share = (ImageView) findViewById(AppResource.getIntValue("id", "web_share"));
		back=(ImageView) findViewById(AppResource.getIntValue("id", "back"));
		webView = (WebView) findViewById(AppResource.getIntValue("id", "webview"));
		titlenametext=(TextView) findViewById(AppResource.getIntValue("id", "titlename_webview"));
		agree_btn = (Button) findViewById(AppResource.getIntValue("id", "agree_btn"));
	}

	@Override
	protected void setListener() {
		web_share.setOnClickListener(this);
		back.setOnClickListener(this);
		agree_btn.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
//		去到appinfo进行判断
		SharedPreferences appinfo = WebView2Activity.this.getSharedPreferences("appinfo", MODE_PRIVATE);
		// A missing openShareLinkFlag counts as "0" and hides the share icon; INVISIBLE keeps its
		// space in the layout.
		if("0".equals(appinfo.getString("openShareLinkFlag", "0"))){
			web_share.setVisibility(View.INVISIBLE);
		}else{
			web_share.setVisibility(View.VISIBLE);
		}
		
		
		// The activity must be started with extras: linkUrl is required, while titlename and
		// protocol are optional.
		Bundle bundle = getIntent().getExtras();
		linkUrl = bundle.getString("linkUrl");
		String titlename = bundle.getString("titlename");
		
		flag = bundle.getBoolean("protocol", false);
		if(flag){
			agree_btn.setVisibility(View.VISIBLE);
		}
		
		titlenametext.setText(titlename);
		userinfo = WebView2Activity.this.getSharedPreferences("userinfo", MODE_PRIVATE);
		// The request is asynchronous, so the clients below are installed before the page loads in
		// its callback.
		requestForSystemMillis();
		webView.setWebViewClient(new HelloWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back with history moves the WebView back and consumes the key. Otherwise
				// returning false lets onBackPressed close the activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						if (webView.canGoBack()) {
							if (webView.canGoBack()) {
								webView.goBack();
							}
							return true;
						}
					}
				}
				return false;
			}
		});
		
		//获取当前访问网页的title名称
		WebChromeClient wvcc = new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// shareTitle follows the latest page title and is what the share button sends; it
				// is empty until a title arrives.
				shareTitle = title;
				titlenametext.setText(title);
			}
		};
		webView.setWebChromeClient(wvcc);
	}
	


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResource.getIntValue("id", "back")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}else if (id == AppResource.getIntValue("id", "agree_btn")) {
			// Reachable only when protocol was true. Tells the registration screen, through its
			// static instance, that the protocol was accepted, then closes.
			RegisterActivity.getInstance().agreeProtocol();
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}
		else if (id == AppResource.getIntValue("id", "web_share")) {
			//分享
			showShare(shareTitle, "", "", linkUrl);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed after super.onDestroy so the WebView releases its resources once the activity
		// is gone.
		webView.destroy();
	}

	/**
	 * Compares the hosts of url and linkUrl, ignoring case. A null URL, or one with no host such
	 * as a relative or about: URL, gives false, so that link is not intercepted.
	 */
	private boolean isLinkHost(String url) {
		if (linkUrl == null || url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String linkHost = Uri.parse(linkUrl).getHost();
		return host != null && linkHost != null && host.equalsIgnoreCase(linkHost);
	}
	
	// 为同一站点内跳转的链接追加时间戳、用户ID和签名
		private class HelloWebViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http or https links on linkUrl's host are reloaded with the signed
				// parameters; returning false lets the WebView load any other link unchanged. A
				// link ending in page?x=1 gets &timestamp=..., and one ending in page gets
				// ?timestamp=.... Every such link reuses the one server time fetched at start.
				if((url.startsWith("http:") || url.startsWith("https:")) && isLinkHost(url)) {
					webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "timestamp=" + timestamp2 + "&userID=" + userinfo.getString("userID", "") + "&sign=" + MD5.getMessageDigest(orginStr.getBytes()).toUpperCase());
					return true;
				}
				
				return false;
			}
		
		       @Override
		       public void onPageFinished(WebView view, String url) {
		    	   // JavaScript is switched on again after each page finishes.
		    	   view.getSettings().setJavaScriptEnabled(true); 
		    	   super.onPageFinished(view, url);
				}
		       
		       @Override
		       public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	   super.onPageStarted(view, url, favicon);
		       }
		}
	
	// 获取服务器的系统时间    在获取链接
		private void requestForSystemMillis(){
			// The success branch for HTTP 200 and the failure callback both dismiss this dialog.
			dialog = PromptManager.showLoadDataDialog(WebView2Activity.this, "请稍后...");
			dialog.show();
			AsyncHttpClient httpClient = new AsyncHttpClient();
			String url = Constants.CommonURL;
			url+=("&userID="+Constants.userID);
			RequestParams requestParams = new RequestParams();
			
			// 对 appKey、方法名、时间戳和私钥生成MD5签名         用于验证
			String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			requestParams.put("timestamp", timestamp);
			// The request signature joins appKey and its value, method and its name, timestamp and
			// the time, then the private key; it is the MD5 hex of that string, upper-cased.
			StringBuilder orginStr = new StringBuilder();
			orginStr.append("appKey");
			orginStr.append(Constants.appKey);
			orginStr.append("method");
			orginStr.append(ConstantsAPI.requestForGetServerTimeMillis);
			orginStr.append("timestamp");
			orginStr.append(timestamp);
			orginStr.append(Constants.privateKey);
			
			String sign = MD5.getMessageDigest(orginStr.toString().getBytes());
			sign = sign.toUpperCase();
			requestParams.put("sign", sign);
			requestParams.put("method", ConstantsAPI.requestForGetServerTimeMillis);
			httpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if(statusCode == 200){
						String backs = new String(responseBody);
						// 如果收到相应数据 需要将响应数据转化为jsonObject
						JSONObject jsonObject = null;
						try {
							if(dialog!=null){
								dialog.dismiss();
							}
							
							jsonObject = new JSONObject(backs);
							String result = jsonObject.getString("status");
							if("200".equals(result)){
								JSONObject responseObject = jsonObject.getJSONObject("response");
								
								// The page signature uses a different layout: server
								// currentTimeMillis, then the user ID, then the private key, with
								// no key names. The string is kept in the field so later links can
								// be signed with it.
								timestamp2 = responseObject.getString("currentTimeMillis");
								StringBuilder orginStr = new StringBuilder();
								 orginStr.append(timestamp2);
								 orginStr.append(userinfo.getString("userID", ""));
								 orginStr.append(Constants.privateKey);
								 WebView2Activity.this.orginStr = orginStr.toString();
								 // linkUrl is joined with "&" directly, so it is expected to carry
								 // a query string already.
								 webView.loadUrl(linkUrl + "&timestamp=" + timestamp2 + "&userID=" + userinfo.getString("userID", "") + "&sign=" + MD5.getMessageDigest(orginStr.toString().getBytes()).toUpperCase());
								
							} else {
								// A non-200 status shows the server's message, and the page is not
								// loaded.
								Toast.makeText(WebView2Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							if(dialog!=null){
								dialog.dismiss();
							}
							
							// jsonObject is non-null only if parsing succeeded, so a later error
							// such as a missing response field can still show the server's
							// message.
							if(jsonObject != null){
								try {
									String message = jsonObject.getString("message");
									Toast.makeText(WebView2Activity.this, message, Toast.LENGTH_SHORT).show();
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
							
							e.printStackTrace();
						}
					}
					
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// On transport failure the page is not loaded; only a network toast is shown.
					error.printStackTrace();
					if(dialog!=null){
						dialog.dismiss();
					}
					
					// 提醒操作失败
					Toast.makeText(WebView2Activity.this, "当前网络不佳，请检查网络", Toast.LENGTH_SHORT).show();
					
				}
			});
	}
		
		// 分享所有三方平台
		private void showShare(String title,String content,String shareImgUrl,String shareProductUrl) {
			// Shares the current page title and linkUrl with empty text and no image; the comment
			// is a fixed string.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setDialogMode();

			// title标题
			oks.setTitle(title);

			// titleUrl是标题的网络链接
			oks.setTitleUrl(shareProductUrl);

			// text是分享文本
			oks.setText(content);

			oks.setImageUrl(shareImgUrl);

			oks.setUrl(shareProductUrl);
			 //comment是我对这条分享的评论
			 oks.setComment("我是测试评论文本");

			// site是分享此内容的网站名称
			oks.setSite(getString(AppResource.getIntValue("string", "app_name")));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(shareProductUrl);

			// 启动分享GUI
			oks.show(this);
			
		}
}
