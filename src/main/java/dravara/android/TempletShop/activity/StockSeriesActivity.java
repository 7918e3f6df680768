/*
 * Lists products in a pull-to-refresh grid, fetched 16 at a time from the server's
 * requestForStockSeries method. processLogic binds the shared datalist to the adapter and asks for
 * page 1; each pull asks for the next page and appends it. Each request starts from the
 * overridable seriesParams, then adds the signed timestamp, method, sort and paging fields.
 * Tapping a product opens StockDetailActivity with its productID. SearchActivity extends this
 * screen and swaps in its own parameters and adapter.
 */
package dravara.android.TempletShop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.StockSeriesGridViewAdapter;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表: the products of a type (and of a tag or brand when given), page by page.
 */
public class StockSeriesActivity extends BaseActivity {
	ImageView backarrow;
	TextView titletext;
	PullToRefreshGridView pullToRefreshGridView;
	/**
	 * The adapter holds this same list object, so the callbacks change it in place and then call
	 * notifyDataSetChanged instead of building a new adapter.
	 */
	ArrayList<SeriesStock> datalist = new ArrayList<SeriesStock>();
	/**
	 * Typed as BaseAdapter so a subclass can put a different adapter over datalist.
	 */
	BaseAdapter adapter;
	/** the next page to ask for */
	int pageNo = 1;
	/**
	 * Sent as pageSize on every request.
	 */
	int pageSize = 16;

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_stockseries"));
	}

	@Override
	protected void findViewById() {
		backarrow = (ImageView) findViewById(AppResource.getIntValue("id", "backarrow_stockseries"));
		titletext = (TextView) findViewById(AppResource.getIntValue("id", "titletext_stockseries"));
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(AppResource.getIntValue("id", "pull_refresh_grid_stockseries"));
	}

	@Override
	protected void setListener() {
		backarrow.setOnClickListener(this);
		pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// position is used directly as an index into datalist.
				bundle.putString("productID", datalist.get(position).getProductID());
				Intent intent = new Intent(StockSeriesActivity.this, StockDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
			}
		});
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Every pull appends the next page; no pull reloads from page 1.
				requestForStockSeries(true);
			}
		});
	}

	@Override
	protected void processLogic() {
		titletext.setText(getIntent().getStringExtra("name"));
		adapter = new StockSeriesGridViewAdapter(this, datalist);
		pullToRefreshGridView.setAdapter(adapter);
		loadingdialog = PromptManager.showLoadDataDialog(this, "数据加载中...");
		loadingdialog.show();
		// Only this first load opens a dialog here; the callbacks dismiss loadingdialog whenever
		// it is set.
		requestForStockSeries(false);
	}

	/**
	 * This screen's own fields: the type, and the tag and brand only when set.
	 */
	protected RequestParams seriesParams() {
		Bundle extras = getIntent().getExtras();
		RequestParams rp = new RequestParams();
		// Requires non-null extras; a missing "stockType" sends an empty type.
		rp.put("siteProductTypeID", extras.getString("stockType", ""));
		// An absent or empty "tag" or "brandID" leaves the parameter out instead of sending an
		// empty value.
		if (!"".equals(extras.getString("tag", ""))) {
			rp.put("tagID", extras.getString("tag"));
		}
		if (!"".equals(extras.getString("brandID", ""))) {
			rp.put("brandID", extras.getString("brandID"));
		}
		return rp;
	}

	/**
	 * Asks for page 1 (replacing the list) or, with isadd, for the next page (appending to it).
	 */
	protected void requestForStockSeries(final boolean isadd) {
		// Captured before the call so the reply updates pageNo from the page it asked for. With
		// pageNo 3, a pull asks for page 3 and a non-empty reply sets pageNo to 4; a fresh load
		// asks for page 1 and sets pageNo to 2.
		final int page = isadd ? pageNo : 1;
		AsyncHttpClient client = new AsyncHttpClient();
		String url = Constants.CommonURL + "&userID=" + Constants.userID;
		// Subclasses change only these fields; signing and paging are added the same way for every
		// screen.
		RequestParams rp = seriesParams();
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		rp.put("timestamp", timeStamp);
		// Signed like the other requests: "appKey", the key, "method", the method name,
		// "timestamp", the time, then privateKey, all joined, hashed with MD5 and upper-cased.
		String orgin = "appKey" + Constants.appKey + "method" + ConstantsAPI.requestForStockSeries + "timestamp" + timeStamp
				+ Constants.privateKey;
		rp.put("sign", MD5.getMessageDigest(orgin.getBytes()).toUpperCase());
		rp.put("method", ConstantsAPI.requestForStockSeries);
		rp.put("sortType", "0");
		rp.put("pageIndex", page);
		rp.put("pageSize", pageSize);
		client.post(url, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (loadingdialog != null)
					loadingdialog.dismiss();
				// Also called when the request did not come from a pull; it ends any refresh
				// indicator.
				pullToRefreshGridView.onRefreshComplete();
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if ("200".equals(jsonObject.getString("status"))) {
						JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("datas");
						List<SeriesStock> datalist1 = JSON.parseArray(jsonArray.toString(), SeriesStock.class);
						// The list is cleared only after a "200" reply, so a failed first load
						// keeps the old items.
						if (!isadd) {
							datalist.clear();
						}
						datalist.addAll(datalist1);
						// An empty page leaves pageNo unchanged, so the next pull asks for the
						// same page again.
						if (datalist1.size() > 0) {
							pageNo = page + 1;
						} else {
							Toast.makeText(StockSeriesActivity.this, "没有更多商品", Toast.LENGTH_SHORT).show();
						}
						// Also runs after clearing with an empty reply, which empties the grid.
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(StockSeriesActivity.this, "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A parse failure leaves the list and pageNo unchanged and shows no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				throwable.printStackTrace();
				if (loadingdialog != null)
					loadingdialog.dismiss();
				pullToRefreshGridView.onRefreshComplete();
				// A failed pull leaves pageNo unchanged, so the next pull retries the same page.
				Toast.makeText(StockSeriesActivity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void showTargetPage() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResource.getIntValue("id", "backarrow_stockseries")) {
			finish();
			overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}
	}
}
