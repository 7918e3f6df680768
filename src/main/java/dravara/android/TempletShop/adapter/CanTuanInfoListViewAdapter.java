/*
 * Lists the members of a group purchase, one row per user with a round avatar, a nickname and a
 * payment time. It extends MyAdapter and uses its inflater and list fields. The row at position 0
 * is labelled as the group's opener and every later row as a joiner, so the list must put the
 * opener first.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.bean.groupbuy.CanTuanUser;

public class CanTuanInfoListViewAdapter extends MyAdapter<CanTuanUser> {
	public CanTuanInfoListViewAdapter(Context context, ArrayList<CanTuanUser> list) {
		super(context, list);
	}
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {	
			viewHolder = new ViewHolder();			
			// Passing parent with false gives the row its layout parameters without attaching it
			// yet.
			convertView = inflater.inflate(AppResource.getIntValue("layout", "item_listview_cantuaninfo"),parent, false);
			viewHolder.iconimg = (ImageView)convertView.findViewById(AppResource.getIntValue("id", "headicon"));
			viewHolder.nick_name = (TextView)convertView.findViewById(AppResource.getIntValue("id", "cantuan_nick"));
			viewHolder.time = (TextView)convertView.findViewById(AppResource.getIntValue("id", "time"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CanTuanUser canTuanUser=list.get(position);
		viewHolder.nick_name.setText(canTuanUser.getNick());
		// 开团 marks the user who opened the group, and 参团 marks a user who joined it.
		if(position==0) {
			viewHolder.time.setText(canTuanUser.getPayTime()+"开团");
		}else {
			viewHolder.time.setText(canTuanUser.getPayTime()+"参团");
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		// 使用默认的ImageLoadingOptions初始化加载图片-否则url加载不显示图片
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(AppResource.getIntValue("drawable", "default_pic"))
		.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic")).showImageOnFail(AppResource.getIntValue("drawable", "default_pic")).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();
		// The options show default_pic while loading, for an empty address and on failure, cache
		// in memory and on disk, and round the corners with radius 90.
		imageLoader.displayImage(canTuanUser.getMainImage(), viewHolder.iconimg,options);
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView iconimg;
		TextView	nick_name,time;
	}
}
