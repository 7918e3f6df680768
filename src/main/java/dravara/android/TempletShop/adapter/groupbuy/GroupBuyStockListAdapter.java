/*
 * Binds GroupBuyStockListBean items into rows of a group-buy listing, showing name, sold count,
 * group price and main image. creatView overrides a MyAdapter method and uses the inflater and
 * list fields inherited from it. It inflates the row layout that AppResource looks up by name and
 * caches the row's views in a ViewHolder tag. It rebinds every field on each call, so a recycled
 * row shows no stale data.
 */
package dravara.android.TempletShop.adapter.groupbuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.adapter.MyAdapter;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockListBean;

public class GroupBuyStockListAdapter extends MyAdapter{

	/**
	 * The list is raw-typed, and every element must be a GroupBuyStockListBean or the cast in
	 * creatView throws ClassCastException.
	 */
	public GroupBuyStockListAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
	    if (convertView == null) {
	      holder = new ViewHolder();  
	      convertView = inflater.inflate(AppResource.getIntValue("layout", "item_groupbuystocklistview"), null);
	      holder.content_layout = (LinearLayout)convertView.findViewById(AppResource.getIntValue("id", "content_layout"));
	      holder.stockpic = (ImageView)convertView.findViewById(AppResource.getIntValue("id", "liststockpic"));
	      holder.stockname = (TextView)convertView.findViewById(AppResource.getIntValue("id", "liststockname"));
	      holder.stockprice = (TextView)convertView.findViewById(AppResource.getIntValue("id", "liststockbuynumber"));
	      holder.buynumber = (TextView)convertView.findViewById(AppResource.getIntValue("id", "stockprice"));
	      convertView.setTag(holder);
	      
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    GroupBuyStockListBean stockBean = (GroupBuyStockListBean) list.get(position);
	    holder.stockname.setText(stockBean.getName());
	    // Values are concatenated as they are, so a null sell number or price shows up as the text
	    // "null".
	    holder.buynumber.setText("已售出"+stockBean.getSellNumber()+"件");
	    holder.stockprice.setText("￥"+stockBean.getFightGroupsPrice());
	    String imgPath = stockBean.getMainImage();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// A new options object is built on every bind. The same default_pic drawable serves as the
		// placeholder while loading, for an empty URI, and on failure, and images are cached both
		// in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
				  showStubImage(AppResource.getIntValue("drawable", "default_pic")).
				  showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic")). 
			      showImageOnFail(AppResource.getIntValue("drawable", "default_pic")).
					cacheInMemory(true).
					cacheOnDisc(true).
					build();
		imageLoader.displayImage(imgPath, holder.stockpic, options);
	    
	    return convertView;
	}
	
	
	private class ViewHolder {
		LinearLayout content_layout;
		TextView stockname ;
		TextView buynumber;
		TextView stockprice;
		ImageView stockpic;
	}

}
