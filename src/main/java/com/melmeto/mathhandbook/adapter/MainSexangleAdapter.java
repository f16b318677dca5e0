package com.melmeto.mathhandbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;

import java.util.HashMap;
import java.util.List;

/**
 * 首页六角图的适配器：每项显示分类的图片与名称
 */
public class MainSexangleAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<HashMap<String, Integer>> list;

	public MainSexangleAdapter(Context context, List<HashMap<String, Integer>> list) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.grid_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text_item);
		text.setText(list.get(position).get("name"));
		text.setCompoundDrawablesWithIntrinsicBounds(0, list.get(position).get("image"), 0, 0);
		return convertView;
	}
}
