/*
 * Fills rows of a list or grid from WordProduct1177Model items. Each row shows the item's text,
 * its price and its normal price with a strike-through, both prefixed with ￥, and an image loaded
 * by Universal Image Loader into a square half the screen wide. A ViewHolder kept in the row's tag
 * caches the four child views, so a recycled row skips the view lookups. Tapping any of the four
 * views passes the item's link and text to the shared JumpWhereImpl instance.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.WordProduct1177Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;

public class ProductsWordAdapter extends BaseAdapter {
	DecimalFormat to = new DecimalFormat("###0.00");
	private Context context;
	LayoutInflater inflater;
	private List<WordProduct1177Model> datalist = null;
	int itemResource;
	JumpWhereImpl jumpWhereImpl;

	/**
	 * item_layout is the layout resource inflated for every new row. The list reference is stored
	 * as given, so getCount and getView read whatever the caller's list holds at that moment.
	 */
	public ProductsWordAdapter(Context context, List<WordProduct1177Model> datalist, int item_layout) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datalist = datalist;
		itemResource = item_layout;
		jumpWhereImpl = JumpWhereImpl.getInstance();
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
		// The position doubles as the row id, so ids follow list order rather than the items.
		return position;
	}
	/**
	 * Stored in the row's tag so that rows passed back as convertView reuse these references.
	 */
	private class ViewHolder {
		ImageView pic;
		TextView name;
		TextView price;
		TextView normalprice;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(itemResource, null);
			// Ids are resolved by name at run time through AppResource, so the item layout must
			// define all four of these ids.
			viewHolder.pic=(ImageView)convertView.findViewById(AppResource.getIntValue("id", "pic_1177Model"));
			viewHolder.name=(TextView)convertView.findViewById(AppResource.getIntValue("id", "name_1177Model"));
			viewHolder.price=(TextView)convertView.findViewById(AppResource.getIntValue("id", "price_1177Model"));
			viewHolder.normalprice=(TextView)convertView.findViewById(AppResource.getIntValue("id", "normalprice_1177Model"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		WordProduct1177Model wordProduct1177Model = datalist.get(position);
		String name = wordProduct1177Model.getText();
		String price = wordProduct1177Model.getPrice();
		String normalprice = wordProduct1177Model.getNormalPrice();

		viewHolder.name.setText(name);
		viewHolder.price.setText("￥" + price);
		viewHolder.normalprice.setText("￥" + normalprice);
		// OR-ing the flag keeps the paint's other flags. Every row sets it, so recycled rows keep
		// the strike-through consistently.
		viewHolder.normalprice.getPaint().setFlags(viewHolder.normalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		String imageUrl = wordProduct1177Model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
		// Worked example: a screen width of 1080 px gives a 540 x 540 image. These are
		// RelativeLayout params, so they fit an image whose parent is a RelativeLayout.
		int width= BaseActivity.screenWidth/2;
		int height =width;
		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		imageLoader.displayImage(imageUrl, viewHolder.pic, options);

		/**
		 * 行点击事件
		 */
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read again at click time using the captured position, not the item
				// bound above. The final true is passed unchanged to newJump.
				WordProduct1177Model wordProduct1177Model = datalist.get(position);
				String link = wordProduct1177Model.getLink();
				String name = wordProduct1177Model.getText();
				jumpWhereImpl.newJump(context, link, name, true);
			}
		};
		// The image and all three texts share one listener, so a tap anywhere on these views opens
		// the same target.
		viewHolder.pic.setOnClickListener(listener);
		viewHolder.name.setOnClickListener(listener);		
		viewHolder.price.setOnClickListener(listener);
		viewHolder.normalprice.setOnClickListener(listener);
		return convertView;
	}
}
