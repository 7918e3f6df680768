/*
 * Reuses StockSeriesActivity's grid, paging and signed request, but with its own layout, a keyword
 * adapter and parameters that send the trimmed search text with an empty type. A search starts
 * from the button or from a "searchkey" extra. An empty box only shows a toast.
 */
package dravara.android.TempletShop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.adapter.SearchKeywordsAdapter;
import dravara.android.TempletShop.utils.PromptManager;

/**
 * 商品搜索: the products whose name holds the typed words, in the product list's grid.
 */
public class SearchActivity extends StockSeriesActivity {
	EditText searchEdit;
	Button searchBtn;

	@Override
	protected void loadViewLayout() {
		setContentView(AppResource.getIntValue("layout", "activity_search"));
	}

	@Override
	protected void findViewById() {
		// super finds the back arrow, title and grid that the inherited request and listeners use,
		// so activity_search must contain those ids too.
		super.findViewById();
		searchEdit = (EditText) findViewById(AppResource.getIntValue("id", "searchedit_search"));
		searchBtn = (Button) findViewById(AppResource.getIntValue("id", "searchbtn_search"));
	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBtn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Replaces the parent's processLogic completely, so no title is set and nothing is
		// requested until a search runs.
		adapter = new SearchKeywordsAdapter(this, datalist, AppResource.getIntValue("layout", "item_stockseriesgridview"));
		pullToRefreshGridView.setAdapter(adapter);
		// 由商品查询链接打开时直接搜索
		String searchkey = getIntent().getStringExtra("searchkey");
		if (searchkey != null) {
			searchEdit.setText(searchkey);
			search();
		}
	}

	@Override
	protected RequestParams seriesParams() {
		RequestParams rp = new RequestParams();
		rp.put("siteProductTypeID", "");
		// Read on every page request, so pulling for more uses whatever text is in the box at that
		// moment.
		rp.put("searchKey", searchEdit.getText().toString().trim());
		return rp;
	}

	private void search() {
		if ("".equals(searchEdit.getText().toString().trim())) {
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingdialog = PromptManager.showLoadDataDialog(this, "搜索中...");
		loadingdialog.show();
		// false asks for page 1 and replaces the current results.
		requestForStockSeries(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResource.getIntValue("id", "searchbtn_search")) {
			search();
		} else {
			// Lets the parent handle the back arrow.
			super.onClick(v);
		}
	}
}
