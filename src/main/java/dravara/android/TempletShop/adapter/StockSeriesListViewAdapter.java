/*
 * Binds a list of SeriesStock products to list rows, each showing name, sales count, promotion
 * tag, supplier, info text, image, view count, distance and one or two price lines. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, and reuses
 * that row for later positions, so every field's text and visibility must be reset on each bind.
 * Which fields appear depends on the "appinfo" SharedPreferences flags, on the login state and
 * unregistered-price flag of MainActivity.mainActivity, and on whether
 * StoreProductFragment.storeProductFragment is set. Images load asynchronously through the shared
 * ImageLoader, with a default placeholder.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.fragment.StoreProductFragment;
import dravara.android.TempletShop.utils.Utils;

public class StockSeriesListViewAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;

	/**
	 * Layout resource inflated for every row; the caller supplies it.
	 */
	int itemResource;

	/**
	 * Held by reference, so getCount and getView always read the list's current contents.
	 */
	private List<SeriesStock> datalist;
	DecimalFormat decimalFormat;

	public StockSeriesListViewAdapter(Context context, List<SeriesStock> datalist, int item_layout) {
		decimalFormat = new DecimalFormat("###0.00");
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datalist = datalist;

		itemResource = item_layout;
	}

	public int getCount() {

		return datalist.size();
	}

	public Object getItem(int position) {

		return datalist.get(position);
	}

	public long getItemId(int position) {

		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	/**
	 * Builds or recycles one row, then fills it from datalist at this position; the price block
	 * below picks one of several layouts from the flags and login state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(itemResource, null);

			viewHolder.stockpic = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "liststockpic"));
			viewHolder.stockname = (TextView) convertView.findViewById(AppResource.getIntValue("id", "liststockname"));
			viewHolder.stockprice = (TextView) convertView.findViewById(AppResource.getIntValue("id", "liststockprice"));
			viewHolder.stocksales = (TextView) convertView.findViewById(AppResource.getIntValue("id", "stocksales"));
			viewHolder.promo_name = (TextView) convertView.findViewById(AppResource.getIntValue("id", "promo_name"));
			viewHolder.stockviews = (TextView) convertView.findViewById(AppResource.getIntValue("id", "stockviews"));
			viewHolder.stockdistance = (TextView) convertView.findViewById(AppResource.getIntValue("id",
					"stockdistance"));
			viewHolder.liststocksuppliername = (TextView) convertView.findViewById(AppResource.getIntValue("id",
					"liststocksuppliername"));
			viewHolder.liststockinfo = (TextView) convertView.findViewById(AppResource.getIntValue("id",
					"liststockinfo"));
			viewHolder.liststockvipprice = (TextView) convertView.findViewById(AppResource.getIntValue("id",
					"liststockvipprice"));
			viewHolder.liststockvipprice_img = (ImageView) convertView.findViewById(AppResource.getIntValue("id",
					"liststockvipprice_img"));
			viewHolder.liststockvipprice2 = (TextView) convertView.findViewById(AppResource.getIntValue("id",
					"liststockvipprice2"));
			viewHolder.liststockvipprice_img2 = (ImageView) convertView.findViewById(AppResource.getIntValue("id",
					"liststockvipprice_img2"));

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SeriesStock seriesstock = datalist.get(position);
		viewHolder.stockname.setText(Utils.ToDBC(seriesstock.getName()));
		viewHolder.stocksales.setText("已售" + seriesstock.getSellNumber() + "件");
		// Both branches set visibility because the row may be recycled and would otherwise keep
		// the previous item's tag.
		if(seriesstock.getTag()!=null && !"".equals(seriesstock.getTag())){
			viewHolder.promo_name.setVisibility(View.VISIBLE);
			viewHolder.promo_name.setText(seriesstock.getTag());
		}else{
			viewHolder.promo_name.setVisibility(View.GONE);
		}
		SharedPreferences settings = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		viewHolder.liststockinfo.setText(seriesstock.getInfo());
		// An empty supplier name shows "自营" only when supplierFlag is "1" and showSupplierInfoFlag
		// is not "0"; because the default is "", a missing showSupplierInfoFlag still shows it. A
		// null name skips this branch and shows null.
		if("".equals(seriesstock.getSupplierName())){
			if("1".equals(settings.getString("supplierFlag", ""))&&!"0".equals(settings.getString("showSupplierInfoFlag", ""))){
				viewHolder.liststocksuppliername.setText("自营");
			}else{
				viewHolder.liststocksuppliername.setText("");
			}
		}else{
			viewHolder.liststocksuppliername.setText(seriesstock.getSupplierName());
		}
		String imgpath = datalist.get(position).getImageURL();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The same default_pic appears while loading, for an empty URI and on failure, so a
		// recycled row never shows the previous item's image; results are cached in memory and on
		// disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(AppResource.getIntValue("drawable", "default_pic"))
		.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
		.showImageOnFail(AppResource.getIntValue("drawable", "default_pic"))
		.cacheInMemory(true)
		.cacheOnDisc(true).build();
		imageLoader.displayImage(imgpath, viewHolder.stockpic, options);

		// These default to "0", so absent flags hide sales, hide view counts and turn distance
		// off.
		String showsalenum = settings.getString("showSaleNumberFlag", "0");
		String showviewnum = settings.getString("showViewNumberFlag", "0");
		String openLBS = settings.getString("openLBSFlag", "0");
		if ("0".equals(showsalenum)) {
			// INVISIBLE keeps the sales label's space in the layout, while the view count below
			// uses GONE and gives its space up.
			viewHolder.stocksales.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.stocksales.setVisibility(View.VISIBLE);
		}
		if ("0".equals(showviewnum)) {
			viewHolder.stockviews.setVisibility(View.GONE);
		} else {
			viewHolder.stockviews.setVisibility(View.VISIBLE);
			viewHolder.stockviews.setText(BaseApp.getProductBrowserNum(seriesstock.getViewCount())+"次浏览");
		}

		// Distance is hidden either when location is off or whenever
		// StoreProductFragment.storeProductFragment is non-null, whatever openLBS says.
		if ("0".equals(openLBS) || StoreProductFragment.storeProductFragment != null) {
			viewHolder.stockdistance.setVisibility(View.GONE);
		} else {
			viewHolder.stockdistance.setVisibility(View.VISIBLE);
			viewHolder.stockdistance.setText(seriesstock.getDistance());
		}

		// Member pricing applies only when showUserLevelPriceFlag is exactly "1"; the default ""
		// means off.
		String showUserLevelPriceFlag = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("showUserLevelPriceFlag", "");
		if("1".equals(showUserLevelPriceFlag)){
			//显示会员价
			String userlevelflag = seriesstock.getUserDiscountFlag();
			// Flag "1": the main price line shows getPriceOld and the member lines show getPrice.
			if("1".equals(userlevelflag)){//原价-》VIP价格
				// "0" means prices are hidden from logged-out users, who see "登录后显示价格" and no
				// member lines.
				if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){
					if(MainActivity.mainActivity.loginstate){
						// Only the exact strings "0", "0.0" and "0.00" count as no price and show
						// "面议"; for example "5.00" shows "￥5.00" and "0.000" shows "￥0.000".
						if(!"0.00".equals(seriesstock.getPriceOld())&&!"0".equals(seriesstock.getPriceOld())&&!"0.0".equals(seriesstock.getPriceOld())){
							viewHolder.stockprice.setText("￥"+seriesstock.getPriceOld());
						}else{
							viewHolder.stockprice.setText("面议");
						}
						if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
							viewHolder.liststockvipprice.setText("￥"+seriesstock.getPrice());
							viewHolder.liststockvipprice2.setText("￥"+seriesstock.getPrice());
						}else{
							viewHolder.liststockvipprice.setText("面议");
							viewHolder.liststockvipprice2.setText("面议");
						}
						// Both member text fields get the same text; visibility decides whether
						// the first pair (liststockvipprice with its image) or the second pair is
						// shown, here the second.
						viewHolder.liststockvipprice_img.setVisibility(View.GONE);
						viewHolder.liststockvipprice.setVisibility(View.GONE);
						viewHolder.liststockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice2.setVisibility(View.VISIBLE);
					}else{
						viewHolder.stockprice.setText("登录后显示价格");
						viewHolder.liststockvipprice_img.setVisibility(View.GONE);
						viewHolder.liststockvipprice.setVisibility(View.GONE);
						viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
						viewHolder.liststockvipprice2.setVisibility(View.GONE);
					}
				}else{
					//此时显示原价和会员价
					if(!"0.00".equals(seriesstock.getPriceOld())&&!"0".equals(seriesstock.getPriceOld())&&!"0.0".equals(seriesstock.getPriceOld())){
						viewHolder.stockprice.setText("￥"+seriesstock.getPriceOld());
					}else{
						viewHolder.stockprice.setText("面议");
					}
					if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
						viewHolder.liststockvipprice.setText("￥"+seriesstock.getPrice());
						viewHolder.liststockvipprice2.setText("￥"+seriesstock.getPrice());
					}else{
						viewHolder.liststockvipprice.setText("面议");
						viewHolder.liststockvipprice2.setText("面议");
					}
					// With prices open to everyone, login state picks the pair: logged-out users
					// see the first pair, logged-in users see the second.
					if(MainActivity.mainActivity.loginstate){
						viewHolder.liststockvipprice_img.setVisibility(View.GONE);
						viewHolder.liststockvipprice.setVisibility(View.GONE);
						viewHolder.liststockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice2.setVisibility(View.VISIBLE);
					}else{
						viewHolder.liststockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
						viewHolder.liststockvipprice2.setVisibility(View.GONE);
					}
				}
			}else if("2".equals(userlevelflag)){//VIP价格-》原价
				if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){
					if(MainActivity.mainActivity.loginstate){
						if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
							viewHolder.stockprice.setText("￥"+seriesstock.getPrice());
						}else{
							viewHolder.stockprice.setText("面议");
						}
						if(!"0.00".equals(seriesstock.getPriceOld())&&!"0".equals(seriesstock.getPriceOld())&&!"0.0".equals(seriesstock.getPriceOld())){
							viewHolder.liststockvipprice.setText("￥"+seriesstock.getPriceOld());
							viewHolder.liststockvipprice2.setText("￥"+seriesstock.getPriceOld());
						}else{
							viewHolder.liststockvipprice.setText("面议");
							viewHolder.liststockvipprice2.setText("面议");
						}
						viewHolder.liststockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
						viewHolder.liststockvipprice2.setVisibility(View.GONE);
					}else{
						viewHolder.stockprice.setText("登录后显示价格");
						viewHolder.liststockvipprice_img.setVisibility(View.GONE);
						viewHolder.liststockvipprice.setVisibility(View.GONE);
						viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
						viewHolder.liststockvipprice2.setVisibility(View.GONE);
					}
				}else{
					//此时显示原价和会员价
					if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
						viewHolder.stockprice.setText("￥"+seriesstock.getPrice());
					}else{
						viewHolder.stockprice.setText("面议");
					}
					if(!"0.00".equals(seriesstock.getPriceOld())&&!"0".equals(seriesstock.getPriceOld())&&!"0.0".equals(seriesstock.getPriceOld())){
						viewHolder.liststockvipprice.setText("￥"+seriesstock.getPriceOld());
						viewHolder.liststockvipprice2.setText("￥"+seriesstock.getPriceOld());
					}else{
						viewHolder.liststockvipprice.setText("面议");
						viewHolder.liststockvipprice2.setText("面议");
					}
					// Same pair choice as the open-price case of flag "1": the second pair when
					// logged in, the first when logged out.
					if(!MainActivity.mainActivity.loginstate){
						viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
						viewHolder.liststockvipprice2.setVisibility(View.GONE);
						viewHolder.liststockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice.setVisibility(View.VISIBLE);
					}else{
						viewHolder.liststockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice2.setVisibility(View.VISIBLE);
						viewHolder.liststockvipprice_img.setVisibility(View.GONE);
						viewHolder.liststockvipprice.setVisibility(View.GONE);
					}
				}
			}else{//不享受会员价
				// Any other flag value, including null, means no member price: all four member
				// views are hidden and only getPrice is shown.
				viewHolder.liststockvipprice_img.setVisibility(View.GONE);
				viewHolder.liststockvipprice.setVisibility(View.GONE);
				viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
				viewHolder.liststockvipprice2.setVisibility(View.GONE);
				//判断是否可显示价格
				if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){
					//登录后显示价格
					if(MainActivity.mainActivity.loginstate){
						if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
							viewHolder.stockprice.setText("￥"+seriesstock.getPrice());
						}else{
							viewHolder.stockprice.setText("面议");
						}
					}else{
						viewHolder.stockprice.setText("登录后显示价格");
					}
				}else{
					if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
						viewHolder.stockprice.setText("￥"+seriesstock.getPrice());
					}else{
						viewHolder.stockprice.setText("面议");
					}
				}
			}
		}else{
			// With member pricing off, the result matches the no-member-price branch above: only
			// the main line, gated by login when priceToUnRegisterUserFlag is "0".
			viewHolder.liststockvipprice_img.setVisibility(View.GONE);
			viewHolder.liststockvipprice.setVisibility(View.GONE);
			viewHolder.liststockvipprice_img2.setVisibility(View.GONE);
			viewHolder.liststockvipprice2.setVisibility(View.GONE);
			//判断是否可显示价格
			if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){
				//登录后显示价格
				if(MainActivity.mainActivity.loginstate){
					if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
						viewHolder.stockprice.setText("￥"+seriesstock.getPrice());
					}else{
						viewHolder.stockprice.setText("面议");
					}
				}else{
					viewHolder.stockprice.setText("登录后显示价格");
				}
			}else{
				if(!"0.00".equals(seriesstock.getPrice())&&!"0".equals(seriesstock.getPrice())&&!"0.0".equals(seriesstock.getPrice())){
					viewHolder.stockprice.setText("￥"+seriesstock.getPrice());
				}else{
					viewHolder.stockprice.setText("面议");
				}
			}
		}
		return convertView;
	}

	/**
	 * Child views of one row, found once at inflation; the two vip text and image pairs are
	 * alternative slots for the member price, toggled in getView.
	 */
	private class ViewHolder {
		ImageView stockpic;
		TextView stockname;
		TextView stockprice;
		TextView stocksales;
		TextView promo_name;
		TextView stockviews;
		TextView stockdistance;
		TextView liststocksuppliername;
		TextView liststockinfo;
		TextView liststockvipprice;
		ImageView liststockvipprice_img;
		TextView liststockvipprice2;
		ImageView liststockvipprice_img2;
	}
}
