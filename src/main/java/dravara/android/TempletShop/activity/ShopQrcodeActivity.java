/*
 * Shows a shop's sharing QR code and lets the user share a registration link. processLogic reads
 * the stored user ID and passes it to requestForQrcode, which posts a signed request. Its success
 * callback fills shareUrl, backgroundUrl and qrcodePicUrl and draws a QR code for shareUrl. It
 * then shows either the background image in a WebView or the plain code with a tip. canShare
 * records whether this succeeded, and onClick opens showShare only when it is true; NetworkTasks
 * runs on its own thread and posts the background image's decoded bounds to handler.
 */
package dravara.android.TempletShop.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;
import dravara.android.TempletShop.utils.Utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店二维码
 *
 */
public class ShopQrcodeActivity extends BaseActivity {
	private ImageView back;
	TextView btn_share;
	TextView share_tip;
	WebView qrcode_background;
	/**
	 * Filled from the server response: shareUrl is both the QR content and the shared link,
	 * backgroundUrl is the image shown in qrcode_background, and qrcodePicUrl is the image
	 * attached to the share.
	 */
	String shareUrl = "";
	String backgroundUrl = "";
	String qrcodePicUrl = "";
	ImageView qrcode;
	TextView invitation_code;
	/**
	 * Stays false until a response with a non-empty linkUrl has been rendered; onClick reads it to
	 * choose between sharing and a retry toast.
	 */
	boolean canShare = false;
	@Override
	protected void showTargetPage() {
	
	}

	@Override
	protected void loadViewLayout() {
		// Layouts, ids, anims and strings are looked up by name through AppResource, as in the
		// other lookups here.
		setContentView(AppResource.getIntValue("layout", "activity_shopqrcode"));
	}

