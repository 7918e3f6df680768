/*
 * Renders UserLevel entries from the list held by MyAdapter: each row shows the level name, the
 * rate multiplied by ten to two decimals, and a badge picked by level id. creatView reuses rows
 * through a ViewHolder stored as the view's tag, and the holder finds its three child views once
 * in its constructor.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.bean.UserLevel;

public class UserLevelAdapter extends MyAdapter<UserLevel> {
	
	DecimalFormat decimalFormat = new DecimalFormat("######0.00");
	
	public UserLevelAdapter(Context context, ArrayList<UserLevel> list) {
		super(context, list);
	}
	
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false applies the parent's layout params without attaching the
			// view, since the list attaches it itself.
			convertView = inflater.inflate(AppResource.getIntValue("layout", "item_userlevel"), parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Double.valueOf throws NumberFormatException for a non-numeric rate and
		// NullPointerException for null; for example, a rate of "0.85" is shown as "8.50".
		double rate = Double.valueOf(list.get(position).getRate());
		holder.item_level_rate.setText(decimalFormat.format(rate*10));
		holder.item_level_name.setText(list.get(position).getLevelName());
		String levelID = list.get(position).getUserLevelID();
		// Only ids "1" to "6" select a drawable; any other id leaves the ImageView's current image
		// unchanged.
		if("1".equals(levelID)){
			holder.item_level_img.setImageDrawable(context.getResources().getDrawable(AppResource.getIntValue("drawable", "level_cu")));
		}else if("2".equals(levelID)){
			holder.item_level_img.setImageDrawable(context.getResources().getDrawable(AppResource.getIntValue("drawable", "level_ag")));
		}else if("3".equals(levelID)){
			holder.item_level_img.setImageDrawable(context.getResources().getDrawable(AppResource.getIntValue("drawable", "level_au")));
		}else if("4".equals(levelID)){
			holder.item_level_img.setImageDrawable(context.getResources().getDrawable(AppResource.getIntValue("drawable", "level_pt")));
		}else if("5".equals(levelID)){
			holder.item_level_img.setImageDrawable(context.getResources().getDrawable(AppResource.getIntValue("drawable", "level_diamond")));
		}else if("6".equals(levelID)){
			holder.item_level_img.setImageDrawable(context.getResources().getDrawable(AppResource.getIntValue("drawable", "mylevel_6")));
		}
		return convertView;
	}

	public class ViewHolder {
		private ImageView item_level_img;
		private TextView item_level_rate;
		private TextView item_level_name;

		/**
		 * Looks up the three child views once, when the row is first inflated.
		 */
		public ViewHolder(View view) {
			item_level_img = (ImageView) view.findViewById(AppResource.getIntValue("id", "item_level_img"));
			item_level_rate = (TextView) view.findViewById(AppResource.getIntValue("id", "item_level_rate"));
			item_level_name = (TextView) view.findViewById(AppResource.getIntValue("id", "item_level_name"));
		}
	}
}
