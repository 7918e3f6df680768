/*
 * Supplies image tiles for a list-style view from ProductViewPagerChildModel items. Each tile is
 * sized from the screen width and filled by Universal Image Loader with the app-wide options from
 * BaseApp. A tap opens the model's link, with its text as title, through JumpWhereImpl. Views are
 * recycled through a ViewHolder tag that holds the ImageView.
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
import dravara.android.TempletShop.bean.ProductViewPagerChildModel;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

public class ViewPagerProductAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	JumpWhereImpl jumpWhereImpl;

	private List<ProductViewPagerChildModel> datalist;
	int itemResource;	
	public ViewPagerProductAdapter(Context context,
			List<ProductViewPagerChildModel> datalist, int item_layout) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datalist = datalist;
		this.itemResource=item_layout;
		this.jumpWhereImpl = JumpWhereImpl.getInstance();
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
			viewHolder.pic = (ImageView) convertView
					.findViewById(AppResource.getIntValue("id", "pic_viewpager"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		ProductViewPagerChildModel model = datalist.get(position);
		String imageUrl = model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();

		// Width is half of BaseActivity.screenWidth minus the pixels Utils.dip2px gives for 15,
		// and height is width times 13/11 with width/11 truncated first. For example, a
		// screenWidth of 1080 and 45 px gives (1080-45)/2 = 517, then 517/11 = 47 and a height of
		// 611.
		int width = (BaseActivity.screenWidth -Utils.dip2px(context, 15.0F))/2;
		int height = width / 11* 13;
		
		// These are RelativeLayout.LayoutParams, so the ImageView's parent in the item layout has
		// to be a RelativeLayout for them to apply.
		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(width,
				height));
		// Loading is asynchronous, so the picture arrives after getView has returned the view.
		imageLoader.displayImage(imageUrl, viewHolder.pic, options);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The list is read again at tap time, so the tap uses the model at this position
				// then, not the one bound here.
				ProductViewPagerChildModel model=datalist.get(position);
				String link = model.getLink();
				String title = model.getText();	
				jumpWhereImpl.newJump(context,link,title,true);
			}

		};
		viewHolder.pic.setOnClickListener(onClickListener);
		
		
		return convertView;
	}

	private class ViewHolder {
		ImageView pic ;
	}

}
