package com.melmeto.mathhandbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.db.DBHelper;
import com.melmeto.mathhandbook.util.MainManager;
import com.melmeto.mathhandbook.util.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Start extends Activity {
	Runnable runnable=new Runnable(){

		@Override
		public void run() {
			DBHelper db = new DBHelper();
			db.copyDataBase(Start.this);
			//获取主页图片
			MainManager.getMainImgID();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.changeToTheme(this);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		// Handler.post queues the task on the main thread; it runs after onCreate returns, not on
		// a background thread.
		new Handler().post(runnable);
		jump();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
		String date =sdf.format(new Date());
		TextView textView = (TextView) findViewById(R.id.start_text_version);
		textView.setText("Copyright © " + date + " Example Studio. All rights reserved.");
	}
	
	// 跳转
	private void jump() {
		Intent intent = new Intent(this, Main.class);
		this.startActivity(intent);
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean result = true;
		switch (keyCode) {
		// Back and Home return true with no action, so neither key leaves this screen.
		case KeyEvent.KEYCODE_BACK:

			break;
		case KeyEvent.KEYCODE_HOME:

			break;
		default:
			result = super.onKeyDown(keyCode, msg);
			break;
		}
		return result;
	}
}
