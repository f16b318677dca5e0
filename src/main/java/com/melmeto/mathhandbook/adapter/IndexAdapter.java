/*
 * Binds a list of string maps, each with title, info, url and id keys, to rows that show title and
 * info. Tapping a row writes that row's id into the static Favorite.selPageNo and starts Page,
 * which reads it to look up the page. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.melmeto.mathhandbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.activity.Favorite;
import com.melmeto.mathhandbook.activity.Page;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexAdapter extends BaseAdapter{
	private Activity mActivity;
	private LayoutInflater layoutInflater;
	private ArrayList<HashMap<String, String>> allNodes = null;  

	public IndexAdapter(Activity activity,ArrayList<HashMap<String, String>> allNodes) {
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.allNodes = allNodes;
		this.mActivity=activity;
	}  

	public int getCount() {
		return allNodes.size();
	}

	public Object getItem(int position) {
		return allNodes.get(position);
	}

	/**
	 * The item id is the position, not the row's id value.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout parameters from the XML are not
			// applied.
			convertView = layoutInflater.inflate(
					R.layout.listitem_adapter_index, null);
			holder = new ViewHolder();
			holder.tView = (TextView) convertView.findViewById(R.id.directory_item_text1);
			holder.tInfo = (TextView) convertView.findViewById(R.id.directory_item_info);
			holder.arrow = (ImageView) convertView.findViewById(R.id.directory_item_arrow);
			holder.content = (LinearLayout) convertView
					.findViewById(R.id.index_item_content_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}  
		//目录名称
		holder.title = allNodes.get(position).get("title"); 
		//目录信息
		holder.info = allNodes.get(position).get("info");
		//目录URL
		holder.url = allNodes.get(position).get("url");
		//目录ID
		holder.id = Integer.parseInt(allNodes.get(position).get("id"));
		
		holder.tView.setText(holder.title);
		holder.tInfo.setText(holder.info);
		
		convertView.setOnClickListener(new OnClickListener(){  
			@Override
			public void onClick(View v) {
				ViewHolder mViewHolder=(ViewHolder) v.getTag();
				Intent intent=new Intent(mActivity,Page.class);
				// Set before startActivity because Page reads it in onCreate.
				Favorite.selPageNo=mViewHolder.id;
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}  
		});  
		return convertView;

	}  

	public class ViewHolder {
		TextView tView;
		TextView tInfo;
		ImageView arrow;
		LinearLayout content;
		String title,info,url;
		int id;

	}
}