	@Override
	protected void findViewById() {
	
		btn_share=(TextView) findViewById(AppResource.getIntValue("id", "btn_share"));
		back=(ImageView) findViewById(AppResource.getIntValue("id", "back"));
		qrcode = (ImageView) findViewById(AppResource.getIntValue("id", "img_qrcode"));
		share_tip=(TextView) findViewById(AppResource.getIntValue("id", "share_tip"));
		qrcode_background = (WebView) findViewById(AppResource.getIntValue("id", "img_qrcode_background"));
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		btn_share.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 获取分享参数
		SharedPreferences userinfo=getSharedPreferences("userinfo", MODE_PRIVATE);
		// A missing preference gives an empty user ID, which is still sent as the userID
		// parameter.
		String userID=userinfo.getString("userID", "");
		requestForQrcode(userID);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResource.getIntValue("id", "back")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}else if(id == AppResource.getIntValue("id", "btn_share")){

			if(canShare){
				String title = "点击链接,立即注册";
				String text = "\n\n\n\n";

				// The server's QR image URL is shared, not the bitmap drawn locally.
				showShare(title, text, qrcodePicUrl, shareUrl);

			}else{
				Toast.makeText(ShopQrcodeActivity.this, "网络不稳定，请稍后再次进入本界面进行分享", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	// 获取链接，二维码生成需要的参数
	private void requestForQrcode(String userID) {
		
		// loadingdialog is not declared in this class, so it comes from BaseActivity; the
		// callbacks below dismiss it.
		loadingdialog = PromptManager.showLoadDataDialog(ShopQrcodeActivity.this, "请稍后...");
		loadingdialog.show();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		String url = Constants.CommonURL;
		url += ("&userID=" + Constants.userID);
		RequestParams requestParams = new RequestParams();

		// 对 appKey、方法名、时间戳和私钥生成MD5签名 用于验证
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		// The device time is formatted once as yyyy-MM-dd HH:mm:ss, because the same value must be
		// both sent and signed.
		requestParams.put("timestamp", timestamp);
		// The signed string joins, without separators, the literal appKey, the app key, method,
		// the method name, timestamp, the formatted time and then the private key. Its MD5 hex
		// digest is upper-cased and sent as sign.
		StringBuilder orginStr = new StringBuilder();
		orginStr.append("appKey");
		orginStr.append(Constants.appKey);
		orginStr.append("method");
		orginStr.append(ConstantsAPI.requestForShopQrcode);
		orginStr.append("timestamp");
		orginStr.append(timestamp);
		orginStr.append(Constants.privateKey);

		String sign = MD5.getMessageDigest(orginStr.toString().getBytes());
		sign = sign.toUpperCase();
		requestParams.put("sign", sign);
		requestParams.put("method", ConstantsAPI.requestForShopQrcode);
		requestParams.put("userID", userID);
		httpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The dialog is dismissed only inside this branch.
				if(statusCode == 200){
					loadingdialog.dismiss();
					String backs = new String(responseBody);
					// 如果收到相应数据 需要将响应数据转化为jsonObject
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(backs);
						String result = jsonObject.getString("status");
						// The body's own status field is compared as a string. A missing key makes
						// getString throw JSONException, which goes to the catch below.
						if("200".equals(result)){
							JSONObject responseObject = jsonObject.getJSONObject("response");
							shareUrl = responseObject.getString("linkUrl");
							backgroundUrl = responseObject.getString("qrCodeWithBackground");
							qrcodePicUrl = responseObject.getString("qrCodeImageUrl");
							
							if(shareUrl != null && !"".equals(shareUrl)){
								// Utils.createCode encodes shareUrl as a QR bitmap; a
								// WriterException from it is only logged, with no toast.
								Bitmap code = Utils.createCode(shareUrl,BarcodeFormat.QR_CODE);
								qrcode.setImageBitmap(code);
								
								NetworkTasks networkTasks = new NetworkTasks(backgroundUrl);
								if(backgroundUrl != null && !"".equals(backgroundUrl)){
									// The thread only reads the image's dimensions; the WebView
									// loads the image itself from the HTML below.
									new Thread(networkTasks).start();
									qrcode_background.setVisibility(View.VISIBLE);
									String html = "<html><head>";
									html += "<style type='text/css'>";
									// loadData percent-decodes its content, so the CSS 100% is
									// written as %25. The image then stretches to the WebView's
									// width.
									html += "body{margin:auto auto;text-align:center;} img{width:100%25;} ";
									html += "</style>";
									html += "</head>";
									html += "<body>";
									html += "<img src='"+backgroundUrl+"'/>";
									html += "</body>";
									html += "</html>";
									qrcode_background.loadData(html, "text/html", "UTF-8");
									// With a background image, the plain QR view and the tip are
									// hidden because the image replaces them.
									qrcode.setVisibility(View.GONE);
									share_tip.setVisibility(View.GONE);
								}else{
									qrcode_background.setVisibility(View.GONE);
									qrcode.setVisibility(View.VISIBLE);
									share_tip.setVisibility(View.VISIBLE);
								}
								canShare = true;
							}else{
								Toast.makeText(ShopQrcodeActivity.this, "二维码设置参数有误", Toast.LENGTH_SHORT).show();
								canShare = false;
							}
							
						}else{
							Toast.makeText(ShopQrcodeActivity.this, "分享参数初始化失败", Toast.LENGTH_SHORT).show();
							canShare = false;
						}
						
					} catch (JSONException e) {
						// A parse error shows a toast but leaves canShare as it was.
						e.printStackTrace();
						Toast.makeText(ShopQrcodeActivity.this, "分享参数初始化失败", Toast.LENGTH_SHORT).show();
					} catch (WriterException e) {
						e.printStackTrace();
					}
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On transport failure the dialog is closed and sharing stays disabled.
				error.printStackTrace();
				loadingdialog.dismiss();
				canShare = false;
				// 提醒操作失败
				Toast.makeText(ShopQrcodeActivity.this, "分享参数初始化失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Opens backgroundUrl, decodes only the image bounds into a BitmapFactory.Options and posts
	 * that to handler as what 2. Failing to build the URL, open the connection or get the stream
	 * prints the error and returns without posting. A failed connect() is only logged, because
	 * getInputStream() connects again if needed.
	 */
	class NetworkTasks implements Runnable {

		String backgroundUrl = "";
		
		public NetworkTasks(String backgroundUrl) {
			super();
			this.backgroundUrl = backgroundUrl;
		}

		@Override
		public void run() {
			URL url = null;
			try {
				url = new URL(backgroundUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			}
			URLConnection conn = null;
			try {
				conn = url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			try {
				conn.connect();
			} catch (IOException e) {
				e.printStackTrace();
			}

			InputStream is = null;
			try {
				is = conn.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// 只读取背景图的尺寸
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating
			// pixels; the flag is reset afterwards so the same options could decode the full
			// image.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			options.inJustDecodeBounds = false;
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// what 2 matches the case in handler, and obj carries the Options with the bounds.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = options;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Bound to the main looper when the activity is created, so messages from NetworkTasks are
	 * handled on the UI thread; case 2 takes no further action.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				break;
			default:
				break;
			}
		}
	};
	// 分享所有平台
		private void showShare(String title,String content,String shareImgUrl,String shareProductUrl) {
			// ShareSDK is initialised before each share. setDialogMode shows the platform list as
			// a dialog, and the title link, url and site url all point to the same shared link.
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
			 oks.setComment("");

			// site是分享此内容的网站名称
			oks.setSite(getString(AppResource.getIntValue("string", "app_name")));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(shareProductUrl);

			// 启动分享GUI
			oks.show(this);
		}

		/**
		 * Returns true as soon as any network reported as CONNECTED is Wi-Fi or mobile. Other
		 * connected types, a null ConnectivityManager or a null list give false. It uses no
		 * activity state, so it is static.
		 */
		public static boolean checkNetworkAvailable(Context context) {
			boolean bisConnFlag = false;
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conManager != null) {
				NetworkInfo[] networkinfos = conManager.getAllNetworkInfo();
				if (networkinfos != null) {
					for (int i = 0; i < networkinfos.length; i++) {
						NetworkInfo.State state = networkinfos[i].getState();
						if (state == NetworkInfo.State.CONNECTED) {
							NetworkInfo netWorkInfo = networkinfos[i];
							if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // wifi
								bisConnFlag = true;
								break;
							} else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // mobile
								bisConnFlag = true;
								break;
							}
						}
					}
				}
			}
			return bisConnFlag;
		}

	@Override
	public void onBackPressed() {
		// Calling finish after super keeps the same slide-right exit animation as the back icon.
		super.onBackPressed();
		finish();
		overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
	}

}
