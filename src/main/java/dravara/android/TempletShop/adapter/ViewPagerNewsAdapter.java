/*
 * Supplies text rows for a list-style view from a list of NewsViewPagerChildModel, showing each
 * model's text and opening its link when tapped. getView inflates the given item layout only when
 * no recycled view is passed in, caches its TextView in a ViewHolder tag, then rebinds the text
 * and a new click listener on every call; taps go to the shared JumpWhereImpl instance with the
 * link, and the text as title.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.bean.NewsViewPagerChildModel;
import dravara.android.TempletShop.interf.JumpWhereImpl;

public class ViewPagerNewsAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;

	private List<NewsViewPagerChildModel> datalist;
	JumpWhereImpl jumpWhereImpl;
	int itemResource;	
	/**
	 * The list is kept by reference, not copied, so later changes to it show once the host calls
	 * notifyDataSetChanged; item_layout must hold a TextView under the id AppResource returns for
	 * "newsinfotext".
	 */
	public ViewPagerNewsAdapter(Context context,
			List<NewsViewPagerChildModel> datalist, int item_layout) {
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
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(itemResource, null);
			viewHolder.text = (TextView) convertView.findViewById(AppResource
					.getIntValue("id", "newsinfotext"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		NewsViewPagerChildModel model = datalist.get(position);
		viewHolder.text.setText(model.getText());
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The list is read again at tap time, so the tap uses whatever model sits at this
				// position then.
				NewsViewPagerChildModel model=datalist.get(position);
				String link = model.getLink();
				String title = model.getText();	
				jumpWhereImpl.newJump(context,link,title,true);
			}

		};
		viewHolder.text.setOnClickListener(onClickListener);
		
		
		return convertView;
	}

	private class ViewHolder {
		TextView text ;
	}

}
