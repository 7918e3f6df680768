/*
 * Binds SmartProduct1198Model items to rows showing an image, name, ￥-prefixed price and info
 * text, using the item layout id given to the constructor. Child views are found once by their
 * AppResource id names and kept in a ViewHolder stored as the row's tag for reuse. Each bind loads
 * the image through the shared ImageLoader into a square two-column cell. It also wires one
 * listener that sends the item's link and text to JumpWhereImpl.newJump.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import dravara.android.TempletShop.bean.SmartProduct1198Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

/**
 * 商品列表数据的Adapter
 */
public class SmartProductsAdapter extends BaseAdapter {

	DecimalFormat to = new DecimalFormat("###0.00");

	private Context context;
	LayoutInflater inflater;
	private List<SmartProduct1198Model> datalist;
	int itemResource;
	JumpWhereImpl jumpWhereImpl;

	public SmartProductsAdapter(Context context,
			List<SmartProduct1198Model> datalist, int item_layout) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.datalist = datalist;
		this.itemResource = item_layout;
		// The shared JumpWhereImpl instance is taken once here and used by every row's click
		// listener.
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
		// Ids equal positions; no id is taken from the model.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// The layout passed to the constructor must contain every id looked up below, or
			// findViewById returns null and the setText calls fail.
			convertView = inflater.inflate(this.itemResource, null);
			viewHolder.pic = (ImageView) convertView
					.findViewById(AppResource.getIntValue("id", "pic_1198Model"));
			viewHolder.name = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "name_1198Model"));
			viewHolder.price = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "price_1198Model"));
			viewHolder.info = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "info_1198Model"));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SmartProduct1198Model model = datalist.get(position);

		String name = model.getText();
		String price = model.getPrice();
		String info = model.getInfo();

		viewHolder.name.setText(name);
		viewHolder.info.setText(info);
		viewHolder.price.setText("￥" + price);

		String imgurl = model.getImage();
		ImageLoader mImageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
		// Uses the static screen width held on BaseActivity. With screenWidth 720 and dip2px
		// returning 30, (720 - 30) / 2 = 345 px, and the height is set to the same value to keep
		// the cell square.
		int picWidth = (BaseActivity.screenWidth - Utils
				.dip2px(context, 15)) / 2;
		int picHeight = picWidth;
		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
		// Called on every bind, recycled views included, so the image is requested for the current
		// item's URL each time.
		mImageLoader.displayImage(imgurl, viewHolder.pic, options);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the item up again by the captured position when tapped, rather than
				// reusing the model bound above.
				SmartProduct1198Model single = datalist.get(position);
				String link = single.getLink();
				String title = single.getText();
				jumpWhereImpl.newJump(context, link, title, true);
			}
		};
		// One listener is attached to the image and all three text views, so any of them opens the
		// same link.
		viewHolder.pic.setOnClickListener(clickListener);
		viewHolder.name.setOnClickListener(clickListener);
		viewHolder.price.setOnClickListener(clickListener);
		viewHolder.info.setOnClickListener(clickListener);

		return convertView;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name, price;
		TextView info;
	}
}
