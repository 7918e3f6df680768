/*
 * Feeds a list with one tappable image per item, sized to the screen width less a margin and to
 * the item's own width-to-height ratio. Rows are recycled through a ViewHolder kept in each view's
 * tag, and a tap hands the item's link and text to JumpWhereImpl for navigation.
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
import dravara.android.TempletShop.bean.OnsaleProduct1183Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;
import dravara.android.TempletShop.utils.Utils;

public class ActivityProductListAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	private List<OnsaleProduct1183Model> datalist;
	int itemResource;
    JumpWhereImpl jumpWhereImpl;
	public ActivityProductListAdapter(Context context,
			List<OnsaleProduct1183Model> datalist, int item_layout) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datalist=datalist;
		this.itemResource=item_layout;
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
		// The row position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	private class ViewHolder {
		ImageView pic;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = inflater.inflate(itemResource, null);

			viewHolder.pic = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "pic_1183Model"));		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final OnsaleProduct1183Model onsaleProduct1183Model = datalist.get(position);
     
		String img_width=onsaleProduct1183Model.getImage_width();
		String img_height=onsaleProduct1183Model.getImage_height();		
		// An empty or null dimension falls back to 1 by 1, which gives a square image.
		if ("".equals(img_width)||"".equals(img_height)||img_width==null||img_height==null) {
		img_width="1";
		img_height="1";	
		}		
		String imageUrl = onsaleProduct1183Model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();

		// 使用默认的ImageLoadingOptions初始化加载图片-否则url加载不显示图片
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
       
        // Height keeps the item's ratio, multiplying before dividing to limit rounding: on a
        // 1080-pixel screen at density 3, width is 1080 - 120 = 960, and a 600 by 300 image gives
        // 960 * 300 / 600 = 480. A non-numeric dimension makes Integer.valueOf throw
        // NumberFormatException.
        int width=BaseActivity.screenWidth-Utils.dip2px(context, 40);
        int imageViewHeight=width*Integer.valueOf(img_height)/Integer.valueOf(img_width);		
		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(width, imageViewHeight));
		imageLoader.displayImage(imageUrl, viewHolder.pic, options);

		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// The item is looked up again at tap time from the captured position.
				OnsaleProduct1183Model onsaleProduct1183Model =datalist.get(position);	
			    String link= onsaleProduct1183Model.getLink();
			    String title=onsaleProduct1183Model.getText();
			    jumpWhereImpl.newJump(context, link, title, true);
			}

		};
		viewHolder.pic.setOnClickListener(listener);

		return convertView;
	}

}
