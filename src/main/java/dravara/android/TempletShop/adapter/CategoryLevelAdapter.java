/*
 * Lists top-level categories as TextView rows and colours each one by a position-to-flag map:
 * selected rows are white with orange text, the others grey with black text. getSelected exposes
 * the live map so the selection can be changed before a redraw, and initSelected marks only row 0.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.bean.CategoryStock;

/**
 * 一级分类列表; the selected row looks selected.
 */
public class CategoryLevelAdapter extends MyAdapter<CategoryStock> {

	private HashMap<Integer, Boolean> selected = new HashMap<Integer, Boolean>();

	public CategoryLevelAdapter(Context context, List<CategoryStock> list) {
		// The cast needs an ArrayList; any other List type throws ClassCastException here.
		super(context, (ArrayList<CategoryStock>) list);
	}

	public HashMap<Integer, Boolean> getSelected() {
		return selected;
	}

	/**
	 * Row 0 selected, the rest not.
	 */
	public void initSelected() {
		for (int i = 0; i < list.size(); i++) {
			selected.put(i, i == 0);
		}
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(AppResource.getIntValue("layout", "item_levelone"), parent, false);
		}
		TextView name = (TextView) convertView;
		name.setText(list.get(position).getName());
		// A position missing from the map counts as unselected, e.g. before initSelected runs.
		boolean isSelected = Boolean.TRUE.equals(selected.get(position));
		name.setSelected(isSelected);
		name.setBackgroundColor(isSelected ? Color.WHITE : Color.parseColor("#efeff4"));
		name.setTextColor(isSelected ? Color.parseColor("#ff5e00") : Color.BLACK);
		return convertView;
	}
}
