package com.melmeto.mathhandbook.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * CustomListView 的列表项点击回调
 */
public interface OnItemClickListener {
	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
