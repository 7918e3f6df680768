/*
 * Shows a category browser: a left list of top-level categories fetched with a signed POST, and a
 * right pane that either holds a nested sub-category layout built in code or a paged, sortable
 * product list, chosen by the "showAppProductTypeWay" preference. processLogic wires the listeners
 * and calls requestForTypeStocks, whose callback fills datalist and posts message 1 or 2 to
 * handler. The handler binds the left list and then calls initGridView or initStockSeriesInfo.
 * Sorting and paging state (currentSortBy, pageNo, the three arrow-state strings) is shared by
 * onClick, the pull listeners and the page callback, which is the only place pageNo moves forward.
 * setListener and processLogic use views that findViewById binds, so they need it to run first.
 */
package dravara.android.TempletShop.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.Constants;
import dravara.android.TempletShop.ConstantsAPI;
import dravara.android.TempletShop.activity.LBSCityActivity;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.activity.MessageActivity;
import dravara.android.TempletShop.activity.ReadyLoginActivity;
import dravara.android.TempletShop.activity.SearchActivity;
import dravara.android.TempletShop.activity.StockDetailActivity;
import dravara.android.TempletShop.activity.StockSeriesActivity;
import dravara.android.TempletShop.activity.base.BaseSubFragment;
import dravara.android.TempletShop.adapter.CategoryGridViewAdapter;
import dravara.android.TempletShop.adapter.CategoryLevelAdapter;
import dravara.android.TempletShop.adapter.StockSeriesListViewAdapter;
import dravara.android.TempletShop.bean.CategoryStock;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.qrcode.CaptureActivity;
import dravara.android.TempletShop.utils.MD5;
import dravara.android.TempletShop.utils.PromptManager;
import dravara.android.TempletShop.utils.Utils;
import dravara.android.TempletShop.widget.MyGridView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseSubFragment implements MainActivity.Tv2clickListener {
	LinearLayout rootLinearLayout;
	private ListView level1_category;
	private CategoryLevelAdapter levelAdapter;
	/**
	 * Static, so it holds the view from the most recently bound instance; onResume shows or hides
	 * it from the stored unread message count.
	 */
	public static ImageView message_img;
	public RelativeLayout message;
	private TextView search_tv;
	TextView titletext;
	private Context context;
	private ListView mListView;

	private MainActivity mainActivity;
	public Dialog loadingdialog;

	public RelativeLayout searchbar,lbs_category_fragment;
	public RelativeLayout cartlayout;
	public TextView lbstv_category_fragment;
	private CategoryGridViewAdapter categoryGridViewAdapter;
	private StockSeriesListViewAdapter stockSeriesListViewAdapter;
	private Button reload;
	private LinearLayout reload_ll;
	LinearLayout fragment_category_productll;
	LinearLayout reload_ll_product;
	private Button reload_product;
	ImageView ad;
	LinearLayout contentLayout;
	/**
	 * Set to this in findViewById, so it refers to the latest instance whose views were bound.
	 */
	public static CategoryFragment categoryFragment;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	SharedPreferences settings;

	private int cart_number;
	ImageView scan;

	private ScrollView fragment_category_scrollview;

	LinearLayout sortbydefault_ll;
	TextView sortbydefault;
	LinearLayout sortbysell_ll;
	TextView sortbysell;
	ImageView sortbysellimg;
	LinearLayout sortbyprice_ll;
	TextView sortbyprice;
	ImageView sortbypriceimg;
	LinearLayout sortbynew_ll;
	TextView sortbynew;
	ImageView sortbynewimg;
	LinearLayout filterLayout;
	TextView filter;
	ImageView filterImg;
	ImageView grayline;
	PullToRefreshListView pullToRefreshListView;

	/**
	 * Top-level categories behind the left list and levelAdapter. requestForTypeStocks clears and
	 * refills it. In product-list mode index 0 is a synthetic entry with type ID "0".
	 */
	ArrayList<CategoryStock> datalist;

	boolean sortBySelected;
	/**
	 * Each of the three arrow states is "origin", "up" or "down". A sort tap sets the other two
	 * back to "origin", so at most one column is ever out of "origin".
	 */
	String sortByPriceImageState;
	String sortBySellImageState;
	String sortByNewImageState;
	/**
	 * Codes sent as the sortType parameter; currentSortBy always holds one of these seven values.
	 */
	private String sortByDefault;
	private String sortByINC;
	private String sortByDEC;
	private String sortBySell;
	private String sortBySellInc;
	private String sortByNew;
	private String sortByNewInc;
	String currentSortBy;
	/**
	 * Next product page to request, starting at 1. Sort taps, category changes and pull-down reset
	 * it to 1; only a non-empty successful page advances it.
	 */
	private int pageNo;
	private int pageSize;
	String layoutstate;
	/**
	 * Category ID for the product list, taken from datalist when the handler binds or a left row
	 * is tapped.
	 */
	String stockType;
	/**
	 * Sent as tagID only when non-empty; nothing in this class changes it from "".
	 */
	private String tag;

	/**
	 * stockFlag, minPrice, maxPrice and brandID are posted unchanged with every product request;
	 * this class never changes them from "".
	 */
	private String stockFlag;
	private String pop_stockFlag;
	private String minPrice;
	private String pop_minPrice;
	private String maxPrice;
	private String pop_maxPrice;
	private String brandID;
	private String pop_brandID;
	private String brandname;
	private String pop_brandname;
	/**
	 * Property filters joined into the "props" parameter; this class never adds to it, so "props"
	 * is posted as "".
	 */
	private ArrayList<String> props;

	/**
	 * Rows behind stockSeriesListViewAdapter. A request with isadd false replaces them; a request
	 * with isadd true appends.
	 */
	ArrayList<SeriesStock> datalist2;

	/**
	 * Starts with the default sort, page 1 with 16 rows, empty filters and empty lists, so the
	 * first product request needs no further setup.
	 */
	public CategoryFragment() {
		tag = "";
		sortBySelected = false;
		sortByPriceImageState = "origin";
		sortBySellImageState = "origin";
		sortByNewImageState = "origin";
		sortByDefault = "0";
		sortByINC = "1";
		sortByDEC = "4";
		sortBySell = "2";
		sortBySellInc = "3";
		sortByNew = "5";
		sortByNewInc = "6";
		currentSortBy = sortByDefault;
		pageNo = 1;
		pageSize = 16;
		layoutstate = "list";
		stockFlag = "";
		pop_stockFlag = "";
		minPrice = "";
		pop_minPrice = "";
		maxPrice = "";
		pop_maxPrice = "";
		brandID = "";
		pop_brandID = "";
		brandname = "全部";
		pop_brandname = "";
		props = new ArrayList<String>();
		datalist2 = new ArrayList<SeriesStock>();
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// The layout ID is looked up by resource name through AppResource, like every view ID,
		// drawable and animation in this class.
		View rootView = inflater.inflate(AppResource.getIntValue("layout", "fragment_category"), container, false);
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reads "newMessageCount" from the "userinfo" preferences each time the fragment resumes.
		// A missing key counts as 0 and hides the dot.
		SharedPreferences settings = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		int messagecounts=settings.getInt("newMessageCount",0);
		if(messagecounts>0){
			message_img.setVisibility(View.VISIBLE);
		}else{
			message_img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViewById(View view) {
		// Binds every view by resource name. It also caches the activity as context, which onClick
		// and initGridView later use to start activities and create views.
		fragment_category_productll = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "fragment_category_productll"));
		contentLayout = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "content_layout"));
		rootLinearLayout = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "rootlinearlayout_category_fragment"));
		scan = (ImageView) view.findViewById(AppResource.getIntValue("id", "scan_category_fragment"));
		cartlayout = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "cartlayout_category_fragment"));
		context = getActivity();
		lbs_category_fragment = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "lbs_category_fragment"));
		lbstv_category_fragment = (TextView) view.findViewById(AppResource.getIntValue("id", "lbstv_category_fragment"));
		categoryFragment = this;
		// Read from "appinfo", defaulting to 0 when no count has been stored.
		cart_number = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getInt("cart_number", 0);
		searchbar = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "searchbar_category_fragment"));
		reload = (Button) view.findViewById(AppResource.getIntValue("id", "reload_category_fragment"));
		reload_ll_product = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "reload_ll_gone"));
		reload_ll = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "reload_ll_category_fragment"));
		level1_category = (ListView) view.findViewById(AppResource.getIntValue("id", "levelone_category_fragment"));
		message_img = (ImageView) view.findViewById(AppResource.getIntValue("id", "message_img_category_fragment"));
		message = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "message_category_fragment"));
		search_tv=(TextView)view.findViewById(AppResource.getIntValue("id", "search_tv"));
		fragment_category_scrollview = (ScrollView) view.findViewById(AppResource.getIntValue("id", "fragment_category_scrollview"));
		reload_product=(Button)view.findViewById(AppResource.getIntValue("id", "reload_gone"));
		sortbydefault_ll = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "sortbydefault_ll"));
		sortbyprice_ll = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "sortbyprice_ll"));
		filterLayout = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "filterlayout"));
		sortbydefault = (TextView) view.findViewById(AppResource.getIntValue("id", "sortbydefault"));
		sortbysell_ll = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "sortbysell_ll"));
		sortbysell = (TextView) view.findViewById(AppResource.getIntValue("id", "sortbysell"));
		sortbysellimg = (ImageView) view.findViewById(AppResource.getIntValue("id", "sortbysellimg"));
		sortbyprice = (TextView) view.findViewById(AppResource.getIntValue("id", "sortbyprice"));
		sortbypriceimg = (ImageView) view.findViewById(AppResource.getIntValue("id", "sortbypriceimg"));
		sortbynew_ll = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "sortbynew_ll"));
		sortbynew = (TextView) view.findViewById(AppResource.getIntValue("id", "sortbynew"));
		sortbynewimg = (ImageView) view.findViewById(AppResource.getIntValue("id", "sortbynewimg"));
		filter = (TextView) view.findViewById(AppResource.getIntValue("id", "filter"));
		filterImg = (ImageView) view.findViewById(AppResource.getIntValue("id", "filterimg"));
		grayline = (ImageView) view.findViewById(AppResource.getIntValue("id", "grayline_titlebar_stockseries"));
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(AppResource.getIntValue("id", "pull_refresh_list_stockseries"));
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked ID with an ID looked up by name. A view with no
		// matching branch, such as filterLayout, does nothing.
		if (v.getId() == AppResource.getIntValue("id", "scan_category_fragment")) {
			Intent intent = new Intent(context, CaptureActivity.class);
			context.startActivity(intent);
		} else if (v.getId() == AppResource.getIntValue("id", "searchbar_category_fragment")) {
			startActivity(new Intent(getActivity(), SearchActivity.class));
			getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
		} else if (v.getId() == AppResource.getIntValue("id", "reload_category_fragment")) {
			// Hides the category reload panel before fetching again; a new failure shows it again
			// through handler message 2.
			reload_ll.setVisibility(View.GONE);
			requestForTypeStocks();
		} else if (v.getId() == AppResource.getIntValue("id", "message_category_fragment")) {
			// Opens messages only when "loginstate" is true. Otherwise it opens the login screen
			// and tags the intent with "categoryfragment" as its source.
			SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			boolean loginstate = settings.getBoolean("loginstate", false);
			if (loginstate) {
				startActivity(new Intent(getActivity(), MessageActivity.class));
				getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
			} else {
				Intent intent = new Intent(getActivity(), ReadyLoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("fromtag", "categoryfragment");
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
			}
		} else if (v.getId() == AppResource.getIntValue("id", "lbs_category_fragment")) {
			// The request code comes from MainActivity.mainActivity.cityResultCode, so that static
			// instance must be set before this tap.
			startActivityForResult(new Intent(getActivity(),LBSCityActivity.class),MainActivity.mainActivity.cityResultCode );
			getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));

		}else if(v.getId()==AppResource.getIntValue("id", "reload_ll_gone")||v.getId()==AppResource.getIntValue("id", "reload_gone")){
			// The retry reuses the current pageNo, stockType and sort; it replaces the list for
			// page 1 and appends a later page to the rows already loaded.
			loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "数据加载中...");
			loadingdialog.show();
			initStockSeriesInfo(stockType, currentSortBy, pageNo > 1, pageNo, pageSize,tag);
		}else if (v.getId() == AppResource.getIntValue("id", "sortbydefault_ll")) {
			// Default sort highlights its own label, resets all three arrows to neutral and
			// reloads page 1, replacing the current rows.
			sortbydefault.setTextColor(Color.parseColor("#ff5e00"));
			sortbysell.setTextColor(Color.parseColor("#000000"));
			sortbysellimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortbyprice.setTextColor(Color.parseColor("#000000"));
			sortbypriceimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortbynew.setTextColor(Color.parseColor("#000000"));
			sortbynewimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortByPriceImageState = "origin";
			sortBySellImageState = "origin";
			sortByNewImageState = "origin";
			pageNo = 1;
			currentSortBy = sortByDefault;
			loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "数据加载中...");
			loadingdialog.show();
			initStockSeriesInfo(stockType, currentSortBy, false, pageNo, pageSize,tag);
		} else if (v.getId() == AppResource.getIntValue("id", "sortbysell_ll")) {
			sortbydefault.setTextColor(Color.parseColor("#000000"));
			sortbysell.setTextColor(Color.parseColor("#ff5e00"));
			sortbyprice.setTextColor(Color.parseColor("#000000"));
			sortbypriceimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortbynew.setTextColor(Color.parseColor("#000000"));
			sortbynewimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortByPriceImageState = "origin";
			sortByNewImageState = "origin";
			pageNo = 1;
			if (sortBySellImageState.equals("origin")) {
				sortbysellimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_up")));
				sortBySellImageState = "up";
				currentSortBy = sortBySellInc;
			} else if (sortBySellImageState.equals("up")) {
				sortbysellimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_down")));
				sortBySellImageState = "down";
				currentSortBy = sortBySell;
			} else if (sortBySellImageState.equals("down")) {
				sortbysellimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_up")));
				sortBySellImageState = "up";
				currentSortBy = sortBySellInc;
			}
			loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "数据加载中...");
			loadingdialog.show();
			initStockSeriesInfo(stockType, currentSortBy, false, pageNo, pageSize,tag);
		} else if (v.getId() == AppResource.getIntValue("id", "sortbyprice_ll")) {
			sortbydefault.setTextColor(Color.parseColor("#000000"));
			sortbysell.setTextColor(Color.parseColor("#000000"));
			sortbysellimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortbyprice.setTextColor(Color.parseColor("#ff5e00"));
			sortbynew.setTextColor(Color.parseColor("#000000"));
			sortbynewimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortBySellImageState = "origin";
			sortByNewImageState = "origin";
			pageNo = 1;
			if (sortByPriceImageState.equals("origin")) {
				sortbypriceimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_up")));
				sortByPriceImageState = "up";
				currentSortBy = sortByINC;
			} else if (sortByPriceImageState.equals("up")) {
				sortbypriceimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_down")));
				sortByPriceImageState = "down";
				currentSortBy = sortByDEC;
			} else if (sortByPriceImageState.equals("down")) {
				sortbypriceimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_up")));
				sortByPriceImageState = "up";
				currentSortBy = sortByINC;
			}
			loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "数据加载中...");
			loadingdialog.show();
			initStockSeriesInfo(stockType, currentSortBy, false, pageNo, pageSize,tag);
		} else if (v.getId() == AppResource.getIntValue("id", "sortbynew_ll")) {
			sortbydefault.setTextColor(Color.parseColor("#000000"));
			sortbysell.setTextColor(Color.parseColor("#000000"));
			sortbysellimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortbyprice.setTextColor(Color.parseColor("#000000"));
			sortbypriceimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_ori")));
			sortbynew.setTextColor(Color.parseColor("#ff5e00"));
			sortBySellImageState = "origin";
			sortByPriceImageState = "origin";
			pageNo = 1;
			if (sortByNewImageState.equals("origin")) {
				sortbynewimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_up")));
				sortByNewImageState = "up";
				currentSortBy = sortByNewInc;
			} else if (sortByNewImageState.equals("up")) {
				sortbynewimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_down")));
				sortByNewImageState = "down";
				currentSortBy = sortByNew;
			} else if (sortByNewImageState.equals("down")) {
				sortbynewimg.setImageDrawable(getResources().getDrawable(AppResource.getIntValue("drawable", "updown_up")));
				sortByNewImageState = "up";
				currentSortBy = sortByNewInc;
			}
			loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "数据加载中...");
			loadingdialog.show();
			initStockSeriesInfo(stockType, currentSortBy, false, pageNo, pageSize,tag);
		}
	}

	@Override
	protected void setListener() {
		// Every clickable view uses this fragment as its listener, so all taps go through
		// onClick's ID dispatch.
		scan.setOnClickListener(this);
		searchbar.setOnClickListener(this);
		reload.setOnClickListener(this);
		message.setOnClickListener(this);
		lbs_category_fragment.setOnClickListener(this);
		sortbynew_ll.setOnClickListener(this);
		sortbysell_ll.setOnClickListener(this);
		reload_ll_product.setOnClickListener(this);
		sortbydefault_ll.setOnClickListener(this);
		sortbyprice_ll.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		reload_product.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Three "appinfo" flags, each compared with "1", control the screen. openLBSFlag swaps the
		// cart button for the city picker, supplierFlag changes the search hint, and
		// showAppProductTypeWay chooses the product-list pane over the scrolling category pane.
		settings=getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		if ("1".equals(settings.getString("openLBSFlag", ""))) {
			cartlayout.setVisibility(View.GONE);
			lbs_category_fragment.setVisibility(View.VISIBLE);
		} else {
			cartlayout.setVisibility(View.VISIBLE);
			lbs_category_fragment.setVisibility(View.GONE);
		}
		if("1".equals(settings.getString("supplierFlag",""))){
			search_tv.setText("搜索商品或店铺");
		}else{
			search_tv.setText("搜索商品");
		}

		if("1".equals(settings.getString("showAppProductTypeWay",""))){
			fragment_category_scrollview.setVisibility(View.GONE);
			fragment_category_productll.setVisibility(View.VISIBLE);
			initPulltoRefreshListView();
			layoutstate = "list";
			// The adapter wraps datalist2 itself, so refilling that list and calling
			// notifyDataSetChanged is how new rows appear.
			stockSeriesListViewAdapter = new StockSeriesListViewAdapter(getActivity(), datalist2, AppResource.getIntValue("layout", "item_stockserieslistview"));
			mListView = pullToRefreshListView.getRefreshableView();
			mListView.setSelector(getResources().getDrawable(AppResource.getIntValue("drawable", "categorygridview_item_selector")));
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The pull-to-refresh list adds its loading layout as a header row, so item
					// positions start at 1 and need the offset to index datalist2.
					SeriesStock seriesStock = datalist2.get(position - 1);
					String productid = seriesStock.getProductID();
					Bundle bundle = new Bundle();
					bundle.putString("productID", productid);
					Intent intent = new Intent(getActivity(), StockDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
				}
			});
			mListView.setAdapter(stockSeriesListViewAdapter);
			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
					// Pull-down always restarts at page 1 and replaces the rows.
					pageNo = 1;
					pageSize = 16;
					initStockSeriesInfo(stockType, currentSortBy, false, pageNo, pageSize,tag);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
					pageSize = 16;
					// Pull-up sends the current pageNo, which the last non-empty page already
					// advanced, and appends. After an empty page pageNo stays put, so the same
					// page is asked for again.
					initStockSeriesInfo(stockType, currentSortBy, true, pageNo, pageSize,tag);
				}
			});
		}else{

			fragment_category_scrollview.setVisibility(View.VISIBLE);
			fragment_category_productll.setVisibility(View.GONE);
		}
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showStubImage(AppResource.getIntValue("drawable", "default_pic"))
				.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
				.showImageOnFail(AppResource.getIntValue("drawable", "default_pic")).cacheInMemory(true).cacheOnDisc(true).build();

		level1_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				// Marks only the tapped row as selected and clears all others. Tapping a row that
				// is already selected changes nothing but still refreshes the list and scrolls to
				// the top.
				for (int j = 0; j < datalist.size(); j++) {
					if (j == position) {
						if (!levelAdapter.getSelected().get(j)) {
							levelAdapter.getSelected().put(j, true);
							if("1".equals(settings.getString("showAppProductTypeWay",""))){

								// Product-list mode: clears the current rows first, then loads
								// page 1 of the tapped category with the current sort kept.
								loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "");
								loadingdialog.show();
								pageNo=1;
								datalist2.clear();
								stockType=datalist.get(position).getSiteProductTypeID();
								initStockSeriesInfo(stockType,currentSortBy,false,pageNo,pageSize,tag);
							}else{
								// Category mode: initGridView only appends, so the right pane must
								// be emptied before it is rebuilt for row j.
								rootLinearLayout.removeAllViews();
								initGridView(datalist, j);
							}
						}
					} else {
						levelAdapter.getSelected().put(j, false);
					}
				}
				levelAdapter.notifyDataSetChanged();
				// Scrolls the category pane back to the top so a newly selected category starts at
				// its header row.
				fragment_category_scrollview.scrollTo(0, 0);
			}
		});
		mainActivity = (MainActivity) getActivity();
		// Created before the request starts. The request callback, the handler and onTV2Clicked
		// all read this list.
		datalist = new ArrayList<>();
		requestForTypeStocks();
	}

	private void requestForTypeStocks() {
		// The dialog is stored in the shared loadingdialog field, which the callbacks dismiss; a
		// later request started before this one finishes replaces the reference.
		loadingdialog = PromptManager.showLoadDataDialog(getActivity(), "获取分类数据中...");
		loadingdialog.show();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		String url = Constants.CommonURL + "&userID=" + Constants.userID;
		RequestParams rp = new RequestParams();
		// The timestamp is formatted once so the same string goes into both the signature and the
		// "timestamp" parameter.
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		rp.put("timestamp", timeStamp);
		// The signed text joins "appKey", "method" and "timestamp" each followed by its value, in
		// that order, then the private key. Its MD5 hex digest in upper case is posted as "sign".
		StringBuilder orgin = new StringBuilder();
		orgin.append("appKey" + Constants.appKey);
		orgin.append("method" + ConstantsAPI.requestForStockCategory);
		orgin.append("timestamp" + timeStamp);
		orgin.append(Constants.privateKey);
		String sign = MD5.getMessageDigest(orgin.toString().getBytes()).toUpperCase();
		rp.put("sign", sign);
		rp.put("method", ConstantsAPI.requestForStockCategory);
		httpClient.post(url, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Only HTTP 200 is handled; for any other code reaching onSuccess nothing is done.
				if (statusCode == 200) {
					loadingdialog.dismiss();
					String backJson = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(backJson);
						String result = jsonObject.getString("status");
						// The body's own "status" field is compared as the string "200"; any other
						// value is treated as a refused request.
						if ("200".equals(result)) {
							JSONObject backs = jsonObject.getJSONObject("response");
							JSONArray jsonArray = backs.getJSONArray("datas");
							List<CategoryStock> datalist1 = JSON.parseArray(jsonArray.toString(), CategoryStock.class);
							datalist.clear();
							// In product-list mode a synthetic entry with type ID "0" and an empty
							// image is put first, so it becomes row 0 and the first category the
							// handler loads.
							if("1".equals(settings.getString("showAppProductTypeWay",""))){

								CategoryStock data = new CategoryStock();
								data.setName("全部商品");
								data.setSiteProductTypeID("0");
								data.setImage("");
								datalist.add(data);
							}
							datalist.addAll(datalist1);
							// Binding the views is left to handler message 1; message 2 shows the
							// reload panel.
							handler.sendEmptyMessage(1);
						} else {
							Toast.makeText(context, "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(2);
						}
					} catch (JSONException e) {
						// A malformed body shows the reload panel like a refused request.
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				throwable.printStackTrace();
				// A network failure shows a toast, closes the dialog and shows the reload panel.
				Toast.makeText(context, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
				loadingdialog.dismiss();
				handler.sendEmptyMessage(2);
			}
		});
	}

	/**
	 * Appends, for datalist[position], an all-products row, then for each second-level child a row
	 * followed by either a two-column grid of its third-level children or a divider. The caller
	 * must empty rootLinearLayout first.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void initGridView(final ArrayList<CategoryStock> datalist, final int position) {
		View all1=new View(context);
		// Dividers are 1dp high in the #efeff4 color with 6dp side margins; each second-level
		// block builds two of them and adds at most one.
		LinearLayout.LayoutParams allparms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(getActivity(),1));
		allparms.setMargins(Utils.dip2px(getActivity(),6),0, Utils.dip2px(getActivity(),6), 0);
		all1.setLayoutParams(allparms);
		all1.setBackgroundColor(Color.parseColor("#efeff4"));
		final RelativeLayout allpopLayout=new RelativeLayout(context);
		LinearLayout.LayoutParams allpopParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		allpopLayout.setLayoutParams(allpopParams);
		final TextView text=new TextView(context);
		RelativeLayout.LayoutParams allpop=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		allpop.addRule(RelativeLayout.CENTER_VERTICAL);
		allpop.setMargins(Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 20),Utils.dip2px(context,26),Utils.dip2px(getActivity(), 20));
		text.setLayoutParams(allpop);
		text.setText("全部商品");
		text.setTextColor(Color.parseColor("#000000"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		allpopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,StockSeriesActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("name","全部商品");
				// The all-products row opens the product series screen with the top-level
				// category's own type ID.
				bundle.putString("stockType",datalist.get(position).getSiteProductTypeID());
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
			}
		});
		final ImageView img=new ImageView(context);
		RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(Utils.dip2px(context,14),Utils.dip2px(context,14));
		imgParams.setMargins(0,0,Utils.dip2px(getActivity(), 10),0);
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(imgParams);
		img.setBackgroundResource(AppResource.getIntValue("drawable","arrow_right"));

		allpopLayout.addView(text);
		allpopLayout.addView(img);
		rootLinearLayout.addView(allpopLayout);
		rootLinearLayout.addView(all1);
		// The cast expects getChildren to return an ArrayList. A null child list leaves only the
		// all-products row and its divider.
		final ArrayList<CategoryStock.Level2Bean> level2Beans = (ArrayList<CategoryStock.Level2Bean>) datalist.get(position).getChildren();
		if (level2Beans != null) {
			for (int j = 0; j < level2Beans.size(); j++) {
				View view=new View(context);
				LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(getActivity(),1));
				viewParams.setMargins(Utils.dip2px(getActivity(),6),0, Utils.dip2px(getActivity(),6), 0);
				view.setLayoutParams(viewParams);
				view.setBackgroundColor(Color.parseColor("#efeff4"));

				final View view2=new View(context);
				view2.setLayoutParams(viewParams);
				view2.setBackgroundColor(Color.parseColor("#efeff4"));
				final RelativeLayout allpopLayout2=new RelativeLayout(context);
				LinearLayout.LayoutParams allpopParams2= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				allpopLayout2.setLayoutParams(allpopParams2);
				final ImageView img2=new ImageView(context);
				RelativeLayout.LayoutParams imgParams2=new RelativeLayout.LayoutParams(Utils.dip2px(context,14),Utils.dip2px(context,14));
				imgParams2.setMargins(0,0,Utils.dip2px(getActivity(), 10),0);
				imgParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imgParams2.addRule(RelativeLayout.CENTER_VERTICAL);
				img2.setLayoutParams(imgParams2);
				img2.setBackgroundResource(AppResource.getIntValue("drawable","arrow_right"));
				TextView textView=new TextView(context);
				RelativeLayout.LayoutParams poplp1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				poplp1.addRule(RelativeLayout.CENTER_VERTICAL);
				poplp1.setMargins(Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 20),Utils.dip2px(context,26),Utils.dip2px(getActivity(), 20));
				textView.setLayoutParams(poplp1);
				textView.setText(level2Beans.get(j).getName());
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

				// Banner height is 34% of the space right of the left list, less 12 px. For
				// example, on a 1080 px screen with a 270 px list, (1080 - 270 - 12) * 0.34 =
				// 271.32, so the height is 271 px. getWidth is 0 before the list has been laid
				// out.
				int width=Utils.getScreen(getActivity()).widthPixels;
				int width2= level1_category.getWidth();
				final ImageView img3=new ImageView(context);
				RelativeLayout.LayoutParams imgParams3=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(( width-width2-12)*0.34));
				imgParams3.addRule(RelativeLayout.CENTER_VERTICAL);
				imgParams3.setMargins(Utils.dip2px(getActivity(),6),Utils.dip2px(context,6),Utils.dip2px(getActivity(), 6),Utils.dip2px(context,6));
				img3.setLayoutParams(imgParams3);
				img3.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(level2Beans.get(j).getImage(), img3, options);
				// A final copy of j, because the click listener runs after the loop has moved on.
				final int positions=j;
				allpopLayout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,StockSeriesActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("name",level2Beans.get(positions).getName());
						bundle.putString("stockType",level2Beans.get(positions).getSiteProductTypeID());
						intent.putExtras(bundle);
						startActivity(intent);
						getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
					}
				});
				// Only an exact empty string gives the arrow-and-name row. Any other value,
				// including null, shows just the banner image, which has no text.
				if("".equals(level2Beans.get(j).getImage())){
					allpopLayout2.addView(img2);
					allpopLayout2.addView(textView);
				}else{
					allpopLayout2.addView(img3);
				}
				rootLinearLayout.addView(allpopLayout2);
				// Third-level children of this second-level entry, read through the same datalist
				// path and used as the grid's data.
				final ArrayList<CategoryStock.Level2Bean.Level3Bean> level3Beans = (ArrayList) datalist.get(position).getChildren().get(j).getChildren();
				// Without third-level children the divider goes right under the row, and the one
				// after the grid is skipped, so each block gets one divider.
				if(level3Beans.size()==0){
					rootLinearLayout.addView(view2);
				}
				if (level2Beans != null) {
					// A new adapter is made per grid; the field keeps only the last one built.
					categoryGridViewAdapter = new CategoryGridViewAdapter(context, AppResource.getIntValue("layout", "item_categorygridview"), mainActivity);
					MyGridView myGridView = new MyGridView(context);
					myGridView.setNumColumns(2);
					myGridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
					myGridView.setHorizontalSpacing(0);
					myGridView.setVerticalSpacing(0);
					myGridView.setSelector(getResources().getDrawable(AppResource.getIntValue("drawable", "categorygridview_item_selector")));
					myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent=new Intent(context,StockSeriesActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("name",level3Beans.get(position).getName());
							bundle.putString("stockType",level3Beans.get(position).getSiteProductTypeID());
							intent.putExtras(bundle);
							startActivity(intent);
							getActivity().overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
						}
					});
					categoryGridViewAdapter.setData(level3Beans);
					myGridView.setAdapter(categoryGridViewAdapter);
					rootLinearLayout.addView(myGridView);
					// The divider follows the grid only when the grid has cells.
					if(level3Beans.size()>0){
						rootLinearLayout.addView(view);
					}
				}
			}
		}
	}

	@Override
	public void onTV2Clicked() {
		if (datalist.size() <= 0) {
			requestForTypeStocks();
		}
	}

	/**
	 * Message 1 means categories were loaded into datalist and message 2 means the request failed;
	 * other message codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				reload_ll.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);

				//按展示方式区分：商品列表或分类网格
				if("1".equals(settings.getString("showAppProductTypeWay",""))){
					// Product-list mode skips the empty check, since datalist always holds the
					// synthetic entry here. It then loads products for index 0 with the current
					// pageNo and sort, and pageNo is 1 on the first load.
					levelAdapter=new CategoryLevelAdapter(getActivity(),datalist);
					level1_category.setAdapter(levelAdapter);
					levelAdapter.initSelected();
					levelAdapter.notifyDataSetChanged();
					stockType=datalist.get(0).getSiteProductTypeID();
					initStockSeriesInfo(stockType,currentSortBy,false,pageNo,pageSize,tag);
				}else{
					// Category mode builds nothing when the server sent no categories, leaving the
					// content area visible but empty.
					if (datalist.size() > 0) {
						levelAdapter=new CategoryLevelAdapter(getActivity(),datalist);
						level1_category.setAdapter(levelAdapter);
						levelAdapter.initSelected();
						levelAdapter.notifyDataSetChanged();
						rootLinearLayout.removeAllViews();
						initGridView(datalist, 0);
					}
				}
				break;
			case 2:
				// INVISIBLE keeps the content area's space in the layout while the reload panel is
				// shown.
				rootLinearLayout.removeAllViews();
				contentLayout.setVisibility(View.INVISIBLE);
				reload_ll.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	private void initPulltoRefreshListView(){

		// The (true, false) proxy labels the pull-down header and the (false, true) proxy labels
		// the pull-up footer.
		ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("放开加载...");
	}
	/**
	 * Posts one signed product-page request. isadd chooses appending over replacing on success.
	 * page decides whether a failure wipes the rows, and only a non-empty success advances pageNo.
	 * The stockType and tag parameters shadow the fields of the same names.
	 */
	private void initStockSeriesInfo(String stockType, String sortType, final boolean isadd, final int page, final  int pageSize,String tag){
		// Hides the product reload panel at the start of every attempt; a failure shows it again.
		reload_ll_product.setVisibility(View.GONE);
		AsyncHttpClient client = new AsyncHttpClient();
		String url = Constants.CommonURL + "&userID=" + Constants.userID;
		RequestParams rp = new RequestParams();
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		rp.put("timestamp", timeStamp);
		StringBuilder orgin = new StringBuilder();
		orgin.append("appKey" + Constants.appKey);
		orgin.append("method" + ConstantsAPI.requestForStockSeries);
		orgin.append("timestamp" + timeStamp);
		orgin.append(Constants.privateKey);
		String sign = MD5.getMessageDigest(orgin.toString().getBytes()).toUpperCase();
		rp.put("sign", sign);
		rp.put("method", ConstantsAPI.requestForStockSeries);
		rp.put("siteProductTypeID", stockType);
		rp.put("sortType", sortType);
		rp.put("pageIndex", page);
		rp.put("pageSize", pageSize);
		rp.put("searchKey", "");
		if(!"".equals(tag)){
			rp.put("tagID", tag);
		}
		// With LBS on, the coordinates and city ID are read from MainActivity.mainActivity, so
		// that instance and its lbsCity must be set.
		if("1".equals(getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("openLBSFlag", ""))){
			rp.put("lat", Double.valueOf(MainActivity.mainActivity.latitude));
			rp.put("lng", Double.valueOf(MainActivity.mainActivity.longitude));
			rp.put("lbsFlag", "1");
			rp.put("curCityID",MainActivity.mainActivity.lbsCity.getCityID());

		}
		rp.put("stockFlag", stockFlag);
		rp.put("minPrice", minPrice);
		rp.put("maxPrice", maxPrice);
		rp.put("brandID", brandID);
		// Joins the props entries with "_" and drops any entry that is exactly ":". For example,
		// ["c1", ":", "c2"] gives "c1_c2".
		String prop = "";
		for (int i = 0; i < props.size(); i++) {
			if (i == 0) {
				if (!":".equals(props.get(i)))
					prop = prop + props.get(i);
			} else {
				if (!":".equals(props.get(i)))
					prop = prop + "_" + props.get(i);
			}
		}
		rp.put("props", prop);
		client.post(url, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					// The null check covers pull gestures, which start a request without creating
					// a dialog.
					if (loadingdialog != null)
						loadingdialog.dismiss();
					String backJson = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(backJson);
						String result = jsonObject.getString("status");
						if ("200".equals(result)) {
							JSONObject backs = jsonObject.getJSONObject("response");
							JSONArray jsonArray = backs.getJSONArray("datas");
							List<SeriesStock> datalist1 = JSON.parseArray(jsonArray.toString(),
									SeriesStock.class);
							// Only a first-page or replacing request clears the rows, so appended
							// pages keep everything already shown.
							if (!isadd) {
								datalist2.clear();
							}
							datalist2.addAll(datalist1);
							if(datalist1.size()>0){
								// pageNo always names the next page to ask for, and it only moves
								// forward when the page came back with something. For example,
								// page 1 returns 16 items, so pageNo becomes 2 and the next
								// pull-up requests page 2 and appends to what is already shown.
								pageNo++;

							}else{
								// An empty page keeps the current rows and leaves pageNo
								// unchanged.
								Toast.makeText(getActivity(), "没有更多商品", Toast.LENGTH_SHORT).show();
							}
							stockSeriesListViewAdapter.notifyDataSetChanged();
							// Ends the pull animation in both directions; without it the header or
							// footer stays in its refreshing state.
							pullToRefreshListView.onRefreshComplete();
							pullToRefreshListView.setVisibility(View.VISIBLE);

						} else {
							//重置
							if (page==1) {
								// Only page 1 wipes the rows. A failed later page keeps them, but
								// the list is hidden behind the reload panel until a retry
								// succeeds.
								datalist2.clear();
							}
							pullToRefreshListView.onRefreshComplete();
							stockSeriesListViewAdapter.notifyDataSetChanged();
							pullToRefreshListView.setVisibility(View.GONE);
							reload_ll_product.setVisibility(View.VISIBLE);
							Toast.makeText(getActivity(), "请求数据失败,请稍后再次刷新尝试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A malformed body only ends the pull animation; the dialog was already
						// dismissed and the list stays as it was.
						e.printStackTrace();
						pullToRefreshListView.onRefreshComplete();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				throwable.printStackTrace();
				if(loadingdialog!=null)
					loadingdialog.dismiss();
				// A network failure on page 1 empties and hides the list behind the reload panel.
				// On later pages the rows already loaded stay visible and only a toast is shown.
				if (page==1) {
					datalist2.clear();
					stockSeriesListViewAdapter.notifyDataSetChanged();
					pullToRefreshListView.setVisibility(View.GONE);
					reload_ll_product.setVisibility(View.VISIBLE);
				}
				Toast.makeText(getActivity(), "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}
}
