/*
 * Fills a grid with third-level categories: each cell shows the entry's name and loads its image
 * URL through the shared ImageLoader with the app's display options. The adapter starts with an
 * empty list; setData swaps in a new list and triggers a redraw.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.activity.MainActivity;
import dravara.android.TempletShop.bean.CategoryStock;

/**
 * 三级分类网格: picture and name per type.
 */
public class CategoryGridViewAdapter extends MyAdapter<CategoryStock.Level2Bean.Level3Bean> {
	private int itemResource;

	public CategoryGridViewAdapter(Context context, int item_layout, MainActivity mainActivity) {
		super(context, new ArrayList<CategoryStock.Level2Bean.Level3Bean>());
		itemResource = item_layout;
	}

	public void setData(ArrayList<CategoryStock.Level2Bean.Level3Bean> datalist) {
		// The list is kept by reference, not copied; passing null makes getCount throw on the next
		// redraw.
		this.list = datalist;
		notifyDataSetChanged();
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells skip inflation but are always refilled below, so no earlier name or
			// image is left showing.
			convertView = inflater.inflate(itemResource, parent, false);
		}
		CategoryStock.Level2Bean.Level3Bean level3Bean = list.get(position);
		((TextView) convertView.findViewById(AppResource.getIntValue("id", "name_categorygrid"))).setText(level3Bean.getName());
		ImageLoader.getInstance().displayImage(level3Bean.getImage(),
				(ImageView) convertView.findViewById(AppResource.getIntValue("id", "pic_categorygrid")), BaseApp.getImageLoaderOptions());
		return convertView;
	}
}
