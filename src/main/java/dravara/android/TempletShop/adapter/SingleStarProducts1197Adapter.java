/*
 * Feeds a list of SingleStarProduct1197Model items into an AdapterView, showing each one's image,
 * name, ￥-prefixed price, info text and a coloured headline strip. Rows are inflated from the
 * layout id passed to the constructor, and their children are cached in a ViewHolder kept as the
 * view tag. Images load through the shared ImageLoader with the app-wide options. They are sized
 * to a square that is half the screen width after a 15dp gap. Tapping the image, name, price or
 * info passes the item's link and text to JumpWhereImpl.newJump.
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
import dravara.android.TempletShop.bean.SingleStarProduct1197Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

/**
 * 单组明星物品列表数据的Adapter
 */
public class SingleStarProducts1197Adapter extends BaseAdapter {

	DecimalFormat to = new DecimalFormat("###0.00");
	/**
	 * Five strip drawables used in rotation by row position.
	 */
	int[] headlines = {
			AppResource.getIntValue("drawable", "purpleline"),
			AppResource.getIntValue("drawable", "greenline"),
			AppResource.getIntValue("drawable", "yellowline"),
			AppResource.getIntValue("drawable", "blueline"),
			AppResource.getIntValue("drawable", "brownline"),
	};

	private Context context;
	LayoutInflater inflater;
	private List<SingleStarProduct1197Model> datalist;
	int itemResource;
	JumpWhereImpl jumpWhereImpl;

	public SingleStarProducts1197Adapter(Context context,
			List<SingleStarProduct1197Model> datalist, int item_layout) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.datalist = datalist;
		this.itemResource = item_layout;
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
			// Each id looked up below must exist in the layout given to the constructor, or
			// findViewById returns null and the setText calls that follow fail.
			convertView = inflater.inflate(this.itemResource, null);
			viewHolder.pic = (ImageView) convertView
					.findViewById(AppResource.getIntValue("id", "pic_1197Model"));
			viewHolder.name = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "name_1197Model"));
			viewHolder.price = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "price_1197Model"));
			viewHolder.info = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "info_1197Model"));
			viewHolder.headline = convertView
					.findViewById(AppResource.getIntValue("id", "headline_1197Model"));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SingleStarProduct1197Model model = datalist.get(position);

		String name = model.getText();
		String price = model.getPrice();
		String info = model.getInfo();

		viewHolder.name.setText(name);
		viewHolder.info.setText(info);
		viewHolder.price.setText("￥" + price);

		// 设置goods线
		int headlineIndex = position % 5;
		viewHolder.headline.setBackgroundResource(headlines[headlineIndex]);

		String imgurl = model.getImage();
		ImageLoader mImageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
		// Integer division of the screen width, less a 15dp gap, gives two columns. With
		// screenWidth 1080 and dip2px returning 45, (1080 - 45) / 2 = 517 px, and the height is
		// set to the same value.
		int picWidth = ( BaseActivity.screenWidth -Utils.dip2px(context, 15)) / 2;
		int picHeight = picWidth;
		// RelativeLayout.LayoutParams requires the image's parent in the item layout to be a
		// RelativeLayout.
		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
		mImageLoader.displayImage(
				imgurl,
				viewHolder.pic, options);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is fetched again by the captured position at click time, so the link
				// and title come from the list as it is when tapped.
				SingleStarProduct1197Model single = datalist.get(position);
				String link = single.getLink();
				String title = single.getText();
				jumpWhereImpl.newJump(context,link,title,true);
			}
		}; 
		// One listener serves all four views; the headline strip gets no click handling.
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
		View headline;
	}
}
