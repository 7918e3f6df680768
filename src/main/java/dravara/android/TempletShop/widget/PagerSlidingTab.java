/*
 * Shows a scrolling row of text tabs built from the static GroupBuyStockListActivity.typeList each
 * time setContent runs, first tab selected. A tap highlights that tab, then reports its position
 * to the listener if one is set. The current selection lives only in the tabs' selected flags and
 * colours.
 */
package dravara.android.TempletShop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dravara.android.TempletShop.activity.GroupBuyStockListActivity;
import dravara.android.TempletShop.utils.Utils;

/**
 * 拼团分组标签: one tab per entry of GroupBuyStockListActivity.typeList.
 */
public class PagerSlidingTab extends HorizontalScrollView {

	public interface MenuListener {
		void onClickPostion(int position);
	}

	private MenuListener menuListener;
	/**
	 * A HorizontalScrollView takes one direct child, so the tabs go in this layout.
	 */
	private LinearLayout tabsLayout;

	public PagerSlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabsLayout = new LinearLayout(context);
		addView(tabsLayout);
	}

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * Builds the tabs from typeList, the first one selected.
	 */
	public void setContent() {
		tabsLayout.removeAllViews();
		for (int i = 0; i < GroupBuyStockListActivity.typeList.size(); i++) {
			// A final copy so each listener keeps its own index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(GroupBuyStockListActivity.typeList.get(i).getName());
			tab.setGravity(Gravity.CENTER);
			// 12 dp, e.g. 24 px at density 2.
			int padding = Utils.dip2px(getContext(), 12);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
					if (menuListener != null) {
						menuListener.onClickPostion(position);
					}
				}
			});
			tabsLayout.addView(tab);
		}
		// With an empty typeList there are no tabs and this changes nothing.
		select(0);
	}

	private void select(int position) {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabsLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? Color.parseColor("#ff5e00") : Color.parseColor("#000000"));
		}
	}
}
