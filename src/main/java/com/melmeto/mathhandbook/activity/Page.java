/*
 * Shows one handbook page in a WebView, picked by the static Favorite.selPageNo. onCreate applies
 * the theme and reads the night-mode setting into mode. initWeb then configures the WebView,
 * installs a client, and applies background colour and font size from SettingsManager. After that,
 * loadWebNode fetches the page row from DBHelper and, if one exists, sets the title and loads its
 * asset URL. In night mode the client asks the loaded page to run its changeColor('night') script.
 */
package com.melmeto.mathhandbook.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.constant.AppConstant;
import com.melmeto.mathhandbook.db.DBHelper;
import com.melmeto.mathhandbook.util.SettingsManager;
import com.melmeto.mathhandbook.util.ThemeManager;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class Page extends Base {

	/**
	 * Read once in onCreate, then tested by the client callbacks on every page start and finish,
	 * so a changed setting only applies when this screen is created again.
	 */
	private int mode = 0;
	private WebView webView;
	private ProgressBar pb;
	private String pageURL;
	private DBHelper db = null;
	private SettingsManager settingsManager;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeManager.changeToTheme(this);
		setContentView(R.layout.activity_page);
		super.onCreate(savedInstanceState);

		settingsManager = new SettingsManager(this);
		/** 从设置中获取模式 1为夜间模式 0为日间模式 */
		this.mode = settingsManager.getSetSelect(2);

		Favorite.isRunFavorite = true;

		if (db == null)
			db = new DBHelper();

		// initWeb must run first: loadWebNode ends in loadWebThread, which uses webView and relies
		// on the client and text settings already being in place.
		initWeb();
		loadWebNode();
	}

	/**
	 * 初始化webView
	 */
	private void initWeb() {
		webView = (WebView) findViewById(R.id.webView);
		pb = (ProgressBar) findViewById(R.id.loading_process_dialog_progressBar);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 网页自适应。
		webView.getSettings().setLayoutAlgorithm(
				LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewClient() {

			// The script is sent here and again in onPageFinished, so the colour change is tried
			// once more after the document has loaded.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
				// 从设置中获取模式 1为夜间模式 0为日间模式
				if (mode == 1)
					webView.loadUrl("javascript:changeColor('night')");
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 从设置中获取模式 1为夜间模式 0为日间模式
				if (mode == 1)
					webView.loadUrl("javascript:changeColor('night')");

				// Invisible rather than gone, so the bar keeps its layout space.
				pb.setVisibility(View.INVISIBLE);
			}

			// Returning true tells the WebView the app handled the URL; since nothing else is
			// done, links tapped inside a page load nothing.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});
		setBgcolor();
		setWebFontSize();
	}

	/**
	 * 设置webView背景颜色
	 */
	private void setBgcolor() {
		int selColor = settingsManager.getSetSelect(3);
		// Night mode uses the theme10 colour and ignores the background choice read above.
		if (1 == settingsManager.getSetSelect(2)) {
			webView.setBackgroundColor(getResources().getColor(
					R.color.theme10_Pagebgcolor));
		}else{
			// A choice of 0 falls back to ThemeManager.baseThemeNumber when that is nonzero.
			// Values outside 1 to 4 leave the background unchanged.
			if(ThemeManager.baseThemeNumber!=0&&selColor==0){
				selColor=ThemeManager.baseThemeNumber;
			}
			if (selColor == 1) {
				webView.setBackgroundColor(getResources().getColor(
						R.color.theme1_Pagebgcolor));
			} else if (selColor == 2) {
				webView.setBackgroundColor(getResources().getColor(
						R.color.theme2_Pagebgcolor));
			} else if (selColor == 3) {
				webView.setBackgroundColor(getResources().getColor(
						R.color.theme3_Pagebgcolor));
			} else if (selColor == 4) {
				webView.setBackgroundColor(getResources().getColor(
						R.color.theme4_Pagebgcolor));
			}
		}
	}

	/**
	 * 设置webView字体大小
	 */
	private void setWebFontSize() {
		int selSize = settingsManager.getSetSelect(1);
		// Example: a stored 2 gives LARGER, -1 is treated like 1 as NORMAL, and any other value
		// such as 4 keeps the current size.
		if (selSize == 0) {
			webView.getSettings().setTextSize(TextSize.SMALLER);
		} else if (selSize == 1 || selSize == -1) {
			webView.getSettings().setTextSize(TextSize.NORMAL);
		} else if (selSize == 2) {
			webView.getSettings().setTextSize(TextSize.LARGER);
		} else if (selSize == 3) {
			webView.getSettings().setTextSize(TextSize.LARGEST);
		}
	}

	//获得节点内容
	private void loadWebNode() {
		// IndexAdapter sets Favorite.selPageNo before it starts this screen. On a null row the
		// title keeps its layout text and nothing is loaded.
		HashMap<String, String> hashMap = db.findByPageNo(Favorite.selPageNo);
		if (hashMap != null) {
			TextView titleTV = (TextView) findViewById(R.id.main_title);
			titleTV.setText(hashMap.get("title"));
			this.pageURL = hashMap.get("url");
			loadWebThread();
		}
	}

	// 在UI线程加载网页。
	public void loadWebThread() {
		// Called from onCreate on the UI thread, where runOnUiThread runs the task at once instead
		// of queueing it.
		runOnUiThread(new Runnable() {

			public void run() {
				webView.loadUrl(AppConstant.PagePath + pageURL);
			}
		});
	}
}
