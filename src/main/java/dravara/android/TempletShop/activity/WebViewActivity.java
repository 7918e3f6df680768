/*
 * Shows one web page whose address arrives in the launching intent's extras, and surrounds it with
 * a back icon, an optional share icon and an optional agree button. findViewById must run before
 * setListener and processLogic, because both use the views it binds. processLogic reads a stored
 * flag to show or hide sharing and loads the page. It also sends in-page link clicks through
 * JumpWhereImpl, lets the back key walk the page history, and copies each reported page title into
 * the header and into shareTitle. onClick then uses shareTitle and linkUrl to build the share
 * dialog.
 */
package dravara.android.TempletShop.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.interf.JumpWhereImpl;

/**
 * 显示所有的网页
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * Points at the current instance from view binding until onDestroy, which sets it back to
	 * null.
	 */
	public static WebViewActivity webViewActivity;

	private ImageView back, web_share;
	private WebView webView;
	TextView titlenametext;
	private Button agree_btn;

	/**
	 * True only when the intent carries protocol=true; it decides whether the agree button
	 * appears.
	 */
	private boolean flag = false;
	JumpWhereImpl jumpWhereImpl;
	private Dialog loadingdialog;
	/**
	 * Stays empty until onReceivedTitle fires, so sharing before a title arrives sends an empty
	 * title.
	 */
	private String shareTitle = "";
	/**
	 * Read once from the extras; it is both the first page loaded and the link handed to the share
	 * dialog.
	 */
	private String linkUrl = "";

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_suggestion"));// 加载布局

	}

	@Override
	protected void findViewById() {
		webViewActivity = this;
		// 根据id找到布局中响应的组件
		web_share = (ImageView) findViewById(AppResource.getIntValue("id",
				"web_share"));
		back = (ImageView) findViewById(AppResource.getIntValue("id", "back"));
		webView = (WebView) findViewById(AppResource.getIntValue("id", "webview"));
		titlenametext = (TextView) findViewById(AppResource.getIntValue("id",
				"titlename_webview"));
		agree_btn = (Button) findViewById(AppResource.getIntValue("id", "agree_btn"));
	}

	@Override
	protected void setListener() {
		web_share.setOnClickListener(this);
		back.setOnClickListener(this);
		agree_btn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

		jumpWhereImpl = JumpWhereImpl.getInstance();// 获取链接点击后要跳转的控制类的实例对象
		SharedPreferences spf = getSharedPreferences("appinfo", MODE_PRIVATE);// 获取存储共享数据的控制类的实例对象
		// A missing key reads as "0", so the share icon stays hidden unless some other value was
		// stored; INVISIBLE still keeps its space in the layout.
		String openShareLinkFlag=spf.getString("openShareLinkFlag", "0");
		if ("0".equals(openShareLinkFlag)) {
			web_share.setVisibility(View.INVISIBLE);
		} else {
			web_share.setVisibility(View.VISIBLE);
		}
		

		// getExtras returns null when the intent has no extras, so callers must always supply at
		// least linkUrl.
		Bundle bundle = this.getIntent().getExtras();// 获取传来的数据的集合对象
		linkUrl = bundle.getString("linkUrl");
		bundle.getString("titlename");
		flag = bundle.getBoolean("protocol", false);
		
		if (flag) {
			agree_btn.setVisibility(View.VISIBLE);// 如果是从注册页面跳转过来的，加载协议，则显示同意按钮
		}
		

		// 载入请求的页面
		webView.loadUrl(linkUrl);
		// 设置在该web容器中点击链接的时候的动作，有两种，一种是在本容器中打开，一种是在浏览器中打开，我们这里是在本容器中打开
		webView.setWebViewClient(new HelloWebViewClient());
		// 增加JavaScript响应。因为目前很多网页采用了JavaScript脚本，所以浏览器和WebView都必须支持JavaScript才能正常显示该网页。
		// 为此需要在代码中进行关键部分的设置。要使得WebView支持JavaScript必须先得到设置对象
		WebSettings set = webView.getSettings();// 得到WebView的设置对象
		// 设置WebView支持JavaScript,这句话意思是webView执行javaScript脚本
		set.setJavaScriptEnabled(true);

		// 安卓屏蔽了对浏览器后退键的处理，需要在activity中对后退进行拦截。
		webView.setOnKeyListener(new View.OnKeyListener() {// 设置
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean returnflag = false;// 定义是否拦截键盘的返回键标志量
				// The key is consumed only on the down event of back while the page has history;
				// in every other case it returns false and back falls through to onBackPressed,
				// which closes the screen.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)
						&& webView.canGoBack()) {// 拦截返回键的条件
					if (webView.canGoBack()) {
						webView.goBack();
					}

					returnflag = true;
				}
				return returnflag;
			}
		});
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Kept so the share dialog can use the page's own title.
				shareTitle=title;
				titlenametext.setText(title);
			}		
		};		
		webView.setWebChromeClient(wvcc);
	}

	@Override
	protected void showTargetPage() {

	}

	// 页面内链接的跳转处理
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;

			Bundle jump = jumpWhereImpl.newJump(
					WebViewActivity.this, url, "", false);
			flag = jump.getBoolean("flag");
			if (flag) {
				webView.stopLoading();
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				if (url.contains("?")) {
					webView.loadUrl(url + "&fromApp=1");
				} else {
					webView.loadUrl(url + "?fromApp=1");
				}
				return true;
			}
			return flag;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Turns JavaScript on again after each page finishes loading.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	// 处理返回、同意协议和分享按钮的点击
	@Override
	public void onClick(View view) {
		// Ids come from AppResource at run time rather than as constants, so they are compared in
		// an if-else chain.
		int viewID = view.getId();
		if (viewID == AppResource.getIntValue("id", "back")) {
			finish();
			overridePendingTransition(
					AppResource.getIntValue("anim", "push_right_in"),
					AppResource.getIntValue("anim", "push_right_out"));
		} else if (viewID == AppResource.getIntValue("id", "agree_btn")) {
			// 同意协议，这里需要把协议是否同意的标识进行保存，方便以后使用
			RegisterActivity.getInstance().agreeProtocol();
			// 关闭协议界面
			finish();
			// Reached only in protocol mode, since the agree button stays hidden otherwise; the
			// same slide animation as the back icon follows finish.
			overridePendingTransition(
					AppResource.getIntValue("anim", "push_right_in"),
					AppResource.getIntValue("anim", "push_right_out"));
		} else if (viewID == AppResource.getIntValue("id", "web_share")) {

			// Shares the address the screen was opened with, not any page the user navigated to
			// afterwards.
			showShare(shareTitle, "", "", linkUrl);
		}
	}

	// 按下返回按键时，返回上一个activity,或关闭当前activity
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Set after finish so the slide animation applies to this exit.
		overridePendingTransition(
				AppResource.getIntValue("anim", "push_right_in"),
				AppResource.getIntValue("anim", "push_right_out"));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 先销毁，后对对象赋为空值
		webView.destroy();
		// Cleared after the WebView is destroyed so the static field no longer points at a
		// finished screen.
		webViewActivity = null;

	}

	/**
	 * Builds and shows a one-key share dialog; shareProductUrl fills the title link, the content
	 * link and the site link alike, and the only caller passes empty content and an empty image
	 * URL.
	 */
	private void showShare(String title, String content, String shareImgUrl,
			String shareProductUrl) {

		// The share SDK is initialised before the share object is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
		oks.setDialogMode();
		oks.setTitle(title);
		// titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
		oks.setTitleUrl(shareProductUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		// imageUrl网络图片地址 ,在微信、微博、QQ、QQ空间使用
		oks.setImageUrl(shareImgUrl);

		// shareProductUrl在微信、微博，Facebook等平台中使用
		oks.setUrl(shareProductUrl);
		// A fixed comment text goes out with every share.
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(AppResource.getIntValue("string", "app_name")));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareProductUrl);

		// 启动分享GUI
		oks.show(this);
	}

}
