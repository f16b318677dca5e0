/*
 * Lists the entries of one category in pages of 15, with a header showing the category's picture
 * and description. The intent's type picks the node list from DirectoryModel, and its title, info
 * and image extras are numeric strings parsed into resource IDs. Load-more appends the next page
 * after a 200 ms delay on a Handler made in onCreate and turns loading off once all nodes are
 * shown; refresh starts again from the first page.
 */
package com.melmeto.mathhandbook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.adapter.IndexAdapter;
import com.melmeto.mathhandbook.custom.ListViewCustom;
import com.melmeto.mathhandbook.model.DirectoryModel;
import com.melmeto.mathhandbook.util.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;

public class Index extends Base implements ListViewCustom.IXListViewListener  {

	public ArrayList<HashMap<String, String>> allNodes;

	private TextView title;

	private ListViewCustom mListView;
	private IndexAdapter myAdapter;
	private ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();
	private int type;
	private Handler mHandler;

	/** 
	 * 启动时执行
	 */

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		ThemeManager.changeToTheme(this);
		setContentView(R.layout.activity_index);  
		super.onCreate(savedInstanceState);  

		title = (TextView) findViewById(R.id.main_title);  
		// title must be a numeric string holding a string resource ID, or parseInt throws; Main
		// builds it from an Integer.
		title.setText(this.getResources().getString(Integer.parseInt(this.getIntent().getStringExtra("title"))));

		type = this.getIntent().getIntExtra("type", 0);
		DirectoryModel d = new DirectoryModel();
		// getNodes gets type plus one, so the default type 0 asks for group 1.
		allNodes = d.getNodes(type+1);
		// Loads the first 15 nodes before the adapter is built on the same items list.
		geneItems();
		myAdapter = new IndexAdapter(this, items);

		mListView = (ListViewCustom) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);//打开上拉加载
		mListView.setAdapter(myAdapter);
		mListView.setXListViewListener(this);//刷新的话要注册这个接口
		mHandler = new Handler();


		//头部图片 放与Scroll顶部
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
		View view = inflater.inflate(R.layout.item_index_top, null);
		ImageView imageview = (ImageView)view.findViewById(R.id.index_info_img);
		TextView textView = (TextView)view.findViewById(R.id.index_info_text);
		textView.setText(this.getResources().getString(Integer.parseInt(this.getIntent().getStringExtra("info"))));
		imageview.setImageResource(Integer.parseInt(this.getIntent().getStringExtra("image")));
		// Added as a list header, above the node rows.
		mListView.addHeaderView(view);
	}

	/** 
	 * 从另一个Activity界面返回
	 */
	@Override
	protected void onResume() {
		super.onResume();

		//收藏夹 恢复设置状态
		Favorite.isRunFavorite = false;
	}

	/**
	 * 生成ListView的Items，每次最多追加15条
	 */
	private void geneItems(){

		// Appends up to 15 nodes from the current size: with 40 nodes, calls add indices 0 to 14,
		// 15 to 29, then 30 to 39.
		int count = allNodes.size();
		int start = items.size();
		for (int i=start;(i<count)&&(i<start+15);i++){
			items.add(allNodes.get(i));
		}
	}

	/**
	 * 停止下载动画
	 */

	private void onLoad() {
		mListView.stopLoadMore();  
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing first makes geneItems start over at index 0, giving the first 15 again,
				// and load-more is re-enabled.
				items.clear();
				geneItems();
				myAdapter.notifyDataSetChanged();
				onLoad();
				mListView.setPullLoadEnable(true);
			}
		}, 200);


	}

	/**
	 * 向下滚动加载数据
	 */
	@Override
	public void onLoadMore() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				geneItems();
				myAdapter.notifyDataSetChanged();
				onLoad();
				// With 40 nodes the third load reaches 40, so pull-load is switched off.
				if(items.size()>=allNodes.size())
				{
					mListView.setPullLoadEnable(false);
				}
			}
		}, 200);          
	}


}
