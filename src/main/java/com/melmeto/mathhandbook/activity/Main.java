/*
 * Home screen: a banner pager sized to a quarter of the screen height with one dot per picture,
 * and a grid of category cells built from AppConstant.getNodeListType. Tapping a cell opens Index
 * with that cell's name, image and info IDs as strings plus its position as type. isActionClick
 * lets only the first tap start Index until onRestart resets it on return, and onResume hides the
 * Favorite add panel. Back handling and the top menu come from Base.
 */
package com.melmeto.mathhandbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.adapter.MainSexangleAdapter;
import com.melmeto.mathhandbook.constant.AppConstant;
import com.melmeto.mathhandbook.util.MainManager;
import com.melmeto.mathhandbook.util.ThemeManager;
import com.melmeto.mathhandbook.view.AdvAdapter;
import com.melmeto.mathhandbook.view.AdvGuidePageChangeListener;
import com.melmeto.mathhandbook.view.CustomListView;
import com.melmeto.mathhandbook.view.ImageLoaderNative;
import com.melmeto.mathhandbook.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Main extends Base {
	private String TAG = Main.class.getSimpleName(); 
	//listView 
	public CustomListView lv; 
	MainSexangleAdapter adapter;
	//轮播图片资源ID
	private int[] showItem; 
	//内存中标志 点击列表事件
	private Boolean isActionClick = false;

	/** 
	 * 启动时执行
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.changeToTheme(this);
		setContentView(R.layout.activity_main);  
		super.onCreate(savedInstanceState);  

		//初始化图片 
		initViewPager();
		//初始化页面六角不预显示 高度=0
		CustomListView.setHeight=0;
		//初始化页面
		lv = (CustomListView)findViewById(R.id.sexangleView);   
		//显示列表
		ShowSexangleListView(); 
	}


	/**
	 *  图片显示
	 */
	private void initViewPager(){  
		/* 得到屏幕高度 */  
		WindowManager wm = this.getWindowManager();     
		int height = wm.getDefaultDisplay().getHeight();   

		//设置Banner大小为屏幕的1/4
		RelativeLayout main_img_pager = (RelativeLayout)findViewById( R.id.main_img_pager);  
		LinearLayout.LayoutParams mainParams=(LinearLayout.LayoutParams)main_img_pager.getLayoutParams();
		// A screen 1920 px tall gives a 480 px banner.
		mainParams.height = height/4;
		main_img_pager.setLayoutParams(mainParams);


		//取现在图片列表
		showItem = MainManager.getMainImgID();    
		ImageLoaderNative imageLoaderNative = new ImageLoaderNative(this);     
		//显示的图片  
		List<View> advPics = new ArrayList<View>();    
		ViewPager advPager = (ViewPager)findViewById(R.id.imageSwitcher1);    
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);

		for (int i=0;i<showItem.length;i++){    
			ImageView img = new ImageView(this);    
			//自动调整图片尺寸，如果设为true，图片会根据大小自动调整,保持原始宽高比例
			img.setAdjustViewBounds(true);
			//设置scaleType属性
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each picture goes to the loader as its resource ID in decimal string form.
			imageLoaderNative.DisplayImage(""+showItem[i], img, 0);    
			advPics.add(img);
		}     

		int size = advPics.size();
		ImageView[] imageViews = new ImageView[size];

		for(int i=0;i<size;i++){  
			ImageView imageView = new ImageView(this);  
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(20,20)); 

			// A 20 by 20 px dot with a 10 px gap on its left.
			LinearLayout.LayoutParams vl=new LinearLayout.LayoutParams(20,20);
			vl.setMargins(10, 0, 0, 0);
			imageView.setLayoutParams(vl); 
			imageViews[i] = imageView;

			// Dot 0 starts as the current page; the page-change listener gets the same loader and
			// dot array.
			if (i == 0) {
				//当前页指示点
				imageLoaderNative.DisplayImage("" + R.drawable.index_page_bt_1_2, imageViews[i], 0);  

			} else {
				//其他页指示点
				imageLoaderNative.DisplayImage("" + R.drawable.index_page_bt_1_1, imageViews[i], 0);  
			}  
			group.addView(imageViews[i]);  
		}


		advPager.setOnPageChangeListener(new AdvGuidePageChangeListener(imageLoaderNative,imageViews));    
		advPager.setAdapter(new AdvAdapter(advPics));  

		//禁止一级菜单弹动问题
		advPager.setOnTouchListener(new View.OnTouchListener(){  
			public boolean onTouch(View v, MotionEvent ev) {  
				// While a finger is on the pager the outer ScrollView is kept from taking the
				// touch, and on ACTION_UP it may again; returning false leaves the event to the
				// pager.
				ScrollView scrollView = (ScrollView)findViewById(R.id.main_centen);  
				if (ev.getAction() == MotionEvent.ACTION_UP) {  
					scrollView.requestDisallowInterceptTouchEvent(false);  
				} else {  
					scrollView.requestDisallowInterceptTouchEvent(true);  
				}  
				return false;  
			}  
		});  



	}




	/** 
	 * 从另一个Activity界面返回
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Keeps the add-to-favorites panel hidden when Favorite is opened from this screen.
		Favorite.isRunFavorite = false;
	}


	/**
	 * 初始化六角图
	 */
	private void ShowSexangleListView (){
		// The click handler reads the same list by position, so positions match adapter rows.
		adapter = new MainSexangleAdapter(Main.this,AppConstant.getNodeListType()); 
		lv.setDividerHeight(10);
		lv.setDividerWidth(10);
		lv.setAdapter(adapter); 

		//列表点击时执行
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The first tap sets the flag, so later taps start nothing until onRestart clears
				// it on return.
				if (!isActionClick){
					isActionClick = true;
					HashMap<String, Integer> map = AppConstant.getNodeListType().get(position);
					Intent intent = new Intent(Main.this,Index.class);
					// The map holds Integer IDs; toString gives the decimal form that Index parses
					// back.
					intent.putExtra("title", map.get("name").toString());
					//返回点击的菜单项目 准备进行 打开第二级菜单 类型
					intent.putExtra("type", position); 
					intent.putExtra("image", map.get("image").toString());  
					intent.putExtra("info", map.get("info").toString());  
					startActivity(intent); 
					overridePendingTransition(R.anim.left_in, R.anim.left_out); 


				}
			}  
		}); 
	}

	//从其他页面返回时
	@Override
	protected void onRestart() {
		// Runs on coming back from Index, opening the cells to taps again.
		super.onRestart(); 
		//从其他页面返回时点击事件可执行
		isActionClick = false;
	}

}
