/*
 * Shows the favorites stored through DBHelper in a swipe list and offers a panel for adding the
 * page numbered selPageNo. initView runs on every onStart, reloading the list from the database
 * and rebuilding the adapter. The static fields selPageNo and isRunFavorite are shared with other
 * screens: Index and Main set isRunFavorite false on resume, getListData sets it false when
 * selPageNo is already saved, and clicking an item or leaving with back sets it true again.
 * Tapping an item stores its page number in selPageNo and finishes, so the caller's
 * onActivityResult runs.
 */
package com.melmeto.mathhandbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.adapter.SlideAdapter;
import com.melmeto.mathhandbook.custom.ListViewCompat;
import com.melmeto.mathhandbook.custom.SlideView;
import com.melmeto.mathhandbook.db.DBHelper;
import com.melmeto.mathhandbook.model.FavoriteModel;
import com.melmeto.mathhandbook.util.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */

public class Favorite extends Activity implements AdapterView.OnItemClickListener   {

	private List<FavoriteModel> mFavoriteItems = new ArrayList<FavoriteModel>();
	private SlideAdapter adapter;
	private ListViewCompat mListView;

	//插入收藏Dialog
	private LinearLayout favoriteAdd;
	//title banner
	private TextView addBanner;

	//选中的页面
	public static int selPageNo;
	/**
	 * Starts true; the add panel shows only while it is true and selPageNo is above 0.
	 */
	public static Boolean isRunFavorite = true;
	//数据库
	private DBHelper dbHelper = null;

	/** 
	 * 启动时执行
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.changeToTheme(this);
		setContentView(R.layout.dlg_favorite);  
		// setContentView comes first so initView, run from onStart, finds the layout's views.
		super.onCreate(savedInstanceState);  
	}


	@Override
	protected void onStart() { 
		super.onStart();
		initView();
	}


	public void initView(){
		// A new DBHelper is made each time the activity starts.
		dbHelper = new DBHelper();

		mListView = (ListViewCompat) findViewById(R.id.list);
		favoriteAdd = (LinearLayout)findViewById(R.id.favorite_add);
		addBanner = (TextView)findViewById(R.id.favorite_add_banner);

		getListData();
		adapter = new SlideAdapter(Favorite.this, mFavoriteItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		//添加菜单
		HashMap<String, String> res = dbHelper.findByFavorite(selPageNo);
		// When the lookup returns null the panel keeps its layout texts and its button gets no
		// listener.
		if (res!=null){
			TextView title = (TextView)findViewById(R.id.favorite_add_title);
			TextView info = (TextView)findViewById(R.id.favorite_add_into);
			TextView addBtn = (TextView)findViewById(R.id.favorite_add_btn);
			title.setText(res.get("title"));
			info.setText(res.get("info"));

			addBtn.setOnClickListener(addBtnClickListener);
		}

		if (!isRunFavorite || selPageNo <=0){
			//隐藏
			favoriteAdd.setVisibility(View.GONE);
		}else {
			//显示
			favoriteAdd.setVisibility(View.VISIBLE);
		}
		// Fewer than 4 favorites gives the top area weight 1; the banner stays only for an empty
		// list, so 0 items shows it while 1 to 3, and 4 or more, hide it.
		if (mFavoriteItems.size()<4){
			//列表内容小于4时自动显示 弹出框，如果有数据则隐藏
			LinearLayout ftLayout = (LinearLayout)findViewById(R.id.favorite_top_layout);
			LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)ftLayout.getLayoutParams();
			lparams.weight = 1;
			ftLayout.setLayoutParams(lparams);
			if (mFavoriteItems.size()>0){
				addBanner.setVisibility(View.GONE);
			}
		}else {
			//大于四个内容时直接隐藏添加框
			addBanner.setVisibility(View.GONE);
		}
	}


	/**
	 * 数据库取出 收藏的数据
	 */
	public void getListData(){
		// Cleared first so reloading fills the same list object the adapter holds.
		mFavoriteItems.clear();
		ArrayList<HashMap<String, String>> objects = dbHelper.findAllFavorite();
		FavoriteModel item;
		for (HashMap<String, String> o : objects) {
			item = new FavoriteModel();
			item.title = o.get("title");
			item.url = o.get("url");
			// favoritePage must be a numeric string or parseInt throws NumberFormatException.
			item.id = Integer.parseInt(o.get("favoritePage"));
			// Finding the current page among the saved ones hides the add panel; this loop never
			// sets the flag back to true.
			if (item.id == selPageNo){
				isRunFavorite = false;
			}
			item.msg = o.get("info");
			mFavoriteItems.add(item);
		}  
	}

	/**
	 * 列表点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
		// Ignores an item click within 10 ms of the time SlideView records, so a swipe is not
		// taken for a tap.
		if(System.currentTimeMillis() - SlideView.mClickTime > 10){
			isRunFavorite = true;
			Intent intent = new Intent();
			//返回前获取点击后的id号
			FavoriteModel item = mFavoriteItems.get(position);
			// The page number goes back through the static selPageNo, not the intent, which
			// carries no extras.
			selPageNo = item.id;
			// Base.onActivityResult ignores result code 0 and acts only because the intent is
			// non-null.
			setResult(0,intent);  
			//终止本activity 并把控制权还给调用的activity
			finish(); 
		}

	}

	View.OnClickListener addBtnClickListener = new View.OnClickListener() {  
		@Override  
		public void onClick(View v) {  
			// Saves the page, hides the panel, then reloads the list in place so the adapter shows
			// the new entry.
			dbHelper.insertFavorite(selPageNo);
			favoriteAdd.setVisibility(View.GONE);
			getListData();
			adapter.notifyDataSetChanged();
			//隐藏
			if (mFavoriteItems.size()>0){
				addBanner.setVisibility(View.GONE);
			}

		} 
	}; 


	//监听点击返回键 
	public boolean onKeyDown(int keyCode , KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			// Every back press leaves through closeActity, with no result set.
			closeActity(null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void closeActity(View v){
		// Reset so the next open of this screen can show the add panel again.
		isRunFavorite = true;
		finish();
		overridePendingTransition(0, R.anim.bottom_out);  
	}

}
