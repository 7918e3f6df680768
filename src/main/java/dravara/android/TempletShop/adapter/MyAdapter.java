/*
 * Base of the list adapters: it keeps a context, the backing list and an inflater, answers count
 * and item lookups from the list, and passes every getView call to the subclass's creatView.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器的基类: getView hands each row to creatView.
 */
public abstract class MyAdapter<T> extends BaseAdapter {
	protected Context context;
	protected ArrayList<T> list;
	protected LayoutInflater inflater;

	public MyAdapter(Context context, ArrayList<T> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return creatView(position, convertView, parent);
	}

	public abstract View creatView(int position, View convertView, ViewGroup parent);
}
