package com.melmeto.mathhandbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.custom.SlideView;
import com.melmeto.mathhandbook.db.DBHelper;
import com.melmeto.mathhandbook.model.FavoriteModel;
import com.melmeto.mathhandbook.util.FavoriteManager;

import java.util.List;

/**
 * 收藏列表的适配器：每条收藏一个可滑出删除按钮的行
 */
public class SlideAdapter extends BaseAdapter {
	private Context context;
	private List<FavoriteModel> items;

	public SlideAdapter(Context context, List<FavoriteModel> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {
			slideView = new SlideView(context);
			slideView.setContentView(LayoutInflater.from(context).inflate(R.layout.item_listview_delete, null));
		}
		// 复用的行先收回
		slideView.scrollTo(0, 0);
		final FavoriteModel item = items.get(position);
		((TextView) slideView.findViewById(R.id.title)).setText(item.title);
		((TextView) slideView.findViewById(R.id.msg)).setText(item.msg);
		int color = (Integer) FavoriteManager.getFavoriteTitle(position % 4)[1];
		slideView.findViewById(R.id.view_content).setBackgroundResource(color);
		slideView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DBHelper().deleteFavorite(item.id);
				items.remove(item);
				notifyDataSetChanged();
			}
		});
		return slideView;
	}
}
