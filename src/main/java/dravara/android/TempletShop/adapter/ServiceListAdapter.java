/*
 * Binds ServiceBean rows into a single-choice list where each row shows a phone or QQ icon, the
 * name and number, and a check image. The row view is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag so recycled rows skip the lookups. Tapping a
 * row's select area leaves at most that bean checked and writes its number into SELECTPHONE or
 * SELECTEDQQ on the static StockDetailActivity.stockDetailActivity instance. The list is then
 * refreshed from the beans' checked flags.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.StockDetailActivity;
import dravara.android.TempletShop.bean.ServiceBean;

/**
 * 普通的list适配器
 */
public class ServiceListAdapter extends MyAdapter<ServiceBean> {

	public ServiceListAdapter(Context context,	ArrayList<ServiceBean> arrayList) {
		super(context, arrayList);
	}

	/**
	 * Uses the inflater, list and context fields inherited from MyAdapter to build or reuse the
	 * row for one bean.
	 */
	public View creatView(final int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (converView == null) {
			converView = inflater.inflate(AppResource.getIntValue("layout", "item_phoneservicelist"), parent, false);
			viewHolder = new ViewHolder(converView);
			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}
		ServiceBean bean = list.get(position);
		String flag = bean.getFlag();
		// Flag "1" picks the call icon; any other value, including null, shows the QQ logo,
		// because equals is called on the constant.
		if("1".equals(flag)) {
			viewHolder.img_qqservice.setImageResource(AppResource.getIntValue("drawable", "callhim"));
		} else {
			viewHolder.img_qqservice.setImageResource(AppResource.getIntValue("drawable", "qq_logo"));
		}
		viewHolder.name_phonenumber.setText(bean.getName() + "： " + bean.getNumber());
		Bitmap bmpH =BitmapFactory.decodeResource(context.getResources(), AppResource.getIntValue("drawable", "multiple_choice_p"));
		Bitmap bmpN = BitmapFactory.decodeResource(context.getResources(), AppResource.getIntValue("drawable", "multiple_choice_n"));
		final boolean ischecked = bean.isChecked(); // 当前item的选中状态
		// The check image comes only from the bean's flag, so each bind redraws it from list state
		// rather than from whatever the recycled view showed.
		if (ischecked) {
			viewHolder.check.setImageBitmap(bmpH);
		} else {
			viewHolder.check.setImageBitmap(bmpN);
		}
		
		viewHolder.rl_qqservice_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Walks the whole list so that at most one bean stays checked. Example: with row 0
				// checked and row 2 tapped, row 0 is cleared and row 2 is checked; if row 2's flag
				// is "1", SELECTPHONE gets its number and SELECTEDQQ is emptied.
				for (int i = 0; i < list.size(); i++) {
					if(i == position) {
						// Tapping a row that is already checked unchecks it and clears both
						// selections, leaving nothing chosen.
						if (list.get(i).isChecked()) {
							list.get(i).setChecked(false);
							StockDetailActivity.stockDetailActivity.SELECTPHONE = "";
							StockDetailActivity.stockDetailActivity.SELECTEDQQ = "";
						} else {
							list.get(i).setChecked(true);
							if("1".equals(list.get(position).getFlag())) {
								StockDetailActivity.stockDetailActivity.SELECTPHONE = list.get(i).getNumber();
								StockDetailActivity.stockDetailActivity.SELECTEDQQ = "";
							} else {
								StockDetailActivity.stockDetailActivity.SELECTPHONE = "";
								StockDetailActivity.stockDetailActivity.SELECTEDQQ = list.get(i).getNumber();
							}
						}
					} else {
						list.get(i).setChecked(false);
					}
				}
				// Rebinds the visible rows so their check images match the new flags.
				notifyDataSetChanged();
			}
		});
		return converView;
	}
	
	/**
	 * Holds the four child views, found through AppResource by resource name, so each bind reuses
	 * them.
	 */
	public class ViewHolder {
		private TextView name_phonenumber;
		private ImageView check;
		private ImageView img_qqservice;
		private RelativeLayout rl_qqservice_select;
		public ViewHolder(View converView) {
			img_qqservice = (ImageView) converView.findViewById(AppResource.getIntValue("id", "img_qqservice"));
			check = (ImageView) converView.findViewById(AppResource.getIntValue("id", "phoneservice_select"));
			name_phonenumber = (TextView) converView.findViewById(AppResource.getIntValue("id", "name_phonenumber"));
			rl_qqservice_select = (RelativeLayout) converView.findViewById(AppResource.getIntValue("id", "rl_qqservice_select"));
		}
	}
	
}
