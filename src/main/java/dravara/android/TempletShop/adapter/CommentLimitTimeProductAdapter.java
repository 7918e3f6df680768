/*
 * Lays out time-limited sale items, each with an image sized to a third of the screen width, a
 * name, a sale price and a struck-through normal price, with both prices prefixed with the yuan
 * sign. Rows are recycled through a ViewHolder kept in each view's tag. Tapping any of the four
 * views passes the item's link and text to JumpWhereImpl.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import dravara.android.TempletShop.bean.LimitTimeProduct1186Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

public class CommentLimitTimeProductAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	private List<LimitTimeProduct1186Model> datalist;
	DecimalFormat to = new DecimalFormat("###0.00");
	int itemResource;
	JumpWhereImpl jumpWhereImpl;

	public CommentLimitTimeProductAdapter(Context context,
			List<LimitTimeProduct1186Model> datalist, int item_layout) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The list is held by reference, so changes made to it appear after notifyDataSetChanged.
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
		return position;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name, price, normalprice;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Inflates and binds the holder only for a new row; recycled rows bring their holder in
		// the tag.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = inflater.inflate(itemResource, null);

			viewHolder.pic = (ImageView) convertView.findViewById(AppResource
					.getIntValue("id", "pic_1184Model"));
			viewHolder.name = (TextView) convertView.findViewById(AppResource
					.getIntValue("id", "name_1184Model"));
			viewHolder.price = (TextView) convertView.findViewById(AppResource
					.getIntValue("id", "price_1184Model"));
			viewHolder.normalprice = (TextView) convertView
					.findViewById(AppResource.getIntValue("id",
							"normalprice_1184Model"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final LimitTimeProduct1186Model limitTimeProduct1186Model = datalist
				.get(position);
		String name = limitTimeProduct1186Model.getText();
		String price = limitTimeProduct1186Model.getPrice();
		String normalprice = limitTimeProduct1186Model.getNormalPrice();

		viewHolder.name.setText(name);
		viewHolder.price.setText("￥" + price);
		viewHolder.normalprice.setText("￥" + normalprice);
		// ORs the strike-through flag into the existing paint flags so other flags stay set;
		// setting it again on a recycled row changes nothing.
		viewHolder.normalprice.getPaint().setFlags(viewHolder.normalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
		viewHolder.name.setText(name);
		
		String imageUrl = limitTimeProduct1186Model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();

		// 使用默认的ImageLoadingOptions初始化加载图片-否则url加载不显示图片
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();

		// Width is a third of the screen less 15dp, and height is width / 9 * 10 with the division
		// first: on a 1080-pixel screen at density 3, 15dp is 45 pixels, width is 1035 / 3 = 345,
		// and height is 345 / 9 = 38 times 10 = 380, not 383.
		int width = (BaseActivity.screenWidth-Utils.dip2px(context, 15))/3;
		int height = width / 9 * 10;

		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(width,
				height));
		imageLoader.displayImage(imageUrl, viewHolder.pic, options);

		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Looks the item up again at tap time by the captured position.
				LimitTimeProduct1186Model limitTimeProduct1186Model = datalist
						.get(position);
				String link = limitTimeProduct1186Model.getLink();
				String title = limitTimeProduct1186Model.getText();
				jumpWhereImpl.newJump(context, link, title, true);
			}

		};
		// The same listener on the image, the name and both prices makes the whole row one link.
		viewHolder.pic.setOnClickListener(listener);
		viewHolder.name.setOnClickListener(listener);
		viewHolder.price.setOnClickListener(listener);
		viewHolder.normalprice.setOnClickListener(listener);
		return convertView;
	}

}
