/*
 * Shows ThreeProduct1190Model entries as square images sized from the screen width, three to a
 * row, and opens an entry's link when its image is tapped. getView reuses rows through a
 * ViewHolder tag, sets the image size, loads the image with the app-wide ImageLoader options, and
 * attaches a new click listener that passes the entry's link and text to the JumpWhereImpl
 * singleton.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.ThreeProduct1190Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

public class ThreeProduct1190Adapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;

	int itemResource;
	JumpWhereImpl jumpWhereImpl;
	private List<ThreeProduct1190Model> datalist;

	public ThreeProduct1190Adapter(Context context, List<ThreeProduct1190Model> datalist, int item_layout) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datalist = datalist;

		itemResource = item_layout;
		// One shared instance handles navigation for every tap.
		jumpWhereImpl = JumpWhereImpl.getInstance();
	}

	public int getCount() {

		return datalist.size();
	}

	public Object getItem(int position) {

		return datalist.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(itemResource, null);

			viewHolder.pic = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "pic_1190Model"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ThreeProduct1190Model threeProduct1190Model = datalist.get(position);
		String imagepath = threeProduct1190Model.getImage();
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
		// three square images per row, 15dp of spacing in total
		int width = (BaseActivity.screenWidth - Utils.dip2px(context, 15.0F)) / 3;
		int height = width;
		// For example, a screenWidth of 1080 and a spacing value of 45px give (1080 - 45) / 3 =
		// 345px for both width and height; integer division drops any remainder.
		viewHolder.pic.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		imageLoader.displayImage(imagepath, viewHolder.pic, options);
		
		// A new listener is set on each bind, so a recycled image view always opens the entry at
		// its current position; the entry is read from datalist at the moment of the tap.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThreeProduct1190Model threeProduct1190Model = datalist.get(position);
				String link = threeProduct1190Model.getLink();
				String title = threeProduct1190Model.getText();
				jumpWhereImpl.newJump(context, link, title, true);
			}
		};
		viewHolder.pic.setOnClickListener(onClickListener);

		return convertView;
	}

	private class ViewHolder {
		ImageView pic;
	}
}
