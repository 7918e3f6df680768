/*
 * Lists image-only products from NoWordProduct1179Model items: each row is one picture sized to
 * half the screen width, and tapping it hands the item's link and text to the JumpWhereImpl
 * singleton. Rows are recycled through a ViewHolder holding the single ImageView, and pictures
 * load through the shared ImageLoader with app-wide options.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.NoWordProduct1179Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;

public class ProductsNoWordAdapter extends BaseAdapter {
	private Context context;
	private List<NoWordProduct1179Model> datalist;
	LayoutInflater inflater;
	int itemResource;
	JumpWhereImpl jumpWhereImpl;

	/**
	 * item_layout must contain an ImageView named pic_1179Model, because getView looks it up by
	 * that name.
	 */
	public ProductsNoWordAdapter(Context context,
			List<NoWordProduct1179Model> datalist, int item_layout) {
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
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent drops the root's layout_* attributes, so the size set
			// below is what counts for the picture.
			convertView = inflater.inflate(itemResource, null);
			viewHolder.pic = (ImageView) convertView
					.findViewById(AppResource.getIntValue("id", "pic_1179Model"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NoWordProduct1179Model product1179Model = datalist
				.get(position);
		String image = product1179Model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
		// Width is half the screen and height keeps a 13:9 ratio; multiplying before dividing
		// keeps precision, e.g. a width of 1080 gives 540 by 373, since 4860 / 13 is floored.
		int pic_w = BaseActivity.screenWidth/2;
		int pic_h = pic_w*9/13;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pic_w, pic_h);
		viewHolder.pic.setLayoutParams(layoutParams);
		imageLoader.displayImage(image, viewHolder.pic, options);
		// 点击事件
		View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is read again at click time, so the jump follows whatever sits at
				// position in datalist at that moment.
				NoWordProduct1179Model product1179Model2 = datalist
						.get(position);
				String url = product1179Model2.getLink();
				String title = product1179Model2.getText();
				jumpWhereImpl.newJump(context, url, title, true);
			}
		};
		viewHolder.pic.setOnClickListener(onClickListener);
		return convertView;
	}

}
