/*
 * Shows one group-buy product and its open teams. processLogic shows a loading dialog and asks
 * GroupBuyStockEngine for the detail of the "fightGroupsActivityID" extra, passing this screen's
 * Handler. The handler closes the dialog on any message. For what == 1 it reads the product bean
 * and the team list from the message bundle, fills in the name, price, team size and picture,
 * marks which teams the user may join and lists them.
 */
package dravara.android.TempletShop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.PinTuanListViewAdapter;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockDetailBean;
import dravara.android.TempletShop.bean.groupbuy.PinTuanOrder;
import dravara.android.TempletShop.engine.GroupBuyStockEngine;
import dravara.android.TempletShop.utils.PromptManager;

/**
 * 拼团商品详情: the product and its open teams.
 */
public class PinTuanStockDetailActivity extends BaseActivity {
	ImageView backarrow;
	ImageView stockpic;
	TextView stockname;
	TextView stockprice;
	TextView teamsize;
	ListView teamListview;

	/**
	 * Created on the main thread, so handleMessage runs there and can update the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Null-checked because the dialog is only created in processLogic.
			if (loadingdialog != null) {
				loadingdialog.dismiss();
			}
			if (msg.what == 1) {
				// A message with any other what value only closes the dialog.
				GroupBuyStockDetailBean product = (GroupBuyStockDetailBean) msg.getData().getSerializable("productInfo");
				stockname.setText(product.getName());
				// Prefixes the price with a yuan sign, e.g. "19.9" is shown as "￥19.9".
				stockprice.setText("￥" + product.getFightGroupsPrice());
				// A team that needs 3 buyers is shown as "3人团".
				teamsize.setText(product.getNeedBuyNumber() + "人团");
				ImageLoader.getInstance().displayImage(product.getImageIcon(), stockpic, BaseApp.getImageLoaderOptions());
				// 已参团: the logged-in user is already one of the team's members
				String userID = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userID", "");
				ArrayList<PinTuanOrder> teams = (ArrayList<PinTuanOrder>) msg.getData().getSerializable("pintuanInfo");
				for (PinTuanOrder team : teams) {
					// Member IDs arrive as one comma-separated string. A team stays available only
					// when the saved userID is not one of the pieces, e.g. "7,12" with userID "12"
					// gives false.
					team.setAvalible(!Arrays.asList(team.getTeamerUserIDs().split(",")).contains(userID));
				}
				teamListview.setAdapter(new PinTuanListViewAdapter(PinTuanStockDetailActivity.this, teams));
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_pintuan_stockdetail"));
	}

	@Override
	protected void findViewById() {
		backarrow = (ImageView) findViewById(AppResource.getIntValue("id", "backarrow_pintuan_stockdetail"));
		stockpic = (ImageView) findViewById(AppResource.getIntValue("id", "stockpic_pintuan_stockdetail"));
		stockname = (TextView) findViewById(AppResource.getIntValue("id", "stockname_pintuan_stockdetail"));
		stockprice = (TextView) findViewById(AppResource.getIntValue("id", "stockprice_pintuan_stockdetail"));
		teamsize = (TextView) findViewById(AppResource.getIntValue("id", "teamsize_pintuan_stockdetail"));
		teamListview = (ListView) findViewById(AppResource.getIntValue("id", "teamlistview_pintuan_stockdetail"));
	}

	@Override
	protected void setListener() {
		backarrow.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		loadingdialog = PromptManager.showLoadDataDialog(this, "数据加载中...");
		loadingdialog.show();
		// getExtras() must not be null, so callers have to start this screen with extras.
		GroupBuyStockEngine.getInstance().requestForGroupBuyStockDetail(this, handler,
				getIntent().getExtras().getString("fightGroupsActivityID"));
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResource.getIntValue("id", "backarrow_pintuan_stockdetail")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}
	}
}
