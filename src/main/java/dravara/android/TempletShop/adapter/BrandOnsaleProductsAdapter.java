/*
 * Shows brand sale items in a list, each row with an image, a name, an info text and a price
 * prefixed with the yuan sign. Rows are recycled through a ViewHolder kept in the view's tag. Each
 * image is sized to half the screen width with a fixed ratio, and tapping any of the four views
 * opens the item's link through JumpWhereImpl.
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

import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.bean.OnsaleProduct1196Model;
import dravara.android.TempletShop.interf.JumpWhereImpl;

public class BrandOnsaleProductsAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	private List<OnsaleProduct1196Model> datalist;
	int itemResource;
    JumpWhereImpl jumpWhereImpl;
	public BrandOnsaleProductsAdapter(Context context,
			List<OnsaleProduct1196Model> datalist, int item_layout) {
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
		return position;
	}

	/**
	 * Caches the four child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView pic;
		TextView name, price,info;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = inflater.inflate(itemResource, null);

			viewHolder.pic = (ImageView) convertView.findViewById(AppResource.getIntValue("id", "pic_1196Model"));
			viewHolder.name = (TextView) convertView.findViewById(AppResource.getIntValue("id", "name_1196Model"));
			viewHolder.price = (TextView) convertView.findViewById(AppResource.getIntValue("id", "price_1196Model"));
			viewHolder.info = (TextView) convertView.findViewById(AppResource.getIntValue("id", "info_1196Model"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final OnsaleProduct1196Model onsaleProduct1196Model = datalist.get(position);
		String name=onsaleProduct1196Model.getText();
		String price=onsaleProduct1196Model.getPrice();
		String info=onsaleProduct1196Model.getInfo();
		viewHolder.name.setText(name);
		viewHolder.info.setText(info);
		// The price string is shown as given, only prefixed; a null price would show as "￥null".
		viewHolder.price.setText("￥"+price);
		
		String imageUrl = onsaleProduct1196Model.getImage();
		ImageLoader imageLoader = ImageLoader.getInstance();

		// 使用默认的ImageLoadingOptions初始化加载图片-否则url加载不显示图片
		DisplayImageOptions options = BaseApp.getImageLoaderOptions();
       
        // Integer division runs before the multiply, so the height is truncated: a 1080-pixel
        // screen gives width 540, then 540 / 58 = 9 and 9 * 31 = 279 rather than about 288.
        int width=BaseActivity.screenWidth/2;
        int imageViewHeight=width/58*31;		
		viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(width, imageViewHeight));
		imageLoader.displayImage(imageUrl, viewHolder.pic,options);

		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the item afresh at tap time, using the position captured for this bind.
				OnsaleProduct1196Model onsaleProduct1196Model =datalist.get(position);	
			    String link= onsaleProduct1196Model.getLink();
			    String title=onsaleProduct1196Model.getText();
			    jumpWhereImpl.newJump(context, link, title, true);
			}

		};
		// One listener on all four views makes the whole visible row act as a single link.
		viewHolder.pic.setOnClickListener(listener);
		viewHolder.name.setOnClickListener(listener);
		viewHolder.price.setOnClickListener(listener);
		viewHolder.info.setOnClickListener(listener);

		return convertView;
	}

}
