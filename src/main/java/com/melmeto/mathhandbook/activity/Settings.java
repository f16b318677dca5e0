/*
 * Shows either an about screen or one settings choice list, selected by the intent extra type. For
 * a list, SettingsManager fills items for that type with the stored choice marked. Tapping a row
 * refills the list for that row, saves the position under the type, and closes the screen with a
 * slide-out animation.
 */
package com.melmeto.mathhandbook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.util.SettingsManager;
import com.melmeto.mathhandbook.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class Settings extends Activity {
	
	private int type;
	private ListView listView;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private SimpleAdapter listAdapter=null;
	private SettingsManager settingsManager;

	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.changeToTheme(this);
		super.onCreate(savedInstanceState);
		
		// A missing extra gives 0. A value of 4 opens the about layout, and any other value is
		// used as the setting index for getSetSelect and saveSet.
		this.type = getIntent().getIntExtra("type", 0);
		settingsManager = new SettingsManager(this);
		
		switch (type) {
		case 4:
			setContentView(R.layout.dlg_about);
			break;
		default:
			setContentView(R.layout.dlg_settings);
			initSettings();
			break;
		}
	}
	
	private void initSettings() {
		listView = (ListView) findViewById(R.id.more_list_view);
		// Fills the items list in place; the adapter below reads that same list, so
		// notifyDataSetChanged after a refill is enough to redraw it.
		settingsManager.getSettingsList(items,type,settingsManager.getSetSelect(type));
		listAdapter=new SimpleAdapter(this, items, R.layout.listitem_settings, new String[]{"title","img"}, new int[]{R.id.title, R.id.img});
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(onItemClickListener);
	}
	
	//菜单列表项点击事件
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			settingsManager.getSettingsList(items, type, position);
			listAdapter.notifyDataSetChanged();
			settingsManager.saveSet(type, position);
			closeActity(null);
		}
		
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Handled here and reported as consumed, so leaving by Back also uses closeActity's
		// animation.
		case KeyEvent.KEYCODE_BACK:
			closeActity(null);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	public void closeActity(View view) {
		finish();
		overridePendingTransition(0, R.anim.bottom_out);
	}

}
