/*
 * Fills each cell of a grid of SeriesStock items, reusing recycled cell views. The constructor
 * hands the list to MyAdapter, and creatView inflates a new cell or takes a recycled one, gets its
 * widgets from a ViewHolder, and sets the name, sales, tag, supplier, image, view count, distance,
 * info and price. What it shows depends on string flags in the "appinfo" SharedPreferences and on
 * the static MainActivity.mainActivity fields priceToUnRegisterUserFlag and loginstate, so
 * MainActivity.mainActivity must be set before any cell is drawn. A price string of "0", "0.0" or
 * "0.00" is shown as negotiable text instead of an amount.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.utils.Utils;

public class StockSeriesGridViewAdapter extends MyAdapter<SeriesStock> {

	DecimalFormat to = new DecimalFormat("###0.00");

	/**
	 * Shared by every image request from this adapter: the default_pic drawable, found by name
	 * through AppResource, is shown while loading, for an empty URI and on failure, and loaded
	 * images are cached both in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showStubImage(AppResource.getIntValue("drawable", "default_pic"))
	.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
	.showImageOnFail(AppResource.getIntValue("drawable", "default_pic"))
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.build();

	/**
	 * The context, list and inflater used in creatView are not declared here, so they are fields
	 * inherited from MyAdapter.
	 */
	public StockSeriesGridViewAdapter(Context context, ArrayList<SeriesStock> list) {
		super(context, list);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		// View-holder pattern: a new cell is inflated with attachToRoot false, because the grid
		// attaches it itself, and its holder is stored in the tag. A recycled cell gets its holder
		// back from the tag, so each cell calls findViewById only once.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(AppResource.getIntValue("layout", "item_stockseriesgridview"),
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SeriesStock seriesStock = list.get(position);
		// Read once here for the supplier and VIP-price flags; the same file is opened again
		// further down as settings for the visibility flags.
		SharedPreferences appinfo = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		viewHolder.stockname.setText(Utils.ToDBC(seriesStock.getName()));
		// The text is always set, but whether it shows is decided later by showSaleNumberFlag.
		viewHolder.stocksales.setText("已售" +seriesStock.getSellNumber() + "件");

		// A null or empty tag hides the label with GONE, so it takes no space; both branches set
		// visibility because a recycled cell may still show the previous item's tag.
		if(seriesStock.getTag()!=null && !"".equals(seriesStock.getTag())){
			viewHolder.promo_name.setVisibility(View.VISIBLE);
			viewHolder.promo_name.setText(seriesStock.getTag());
		}else{
			viewHolder.promo_name.setVisibility(View.GONE);
		}

		// Only an empty supplier name falls back to the flags: "自营" shows when supplierFlag is "1"
		// and showSupplierInfoFlag is not "0". A missing showSupplierInfoFlag reads as "", so with
		// supplierFlag "1" the label still shows "自营".
		if("".equals(seriesStock.getSupplierName())){
			if("1".equals(appinfo.getString("supplierFlag", ""))){
				if("0".equals(appinfo.getString("showSupplierInfoFlag", ""))){
					viewHolder.stocksuppliername_stockseriesgrid.setText("");
				}else{
					viewHolder.stocksuppliername_stockseriesgrid.setText("自营");
				}
			}else{
				viewHolder.stocksuppliername_stockseriesgrid.setText("");
			}
		}else{
			viewHolder.stocksuppliername_stockseriesgrid.setText(seriesStock.getSupplierName());
		}

		String imgPath = list.get(position).getImageURL();
		// The loader fills the image asynchronously into the recycled ImageView, and a null or
		// empty path gets the default picture set in options.
		ImageLoader.getInstance().displayImage(imgPath, viewHolder.stockpic, options);


		SharedPreferences settings = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		// All three keys default to "0", so if a key is missing its widget is hidden.
		String showSaleNumberFlag = settings.getString("showSaleNumberFlag", "0");
		String showViewNumberFlag = settings.getString("showViewNumberFlag", "0");
		String openLBSFlag = settings.getString("openLBSFlag", "0");

		if("0".equals(showSaleNumberFlag)){
			viewHolder.stocksales.setVisibility(View.GONE);
		}else{
			viewHolder.stocksales.setVisibility(View.VISIBLE);
		}
		if("0".equals(showViewNumberFlag)){
			viewHolder.stockviews.setVisibility(View.GONE);
		}else{
			viewHolder.stockviews.setVisibility(View.VISIBLE);
			// The count is only formatted when the widget is visible; the hidden case leaves the
			// old text in place.
			viewHolder.stockviews.setText(BaseApp.getProductBrowserNum(seriesStock.getViewCount())  + "次浏览");
		}
		if("0".equals(openLBSFlag)){
			viewHolder.stockdistance.setVisibility(View.GONE);
		}else{
			viewHolder.stockdistance.setVisibility(View.VISIBLE);
			viewHolder.stockdistance.setText(seriesStock.getDistance());
		}

		viewHolder.gridstockinfo.setText(seriesStock.getInfo());

		// When showUserLevelPriceFlag is "1", the item's userDiscountFlag picks a two-price
		// layout. In any other case, including a missing key read as "", only stockprice is shown
		// and all four VIP widgets are hidden.
		if("1".equals(appinfo.getString("showUserLevelPriceFlag", ""))){//需要显示VIP价
			// Discount flag "1": stockprice shows the old price and the VIP widgets show the
			// current price. Both text views are filled, and visibility decides which
			// image-and-price pair appears.
			if("1".equals(seriesStock.getUserDiscountFlag())){

				// priceToUnRegisterUserFlag "0" hides prices from guests: a guest sees the login
				// prompt and no VIP widgets, and a logged-in user sees the second pair.
				if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){  //游客价格不便，不让看
					if(MainActivity.mainActivity.loginstate){
						// The zero test compares strings exactly, so "0", "0.0" and "0.00" give
						// "面议", while a value such as "0.000" or "00" is shown as "￥0.000" or
						// "￥00".
						if("0.00".equals(seriesStock.getPriceOld()) || "0".equals(seriesStock.getPriceOld())|| "0.0".equals(seriesStock.getPriceOld())){
							viewHolder.stockprice.setText("面议");
						}else{
							viewHolder.stockprice.setText("￥"+seriesStock.getPriceOld());
						}
						if("0.00".equals(seriesStock.getPrice())|| "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
							viewHolder.gridstockvipprice.setText("面议");
							viewHolder.gridstockvipprice2.setText("面议");
						}else{
							viewHolder.gridstockvipprice.setText("￥"+seriesStock.getPrice());
							viewHolder.gridstockvipprice2.setText("￥"+seriesStock.getPrice());
						}
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice2.setVisibility(View.VISIBLE);
					}else{
						viewHolder.stockprice.setText("登录后显示价格");

						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}
				}else{ 	
					if("0.00".equals(seriesStock.getPriceOld()) || "0".equals(seriesStock.getPriceOld())|| "0.0".equals(seriesStock.getPriceOld())){
						viewHolder.stockprice.setText("面议");
					}else{
						viewHolder.stockprice.setText("￥"+seriesStock.getPriceOld());
					}
					if("0.00".equals(seriesStock.getPrice())|| "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
						viewHolder.gridstockvipprice.setText("面议");
						viewHolder.gridstockvipprice2.setText("面议");
					}else{
						viewHolder.gridstockvipprice.setText("￥"+seriesStock.getPrice());
						viewHolder.gridstockvipprice2.setText("￥"+seriesStock.getPrice());
					}

					if(MainActivity.mainActivity.loginstate){
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice2.setVisibility(View.VISIBLE);
					}else{
						viewHolder.gridstockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}
				}
			}
			else if("2".equals(seriesStock.getUserDiscountFlag())){

				if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){  //游客价格不便，不让看
					if(MainActivity.mainActivity.loginstate){
						if("0.00".equals(seriesStock.getPrice()) || "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
							viewHolder.stockprice.setText("面议");
						}else{
							viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
						}
						if("0.00".equals(seriesStock.getPriceOld())|| "0".equals(seriesStock.getPriceOld())|| "0.0".equals(seriesStock.getPriceOld())){
							viewHolder.gridstockvipprice.setText("面议");
							viewHolder.gridstockvipprice2.setText("面议");
						}else{
							viewHolder.gridstockvipprice.setText("￥"+seriesStock.getPriceOld());
							viewHolder.gridstockvipprice2.setText("￥"+seriesStock.getPriceOld());
						}
						// Unlike flag "1", a logged-in user here sees the first pair
						// (gridstockvipprice_img and gridstockvipprice), not the second.
						viewHolder.gridstockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}else{
						viewHolder.stockprice.setText("登录后显示价格");

						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}
				}else{ 	
					if("0.00".equals(seriesStock.getPrice()) || "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
						viewHolder.stockprice.setText("面议");
					}else{
						viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
					}
					if("0.00".equals(seriesStock.getPriceOld())|| "0".equals(seriesStock.getPriceOld())|| "0.0".equals(seriesStock.getPriceOld())){
						viewHolder.gridstockvipprice.setText("面议");
						viewHolder.gridstockvipprice2.setText("面议");
					}else{
						viewHolder.gridstockvipprice.setText("￥"+seriesStock.getPriceOld());
						viewHolder.gridstockvipprice2.setText("￥"+seriesStock.getPriceOld());
					}

					if(MainActivity.mainActivity.loginstate){
						viewHolder.gridstockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
					}else{
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice.setVisibility(View.VISIBLE);
					}
				}
			}

			else{

				// Any other discount flag hides all four VIP widgets first, then uses the same
				// single-price rules as the path where VIP prices are off.
				viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
				viewHolder.gridstockvipprice.setVisibility(View.GONE);
				viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
				viewHolder.gridstockvipprice2.setVisibility(View.GONE);

				if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){  //游客价格不便，不让看
					if(MainActivity.mainActivity.loginstate){
						if("0.00".equals(seriesStock.getPrice()) || "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
							viewHolder.stockprice.setText("面议");
						}else{
							viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
						}
					}else{
						viewHolder.stockprice.setText("登录后显示价格");
					}
				}else{		
					if("0.00".equals(seriesStock.getPrice()) || "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
						viewHolder.stockprice.setText("面议");
					}else{
						viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
					}
				}
			}
		}else{
			// Same single-price rules as the fallback above: guests blocked by
			// priceToUnRegisterUserFlag "0" see the login prompt, and everyone else sees the
			// current price or "面议".
			viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
			viewHolder.gridstockvipprice.setVisibility(View.GONE);
			viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
			viewHolder.gridstockvipprice2.setVisibility(View.GONE);

			if("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)){  //游客价格不便，不让看
				if(MainActivity.mainActivity.loginstate){
					if("0.00".equals(seriesStock.getPrice()) || "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
						viewHolder.stockprice.setText("面议");
					}else{
						viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
					}
				}else{
					viewHolder.stockprice.setText("登录后显示价格");
				}
			}else{		
				if("0.00".equals(seriesStock.getPrice()) || "0".equals(seriesStock.getPrice())|| "0.0".equals(seriesStock.getPrice())){
					viewHolder.stockprice.setText("面议");
				}else{
					viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
				}
			}

		}
		return convertView;
	}

	/**
	 * Looks up each widget once when a cell is inflated, finding every id by name through
	 * AppResource.
	 */
	private class ViewHolder {

		ImageView stockpic;
		TextView stockname;
		TextView stockprice;
		ImageView gridstockvipprice_img2;
		TextView  gridstockvipprice2;
		ImageView gridstockvipprice_img;
		TextView gridstockvipprice;
		TextView stocksales; // 销量
		TextView stocksuppliername_stockseriesgrid;

		TextView stockdistance, stockviews, promo_name; //商品距离 //商品浏览次数 //促销标签
		TextView gridstockinfo;

		public ViewHolder(View convertView) {
			gridstockinfo = (TextView) convertView.findViewById(AppResource.getIntValue("id", "gridstockinfo"));
			gridstockvipprice2 = (TextView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice2"));
			gridstockvipprice_img2 = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice_img2"));			
			gridstockvipprice = (TextView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice"));
			gridstockvipprice_img = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice_img"));
			stocksuppliername_stockseriesgrid = (TextView)  convertView.findViewById(AppResource.getIntValue("id", "stocksuppliername_stockseriesgrid"));
			stockdistance = (TextView)  convertView.findViewById(AppResource.getIntValue("id", "stockdistance_stockseriesgrid")); //商品距离
			stockviews = (TextView)  convertView.findViewById(AppResource.getIntValue("id", "stockviews_stockseriesgrid")); //	商品浏览次数
			stockpic = (ImageView) convertView.findViewById(AppResource.getIntValue(
					"id", "stockpic_stockseriesgrid"));
			// The picture's height is half of the static BaseActivity.screenWidth, so a screen
			// width of 1080 gives a 540-pixel-tall picture, and its width fills the parent. New
			// params replace the ones inflated from XML, so any RelativeLayout rules or margins
			// set there for this view no longer apply.
			int screenWidth = BaseActivity.screenWidth/2;
			RelativeLayout.LayoutParams paramslp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,screenWidth);
			stockpic.setLayoutParams(paramslp);

			//设置图片的大小方法（如果是RelativeLayout里面的一个控件，不仅ImageView,其他view也适用）

			stockname = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "stockname_stockseriesgrid"));

			stockprice = (TextView) convertView.findViewById(AppResource
					.getIntValue("id", "stockprice_stockseriesgrid"));
			stocksales = (TextView) convertView.findViewById(AppResource
					.getIntValue("id", "stocksales_stockseriesgrid"));
			promo_name = (TextView)convertView.findViewById(AppResource
					.getIntValue("id","promo_name_stockseriesgrid"));

		}
	}
}
