/*
 * Shows a paid group-buy order that is waiting for its team to fill: the product, price, image,
 * team size, activity id and the users who have joined. processLogic reads shopOrderID from the
 * Intent and asks the GroupBuyEngine singleton to load the order. The engine reports back through
 * handler, with what 1 carrying the data in a Bundle and what -1 meaning failure. The reload
 * button repeats the same request with the stored order id.
 */
package dravara.android.TempletShop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.CanTuanInfoListViewAdapter;
import dravara.android.TempletShop.bean.groupbuy.CanTuanUser;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyOrderInfoBean;
import dravara.android.TempletShop.engine.GroupBuyEngine;
import dravara.android.TempletShop.utils.PromptManager;

public class CanTuanInfoActivity extends BaseActivity {

	/**
	 * Set once in processLogic and reused by the reload button.
	 */
	String shopOrderID = "";
	TextView status;
	ImageView backarrow;

	TextView fightGroupBuyID;
	TextView perprice;
	TextView stock_info;
	ListView userListview;
	CanTuanInfoListViewAdapter canTuanInfoListViewAdapter;

	ImageView stockImg;

	GroupBuyEngine groupBuyEngine;

	LinearLayout contentLayout;
	LinearLayout nonetLayout;
	Button reload;

	@Override
	protected void showTargetPage() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_cantuan_info"));
	}

	@Override
	protected void findViewById() {
		status = (TextView) findViewById(AppResource.getIntValue("id", "order_state_orderdetail"));
		fightGroupBuyID = (TextView) findViewById(AppResource.getIntValue("id", "fightGroupBuyID"));
		stock_info = (TextView) findViewById(AppResource.getIntValue("id", "stock_info"));
		perprice = (TextView) findViewById(AppResource.getIntValue("id", "perprice"));
		userListview = (ListView) findViewById(AppResource.getIntValue("id", "userlistview_pintuan"));
		stockImg = (ImageView) findViewById(AppResource.getIntValue("id", "pintuan_stockpic"));
		backarrow = (ImageView) findViewById(AppResource.getIntValue("id", "backarrow_titlebar_pintuaninfo"));

		contentLayout = (LinearLayout) findViewById(AppResource.getIntValue("id", "content_layout"));
		nonetLayout = (LinearLayout) findViewById(AppResource.getIntValue("id", "reload_ll_gone"));
		reload = (Button) findViewById(AppResource.getIntValue("id", "reload_gone"));
	}

	@Override
	protected void setListener() {
		backarrow.setOnClickListener(this);
		reload.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		shopOrderID = getIntent().getExtras().getString("shopOrderID");

		groupBuyEngine = GroupBuyEngine.getInstance();
		loadingdialog = PromptManager.showLoadDataDialog(this, "数据加载中...");
		loadingdialog.show();
		// The result arrives later in handler, which dismisses the dialog shown above.
		groupBuyEngine.requestForGroupBuyOrderInfo(this, handler, shopOrderID);
	}

	/**
	 * what 1 expects the Bundle keys "stockList", "number", "fightGroupsActivityID" and
	 * "userList". Other what values are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				// 成功
				
				if (loadingdialog != null) {
					loadingdialog.dismiss();
				}
				List<GroupBuyOrderInfoBean> stockList = (List<GroupBuyOrderInfoBean>) msg.getData().getSerializable("stockList");
				// Only the first entry of stockList is displayed, so the list must hold at least
				// one item.
				GroupBuyOrderInfoBean groupBuyOrderInfoBean = stockList.get(0);

				stock_info.setText(groupBuyOrderInfoBean.getName() + "\n" + groupBuyOrderInfoBean.getPropName());
				perprice.setText("￥" + groupBuyOrderInfoBean.getPrice());
				ImageLoader imageLoader = ImageLoader.getInstance();
				// default_pic is shown while loading, for an empty URI, and when loading fails.
				// Images are cached in memory and on disk.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showStubImage(AppResource.getIntValue("drawable", "default_pic"))
						.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
						.showImageOnFail(AppResource.getIntValue("drawable", "default_pic")).cacheInMemory(true)
						.cacheOnDisc(true).build();
				imageLoader.displayImage(groupBuyOrderInfoBean.getMainImage(), stockImg, options);

				String teamNumber = msg.getData().getString("number");
				// For example, number "3" gives "已付款,待成团,3人团".
				status.setText("已付款,待成团," + teamNumber + "人团");
				String id = msg.getData().getString("fightGroupsActivityID");
				fightGroupBuyID.setText(id);

				List<CanTuanUser> userList = (List<CanTuanUser>) msg.getData().getSerializable("userList");
				// The cast requires the serialized user list to be an ArrayList.
				canTuanInfoListViewAdapter = new CanTuanInfoListViewAdapter(CanTuanInfoActivity.this, (ArrayList<CanTuanUser>) userList);
				userListview.setAdapter(canTuanInfoListViewAdapter);
				
				contentLayout.setVisibility(View.VISIBLE);
				// INVISIBLE hides the reload panel but keeps its space in the layout, unlike GONE.
				nonetLayout.setVisibility(View.INVISIBLE);

				break;

			case -1:
				
				if (loadingdialog != null) {
					loadingdialog.dismiss();
				}
				// On failure the content is hidden and the reload panel is shown instead.
				contentLayout.setVisibility(View.INVISIBLE);
				nonetLayout.setVisibility(View.VISIBLE);
				break;

			}

		};
	};

	@Override
	public void onClick(View view) {
		int viewID = view.getId();
		if (viewID == AppResource.getIntValue("id", "backarrow_titlebar_pintuaninfo")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		} else if (viewID == AppResource.getIntValue("id", "reload_gone")) {
			// Each retry shows a new loading dialog, which the handler dismisses when the result
			// arrives.
			loadingdialog = PromptManager.showLoadDataDialog(this, "数据加载中...");
			loadingdialog.show();
			groupBuyEngine.requestForGroupBuyOrderInfo(this, handler, shopOrderID);
		}
	}

}
