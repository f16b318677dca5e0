/*
 * Shared base for the app's screens: it wires the top menu button to a popup list, handles
 * Favorite's result, rebuilds the screen through onCreate when ThemeManager flags ask for it, and
 * handles the back key. Subclasses call setContentView before super.onCreate, because onCreate
 * here looks up the menu button and back area in the inflated layout. Picking the first popup
 * entry starts Favorite for a result, and onActivityResult then opens Page or reloads the current
 * Page. Whether a screen is Main or Page is read from its class name, and the Main screen gets the
 * press-twice-to-exit back behaviour.
 */
package com.melmeto.mathhandbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.constant.AppConstant;
import com.melmeto.mathhandbook.util.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Base extends Activity {

	// 定义PopuWindow实例
	private PopupWindow popupWindow;
	// 定义PopuWindow的视图View实例
	private View viewMenu;
	// 应用内广告容器
	RelativeLayout mAdContainer;

	private ListView lvMenu;

	//返回键退出点击出试间
	private long mExitTime;
	//当前活动实例
	public static Activity selActivity;
	//保存的实例状态，用于重新加载页面
	Bundle savedInstanceState;

	/** 
	 * 启动时执行
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so onResume and onActivityResult can call onCreate again with the same bundle to
		// rebuild the screen.
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);

		// 获取菜单按钮
		Button but_main_top_menu = (Button) this.findViewById(R.id.main_top_menu);
		// 这里我们使用了悬浮列表窗体，点击后悬浮窗体中选择列表如：设置、退出应用等
		but_main_top_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showWindow(v);
			}
		});

		// Main is the home screen, so its back area is hidden; INVISIBLE keeps its space in the
		// header.
		if (isMain()){
			//隐藏返回button
			LinearLayout main_top_cancel = (LinearLayout) this.findViewById(R.id.main_top_cancel);
			main_top_cancel.setVisibility(View.INVISIBLE);
		}
	}

	/** 
	 * 从另一个Activity界面返回
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// isUpdateTheme is cleared only when Main resumes, so every Base screen resumed while it
		// is set rebuilds itself until Main resumes and clears it.
		if (ThemeManager.isUpdateTheme){
			//切换主题
			onCreate(savedInstanceState);
			if (isMain()) {
				ThemeManager.isUpdateTheme = false;
			}			
		}
		// isUpdatePage is cleared by the first screen that resumes, so only that one screen
		// reloads.
		if (ThemeManager.isUpdatePage){
			//切换主题
			onCreate(savedInstanceState);
			ThemeManager.isUpdatePage = false;
		}

		//设置透明
		LinearLayout layout = (LinearLayout)findViewById(R.id.index_background456);
		// Clears the #88000000 dim mask that the menu click handler sets before leaving this
		// screen.
		layout.setBackgroundColor(Color.parseColor("#00000000")); 
	}

	/**
	 *菜单项数据
	 */
	public List<Map<String, Object>> getMenuData() {
		List<Map<String, Object>> menuData = new ArrayList<Map<String, Object>>();

		// One map per entry of AppConstant.MenuItem; MenuItemImg is read at the same index, so it
		// must be at least as long or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < AppConstant.MenuItem.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The keys img and title match the from-array of the SimpleAdapter in showWindow.
			map.put("img", AppConstant.MenuItemImg[i]);
			map.put("title", AppConstant.MenuItem[i]);
			menuData.add(map);
		}

		return menuData;
	}

	/*
	 * 显示悬浮的列表窗口
	 */
	private void showWindow(View parent) {
		// Static reference to the screen that last opened the menu.
		selActivity = this;
		// 获取自定义布局文件ppw_menu.xml的视图
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The menu view, adapter and PopupWindow are built anew on every press of the menu button.
		viewMenu = layoutInflater.inflate(R.layout.ppw_menu, null,false);
		lvMenu = (ListView) viewMenu.findViewById(R.id.lvGroup);

		SimpleAdapter adapter = new SimpleAdapter(this, getMenuData(), R.layout.listitem_ppw_menu, new String[] { "img", "title" }, new int[] {R.id.main_menu_item_img, R.id.main_menu_item_title });
		lvMenu.setAdapter(adapter);

		// 创建PopupWindow实例,宽度和高度自适应内容
		popupWindow = new PopupWindow(viewMenu);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 如果不设置PopuWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show
		//计算弹出图层的位置
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);  
		// X offset from the anchor's left edge: display width minus the popup width as set above.
		int xPos = manager.getDefaultDisplay().getWidth()- popupWindow.getWidth();  
		popupWindow.showAsDropDown(parent, xPos, 4);

		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
				// 判断点击菜单
				Intent i = new Intent();
				// type carries the clicked position to the started activity.
				i.putExtra("type", position);

				// Position 0 opens Favorite for a result handled in onActivityResult; every other
				// position opens Settings without one.
				if (position==0){
					//我的收藏
					i.setClass(Base.this, Favorite.class);	
					startActivityForResult(i, 0);
				}else {
					//切换主题
					i.setClass(Base.this, Settings.class);	
					startActivity(i);
				}

				 /** 
				 * 跳转动画
				 */
				 overridePendingTransition(R.anim.bottom_in, 0);
				//设置半透明遮罩
				LinearLayout layout = (LinearLayout)findViewById(R.id.index_background456);
				// Dims this screen while the started activity slides in; onResume clears it on
				// return.
				layout.setBackgroundColor(Color.parseColor("#88000000")); 

				// 如果窗口存在，则销毁
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}

	//收藏跳转事件
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// data is null when Favorite closes with back, since that path calls finish without
		// setResult; requestCode and resultCode are not checked.
		if (data!=null){
			// From Main or Index the saved page opens in a new Page on top; extras missing from
			// data come through as null strings and id 0.
			if (!isPage()){
				//当前页面为 main 或 index
				//该动作会保留上一次页面 并和新页面合成2屏
				Intent intent = new Intent(this,Page.class);
				intent.putExtra("title", data.getStringExtra("title"));
				intent.putExtra("url", data.getStringExtra("url"));
				intent.putExtra("id", data.getIntExtra("id",0));
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}else {
				//当前页面为 page
				//该动作会重新加载page页面
				onCreate(savedInstanceState);
			} 
		}
		super.onActivityResult(requestCode, resultCode, data); 
	} 

	//检测是否为Page页面
	public Boolean isPage(){
		// Substring test on the fully qualified class name, so any class whose name contains .Page
		// counts; isMain works the same way with .Main.
		String c = this.getClass().getName();
		if (c.indexOf(".Page")<0){
			return false; 
		}else {
			return true;
		} 
	}

	//检测是否为Main首页
	public Boolean isMain(){
		String c = this.getClass().getName();
		if (c.indexOf(".Main")<0){
			return false; 
		}else {
			return true;
		} 
	}

	//监听点击返回键 
	public boolean onKeyDown(int keyCode , KeyEvent event) {
		// Outside Main, only the first back event of a press closes the screen; held-key repeats
		// fall through to the default handler.
		if (!isMain()){
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				closeActivity();
				return true;
			}
		}else {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Two presses must fall within 2000 ms: a press at t shows the toast and stores t,
				// and a second at t+1500 gives 1500, not over 2000, so the app finishes and the
				// process exits; mExitTime starts at 0, so the first press always shows the toast.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
					System.exit(0);
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回事件
	 * 
	 * @param view
	 */
	public void mainTopCancel(View view) {    
		// Takes a View so it can serve as a click handler for the back area.
		closeActivity();
	}


	//返回主界面
	public void closeActivity(){ 
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out); 
	}

}
