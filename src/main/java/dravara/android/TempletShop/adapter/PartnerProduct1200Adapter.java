/*
 * Fills a two-column list of partner products from PartnerProduct1200Model items, showing a square
 * picture, a name, a price and a note in a layout the caller chooses. getView reuses rows through
 * a ViewHolder, sizes the picture from the screen width and loads it through the shared
 * ImageLoader with app-wide options. Tapping any of the four views passes the item's link and text
 * to the JumpWhereImpl singleton taken in the constructor.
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
import dravara.android.TempletShop.bean.PartnerProduct1200Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

/***
 * 合作品牌自定义类型 扩展Model: 链接，标题，图，价格，备注
 */
public class PartnerProduct1200Adapter extends BaseAdapter {
	DecimalFormat priceFormat = new DecimalFormat("###0.00");
	private Context context;
	private List<PartnerProduct1200Model> datalist;
	LayoutInflater inflater;
	int itemResource;

	/**
	 * item_layout must contain the four views named pic_1200Model, name_1200Model, price_1200Model
	 * and info_1200Model, because getView looks them up by those names.
	 */
	public PartnerProduct1200Adapter(Context context,
			List<PartnerProduct1200Model> datalist, int item_layout) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		// Ids are just positions, so they are not stable when datalist changes.
		return position;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name;
		TextView price;
		TextView info;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent drops the root's layout_* attributes from the XML.
			convertView = inflater.inflate(itemResource, null);
			viewHolder.pic = (ImageView) convertView
					.findViewById(AppResource.getIntValue("id", "pic_1200Model"));
			viewHolder.name = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "name_1200Model"));
			viewHolder.price = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "price_1200Model"));
			viewHolder.info = (TextView) convertView
					.findViewById(AppResource.getIntValue("id", "info_1200Model"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PartnerProduct1200Model partnerProduct1200Model = datalist
				.get(position);
		String name = partnerProduct1200Model.getText();
		String price = partnerProduct1200Model.getPrice();
		String info = partnerProduct1200Model.getInfo();
		viewHolder.name.setText(name);
		viewHolder.info.setText(info);
		// The price string is shown as given, with a ￥ prefix and no number formatting.
		viewHolder.price.setText("￥" + price);
		String image = partnerProduct1200Model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
		// Two columns share the screen width minus a 30dp margin, and integer division floors the
		// result; e.g. with screenWidth 1080 and dip2px returning 90, each picture is 495 by 495.
		int pic_w = (BaseActivity.screenWidth - Utils.dip2px(context, 30))/2;
		int pic_h = pic_w;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pic_w, pic_h);
		viewHolder.pic.setLayoutParams(layoutParams);
		imageLoader.displayImage(image, viewHolder.pic, options);
		// 点击事件
		View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is read again at click time, so the jump uses whatever sits at position
				// in datalist at that moment.
				PartnerProduct1200Model partnerProduct1200Model2 = datalist
						.get(position);
				String url = partnerProduct1200Model2.getLink();
				String title = partnerProduct1200Model2.getText();
				jumpWhereImpl.newJump(context, url, title, true);
			}
		};
		viewHolder.pic.setOnClickListener(onClickListener);
		viewHolder.name.setOnClickListener(onClickListener);
		viewHolder.price.setOnClickListener(onClickListener);
		viewHolder.info.setOnClickListener(onClickListener);
		return convertView;
	}

	/**
	 * Set once in the constructor from JumpWhereImpl.getInstance().
	 */
	JumpWhereImpl jumpWhereImpl;
}
