/*
 * Shows open group-buy teams. Each row gives the leader's nick, how many members are still needed,
 * a join or joined label, a countdown to the team's fail time and a rounded picture. The base
 * adapter calls creatView with rows recycled through a ViewHolder, and calculateTime turns the
 * millisecond gap between the fail time and now into a day, hour, minute and second string.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.bean.groupbuy.PinTuanOrder;

public class PinTuanListViewAdapter extends MyAdapter<PinTuanOrder> {
	public PinTuanListViewAdapter(Context context, ArrayList<PinTuanOrder> listdata) {
		super(context, listdata);
	}

	private class ViewHolder {
		private TextView lasttime;
		private ImageView iconimg;
		private TextView captain_name;
		private TextView wait_person_mumber;
		private TextView action_text;
		private RelativeLayout item_layout;
	}

	@Override
	public View creatView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (null == view) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(AppResource.getIntValue("layout", "item_listview_pintuan"),
					viewGroup, false);
			viewHolder.iconimg = (ImageView) view.findViewById(AppResource.getIntValue("id",
					"pic_pintuan"));
			viewHolder.captain_name = (TextView) view.findViewById(AppResource.getIntValue("id",
					"pintuan_captain"));
			viewHolder.lasttime = (TextView) view
					.findViewById(AppResource.getIntValue("id", "lasttime"));
			viewHolder.wait_person_mumber = (TextView) view.findViewById(AppResource.getIntValue(
					"id", "wait_person"));
			viewHolder.action_text = (TextView) view.findViewById(AppResource.getIntValue("id",
					"text_join"));
			viewHolder.item_layout = (RelativeLayout) view.findViewById(AppResource.getIntValue(
					"id", "item_layout"));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		PinTuanOrder pinTuanOrder = list.get(position);
		viewHolder.captain_name.setText("团长 :" + pinTuanOrder.getNick());
		// Both counts arrive as strings, and Integer.valueOf throws NumberFormatException if
		// either is not a number; e.g. a total of 3 with 1 present shows 还差2人成团.
		int totalpersons = Integer.valueOf(pinTuanOrder.getTeamerTotal());
		int presentersons = Integer.valueOf(pinTuanOrder.getTeamerCount());
		viewHolder.wait_person_mumber.setText("还差" + String.valueOf(totalpersons - presentersons)
				+ "人成团");

		if (pinTuanOrder.isAvalible()) {
			viewHolder.action_text.setText("去参团");
		} else {
			viewHolder.action_text.setText("已参团");
		}
		// The remaining time is measured once per bind, so the countdown text is a snapshot that
		// changes only when the row is bound again.
		Date dt = new Date();
		Long systime = dt.getTime();
		Long failtime = Long.valueOf(pinTuanOrder.getFailTimeMills());
		Long duetime = failtime - systime;
		viewHolder.lasttime.setText(calculateTime(duetime));

		// 加载图片
		ImageLoader imageLoader = ImageLoader.getInstance();
		// RoundedBitmapDisplayer(90) draws the loaded bitmap with a 90 pixel corner radius; the
		// stub, empty and failure cases fall back to default_pic.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(AppResource.getIntValue("drawable", "default_pic"))
				.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
				.showImageOnFail(AppResource.getIntValue("drawable", "default_pic"))
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(90))// 圆角
				.build();
		imageLoader.displayImage(pinTuanOrder.getMainImage(), viewHolder.iconimg, options);

		return view;
	}

	// 计算剩余时间
	private String calculateTime(Long duetime) {
		String tiemstr = "";
		// Zero or a negative duetime means the fail time has passed. Otherwise each unit takes
		// what is left after the larger units, e.g. 90061000 ms gives 1天1时1分 1 秒后结束.
		if (duetime > 0) {
			// The constant factors multiply as int (86400000 fits in range) and are widened to
			// long when combined with day and duetime.
			long day = duetime / (24 * 60 * 60 * 1000);
			long hour = (duetime - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			long min = ((duetime - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000)
					/ (60 * 1000);
			long s = (duetime - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000)
					/ 1000;
			tiemstr = day + "天" + hour + "时" + min + "分 " + s + " 秒后结束";
		} else {
			tiemstr = "该团已过有效期";
		}
		return tiemstr;
	}
}
