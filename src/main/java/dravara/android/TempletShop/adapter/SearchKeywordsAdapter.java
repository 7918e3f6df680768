/*
 * Fills grid rows from SeriesStock search results: the name after Utils.ToDBC, a sold count, a
 * half-screen-wide square image with a default placeholder, and an optional promotion tag. Whether
 * the view count, the distance and the sold field are shown depends on flags stored in the
 * "appinfo" SharedPreferences. The price text depends on state read from the static
 * MainActivity.mainActivity. When priceToUnRegisterUserFlag is "0", a logged-out user sees a
 * log-in prompt instead of a price. When showUserLevelPriceFlag is "1", the item's
 * userDiscountFlag decides whether getPrice or getPriceOld goes in the main price field, and login
 * state picks which of two VIP image/text pairs is shown.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.SeriesStock;
import dravara.android.TempletShop.utils.Utils;

public class SearchKeywordsAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to read the "appinfo" preferences on every getView call.
	 */
	public Context context;
	LayoutInflater inflater;
	private List<SeriesStock> datalist = null;
	int itemResource;

	public SearchKeywordsAdapter(Context context, List<SeriesStock> datalist, int item_layout) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datalist = datalist;
		itemResource = item_layout;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds two VIP price image/text pairs. After binding, at most one pair is visible; in some
	 * states neither is.
	 */
	private class ViewHolder {
		ImageView stockpic;
		TextView stockname;
		TextView stockprice;
		TextView stocksales_number;
		TextView stockviews;
		TextView stocksales;
		TextView promo_name;
		TextView stockdistance;
		TextView gridstockvipprice, gridstockvipprice2;
		ImageView gridstockvipprice_img, gridstockvipprice_img2;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(itemResource, null);
			viewHolder.stockpic=(ImageView)convertView.findViewById(AppResource.getIntValue("id", "stockpic_stockseriesgrid"));
			viewHolder.stockname=(TextView)convertView.findViewById(AppResource.getIntValue("id", "stockname_stockseriesgrid"));
			viewHolder.stockprice=(TextView)convertView.findViewById(AppResource.getIntValue("id", "stockprice_stockseriesgrid"));
			// stocksales_number and stocksales are found by the same id, so both refer to one
			// view. The sold text is set through the first field and the visibility through the
			// second.
			viewHolder.stocksales_number=(TextView)convertView.findViewById(AppResource.getIntValue("id", "stocksales_stockseriesgrid"));
			viewHolder.stockviews=(TextView)convertView.findViewById(AppResource.getIntValue("id", "stockviews_stockseriesgrid"));
			viewHolder.stocksales=(TextView)convertView.findViewById(AppResource.getIntValue("id", "stocksales_stockseriesgrid"));
			viewHolder.promo_name=(TextView)convertView.findViewById(AppResource.getIntValue("id", "promo_name_stockseriesgrid"));
			viewHolder.stockdistance=(TextView)convertView.findViewById(AppResource.getIntValue("id", "stockdistance_stockseriesgrid"));
			viewHolder.gridstockvipprice2 = (TextView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice2"));
			viewHolder.gridstockvipprice_img2 = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice_img2"));
			viewHolder.gridstockvipprice = (TextView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice"));
			viewHolder.gridstockvipprice_img = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "gridstockvipprice_img"));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SeriesStock seriesStock = datalist.get(position);
		// First pass at the main price. The showUserLevelPriceFlag block below runs afterwards and
		// may overwrite this text for discounted items.
		if ("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)) {
			if (MainActivity.mainActivity.loginstate) {		
				// Only the exact strings "0.00", "0" and "0.0" count as zero and show 面议 (price
				// negotiable). For example, "0.000" is shown as ￥0.000.
				if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
					viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
				} else {
					viewHolder.stockprice.setText("面议");
				}
			}else{
				// Price hidden from guests: the text asks the user to log in to see prices.
				viewHolder.stockprice.setText("登录后显示价格");
			}
		} else {
			if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
				viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
			} else {
				viewHolder.stockprice.setText("面议");
			}
		}
		
		viewHolder.stockname.setText(Utils.ToDBC(seriesStock.getName()));
		// Worked example: a sellNumber of 12 gives "已售12件", meaning 12 sold.
		viewHolder.stocksales_number.setText("已售" + seriesStock.getSellNumber() + "件");
		// Worked example: a screen width of 720 px gives a 360 x 360 image. These are
		// RelativeLayout params.
		int width=BaseActivity.screenWidth/2;
		int height=width;
		viewHolder.stockpic.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		String imgPath=datalist.get(position).getImageURL();
		 
		 ImageLoader imageLoader = ImageLoader.getInstance();
	     // Built fresh on every call. default_pic is shown while loading, for an empty URI and on
	     // failure, and images are cached in memory and on disk.
	     DisplayImageOptions options = new DisplayImageOptions.Builder()
	      .showStubImage(AppResource.getIntValue("drawable", "default_pic"))
	      .showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
	      .showImageOnFail(AppResource.getIntValue("drawable", "default_pic"))
	      .cacheInMemory(true)
	      .cacheOnDisc(true)
	      .build();
	     imageLoader.displayImage(imgPath, viewHolder.stockpic, options);
		 
		// A null or empty tag hides the label. Both branches set visibility because a recycled row
		// may still show a previous item's tag.
		if(seriesStock.getTag()!=null && !"".equals(seriesStock.getTag())){
			viewHolder.promo_name.setVisibility(View.VISIBLE);
			viewHolder.promo_name.setText(seriesStock.getTag());
		}else{
			viewHolder.promo_name.setVisibility(View.GONE);
		}
		// Preferences are read on every row. A missing key defaults to "0", which hides that
		// field.
		SharedPreferences settings =context. getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		String showSaleNumberFlag = settings.getString("showSaleNumberFlag", "0");
		String showViewNumberFlag = settings.getString("showViewNumberFlag", "0");
		String openLBSFlag = settings.getString("openLBSFlag", "0");
		if ("0".equals(showSaleNumberFlag)) {
			viewHolder.stocksales.setVisibility(View.GONE);
		} else {
			viewHolder.stocksales.setVisibility(View.VISIBLE);
		}
		if ("0".equals(showViewNumberFlag)) {
			viewHolder.stockviews.setVisibility(View.GONE);
		} else {
			viewHolder.stockviews.setVisibility(View.VISIBLE);
			// The text is BaseApp.getProductBrowserNum's result followed by 次浏览, meaning views.
			viewHolder.stockviews.setText(BaseApp.getProductBrowserNum(seriesStock.getViewCount()) + "次浏览");
		}
		if ("0".equals(openLBSFlag)) {
			viewHolder.stockdistance.setVisibility(View.GONE);
		} else {
			viewHolder.stockdistance.setVisibility(View.VISIBLE);
			viewHolder.stockdistance.setText(seriesStock.getDistance());
		}
		// This key defaults to "", so level pricing applies only when the stored value is exactly
		// "1".
		String showUserLevelPriceFlag = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("showUserLevelPriceFlag", "");
		if ("1".equals(showUserLevelPriceFlag)) {
			// userDiscountFlag "1": the main price shows priceOld, and both VIP texts show price.
			if ("1".equals(seriesStock.getUserDiscountFlag())) {
				if ("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)) {
					if (MainActivity.mainActivity.loginstate) {
						if (!"0.00".equals(seriesStock.getPriceOld()) && !"0".equals(seriesStock.getPriceOld()) && !"0.0".equals(seriesStock.getPriceOld())) {							
							viewHolder.stockprice.setText("￥"+seriesStock.getPriceOld());
						}else{
							viewHolder.stockprice.setText("面议");
						} 
						if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
							viewHolder.gridstockvipprice.setText("￥" + seriesStock.getPrice());
							viewHolder.gridstockvipprice2.setText("￥" + seriesStock.getPrice());
						}else{
							viewHolder.gridstockvipprice.setText("面议");
							viewHolder.gridstockvipprice2.setText("面议");
						}
						// Logged in: the second VIP pair is shown and the first is hidden.
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);	
						viewHolder.gridstockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice2.setVisibility(View.VISIBLE);
					}else{
						// Logged out while prices are hidden from guests: the main price text is
						// replaced by the prompt and all four VIP views are hidden.
						viewHolder.stockprice.setText("登录后显示价格");
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}
				} else {					
					// Prices are open to guests here, so the texts are always filled. Login state
					// only decides which VIP pair is shown: the second when logged in, the first
					// when not.
					if (!"0.00".equals(seriesStock.getPriceOld()) && !"0".equals(seriesStock.getPriceOld()) && !"0.0".equals(seriesStock.getPriceOld())) {							
						viewHolder.stockprice.setText("￥"+seriesStock.getPriceOld());
						}else{
							viewHolder.stockprice.setText("面议");
						}  
					if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
						viewHolder.gridstockvipprice.setText("￥" + seriesStock.getPrice());
						viewHolder.gridstockvipprice2.setText("￥" + seriesStock.getPrice());
					}else{
						viewHolder.gridstockvipprice.setText("面议");
						viewHolder.gridstockvipprice2.setText("面议");
					}
					if (MainActivity.mainActivity.loginstate) {
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice2.setVisibility(View.VISIBLE);
					} else {
						viewHolder.gridstockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}
				}
			} else if ("2".equals(seriesStock.getUserDiscountFlag())) {
				// userDiscountFlag "2" reverses the roles: the main price shows price and the VIP
				// texts show priceOld. In this logged-in case the first VIP pair is shown.
				if ("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)) {
					if (MainActivity.mainActivity.loginstate) {
						if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {							
							viewHolder.stockprice.setText("￥" + seriesStock.getPrice());
							}else{
								viewHolder.stockprice.setText("面议");
							}  
						if (!"0.00".equals(seriesStock.getPriceOld()) && !"0".equals(seriesStock.getPriceOld()) && !"0.0".equals(seriesStock.getPriceOld())) {
							viewHolder.gridstockvipprice.setText("￥" + seriesStock.getPriceOld());
							viewHolder.gridstockvipprice2.setText("￥" + seriesStock.getPriceOld());
						}else{
							viewHolder.gridstockvipprice.setText("面议");
							viewHolder.gridstockvipprice2.setText("面议");
						}
						viewHolder.gridstockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice.setVisibility(View.VISIBLE);	
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}else{
						// Logged-out guest with guest prices hidden: the prompt is shown and all
						// VIP views are hidden, as in flag "1".
						viewHolder.stockprice.setText("登录后显示价格");
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
					}
				} else {
					if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {								
						viewHolder.stockprice.setText("￥" + seriesStock.getPrice());
						}else{
							viewHolder.stockprice.setText("面议");
						}  
					if (!"0.00".equals(seriesStock.getPriceOld()) && !"0".equals(seriesStock.getPriceOld()) && !"0.0".equals(seriesStock.getPriceOld())) {
						viewHolder.gridstockvipprice.setText("￥" + seriesStock.getPriceOld());
						viewHolder.gridstockvipprice2.setText("￥" + seriesStock.getPriceOld());
					}else{
						viewHolder.gridstockvipprice.setText("面议");
						viewHolder.gridstockvipprice2.setText("面议");
					}
					// Open guest pricing: a logged-out user sees the first VIP pair and a
					// logged-in user sees the second.
					if (!MainActivity.mainActivity.loginstate) {
						viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice2.setVisibility(View.GONE);
						viewHolder.gridstockvipprice_img.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice.setVisibility(View.VISIBLE);
					} else {
						viewHolder.gridstockvipprice_img2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice2.setVisibility(View.VISIBLE);
						viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
						viewHolder.gridstockvipprice.setVisibility(View.GONE);
					}
				}
			} else {
				// Any other userDiscountFlag, including null, hides every VIP view and repeats the
				// plain price logic from the top.
				viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
				viewHolder.gridstockvipprice.setVisibility(View.GONE);
				viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
				viewHolder.gridstockvipprice2.setVisibility(View.GONE);
				if ("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)) {
					if (MainActivity.mainActivity.loginstate) {
						if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
							viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
						} else {
							viewHolder.stockprice.setText("面议");
						}
					}else{
						viewHolder.stockprice.setText("登录后显示价格");
					}
				} else {
					if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
						viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
					} else {
						viewHolder.stockprice.setText("面议");
					}
				}
			}
		} else {
			// Level pricing is off, so all VIP views are hidden. This clears any pair left visible
			// on a recycled row before the plain price logic runs again.
			viewHolder.gridstockvipprice_img.setVisibility(View.GONE);
			viewHolder.gridstockvipprice.setVisibility(View.GONE);
			viewHolder.gridstockvipprice_img2.setVisibility(View.GONE);
			viewHolder.gridstockvipprice2.setVisibility(View.GONE);
			if ("0".equals(MainActivity.mainActivity.priceToUnRegisterUserFlag)) {
				if (MainActivity.mainActivity.loginstate) {		
					if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
						viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
					} else {
						viewHolder.stockprice.setText("面议");
					}
				}else{
					viewHolder.stockprice.setText("登录后显示价格");
				}
			} else {
				if (!"0.00".equals(seriesStock.getPrice()) && !"0".equals(seriesStock.getPrice()) && !"0.0".equals(seriesStock.getPrice())) {
					viewHolder.stockprice.setText("￥"+seriesStock.getPrice());
				} else {
					viewHolder.stockprice.setText("面议");
				}
			}
		}
		// The same row view is returned, so the ViewHolder in its tag stays valid when the row is
		// reused.
		return convertView;
	}
}
