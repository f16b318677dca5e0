package com.melmeto.mathhandbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmeto.mathhandbook.activity.Favorite;
import com.melmeto.mathhandbook.activity.Index;
import com.melmeto.mathhandbook.activity.Main;
import com.melmeto.mathhandbook.activity.Page;
import com.melmeto.mathhandbook.activity.Settings;
import com.melmeto.mathhandbook.db.DBHelper;
import com.melmeto.mathhandbook.util.SettingsManager;
import com.melmeto.mathhandbook.view.CustomListView;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

public class JobsTest extends AppTestBase {

	@Test
	public void startCopiesTheDatabaseAndOpensMain() {
		TextView version = start.findViewById(R.id.start_text_version);
		assertTrue(version.getText().toString().contains("© " + Calendar.getInstance().get(Calendar.YEAR)));
		assertTrue(new File("/data/data/com.melmeto.mathhandbook/databases/handbook.db").length() > 0);
		assertEquals(3, start.getSharedPreferences("database_version", Context.MODE_PRIVATE).getInt("index", 0));
		assertTrue(start.isFinishing());
	}

	@Test
	public void homeShowsBannersWithDotsAndOpensACategory() {
		ViewPager pager = main.findViewById(R.id.imageSwitcher1);
		ViewGroup dots = main.findViewById(R.id.viewGroup);
		assertEquals(3, pager.getAdapter().getCount());
		assertDot(dots, 0);
		pager.setCurrentItem(2);
		assertDot(dots, 2);

		CustomListView grid = main.findViewById(R.id.sexangleView);
		assertEquals(21, grid.getChildCount());
		assertEquals("函数", ((TextView) grid.getChildAt(3)).getText().toString());
		grid.getChildAt(3).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Index.class.getName(), intent.getComponent().getClassName());
		assertEquals("" + R.string.type4, intent.getStringExtra("title"));
		assertEquals(3, intent.getIntExtra("type", -1));
	}

	private static void assertDot(ViewGroup dots, int selected) {
		assertEquals(3, dots.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			assertEquals(i == selected ? R.drawable.index_page_bt_1_2 : R.drawable.index_page_bt_1_1,
					shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void categoryLoadsFifteenAtATimeAndRefreshes() {
		Index index = openFirstCategory();
		ListView list = index.findViewById(R.id.xListView);
		assertEquals("代数公式", ((TextView) index.findViewById(R.id.main_title)).getText().toString());
		assertEquals("乘法公式、方程与幂的运算", ((TextView) list.findViewById(R.id.index_info_text)).getText().toString());
		assertEquals(15 + 2, list.getCount());

		pullUp(list);
		assertEquals(18 + 2, list.getCount());
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

		list.setSelection(0);
		frame();
		drag(list, 100, 100, 100, 300);
		frame();
		assertEquals(15 + 2, list.getCount());

		// After the refresh, pulling up loads the rest again.
		pullUp(list);
		assertEquals(18 + 2, list.getCount());
	}

	/** Pulls the list up at its end. */
	private static void pullUp(ListView list) {
		list.setSelection(list.getCount() - 1);
		frame();
		drag(list, 100, 300, 100, 100);
		frame();
	}

	/** Notes the thread that loads a page, which must be the UI thread. */
	@Implements(WebView.class)
	public static class LoadingThread extends ShadowWebView {
		static Thread thread;

		@Implementation
		protected void loadUrl(String url) {
			thread = Thread.currentThread();
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = LoadingThread.class)
	public void entryOpensItsPageWithTheSavedSettings() throws Exception {
		main.getSharedPreferences("font", Context.MODE_PRIVATE).edit().putInt("font", 3).commit();
		main.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putInt("theme", 1).commit();
		Index index = openFirstCategory();
		((ListView) index.findViewById(R.id.xListView)).getChildAt(2).performClick();
		Page page = (Page) follow(index).get();
		assertEquals("完全平方和公式", ((TextView) page.findViewById(R.id.main_title)).getText().toString());
		WebView web = page.findViewById(R.id.webView);
		assertEquals("file:///android_asset/html/2.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(Looper.getMainLooper().getThread(), LoadingThread.thread);
		assertTrue(new String(page.getAssets().open("html/2.html").readAllBytes(), "UTF-8").contains("handbook.js"));
		assertEquals(WebSettings.TextSize.LARGEST, web.getSettings().getTextSize());
		assertEquals(page.getResources().getColor(R.color.theme1_Pagebgcolor), shadowOf(web).getBackgroundColor());
	}

	@Test
	public void menuOpensFavoritesAndSettings() {
		menu(main, 0);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Favorite.class.getName(), intent.getComponent().getClassName());
		menu(main, 3);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("type", 0));
	}

	@Test
	public void favoritesAddOpenAndDelete() throws Exception {
		Index index = openFirstCategory();
		((ListView) index.findViewById(R.id.xListView)).getChildAt(1).performClick();
		ActivityController<? extends Activity> pageController = follow(index);
		menu(pageController.get(), 0);
		Favorite favorite = (Favorite) follow(pageController.get()).get();
		assertEquals("平方差公式", ((TextView) favorite.findViewById(R.id.favorite_add_title)).getText().toString());
		favorite.findViewById(R.id.favorite_add_btn).performClick();
		assertEquals(View.GONE, favorite.findViewById(R.id.favorite_add).getVisibility());
		assertEquals(1, ((ListView) favorite.findViewById(R.id.list)).getCount());
		favorite.closeActity(null);

		// From Main, tapping the favourite opens its page.
		Favorite.selPageNo = 0;
		back(mainController);
		menu(main, 0);
		favorite = (Favorite) follow(main).get();
		assertEquals(View.GONE, favorite.findViewById(R.id.favorite_add).getVisibility());
		ListView list = favorite.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(favorite.isFinishing());
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(favorite).getResultCode(), shadowOf(favorite).getResultIntent());
		Page page = (Page) follow(main).get();
		assertEquals("平方差公式", ((TextView) page.findViewById(R.id.main_title)).getText().toString());

		// With two saved, sliding the second row shows its delete button, which removes that favourite.
		new DBHelper().insertFavorite(2);
		menu(main, 0);
		favorite = (Favorite) follow(main).get();
		list = favorite.findViewById(R.id.list);
		// A device lays the list out more than once; the drag still goes to the row under the finger.
		list.requestLayout();
		frame();
		View row = list.getChildAt(1);
		int y = (row.getTop() + row.getBottom()) / 2;
		drag(list, 300, y, 20, y);
		// The list's own tap comes a moment after the finger lifts, and the slide opens nothing.
		Thread.sleep(ViewConfiguration.getPressedStateDuration());
		frame();
		assertFalse(favorite.isFinishing());
		View delete = row.findViewById(R.id.delete);
		assertEquals(delete.getWidth(), row.getScrollX());
		assertEquals(0, list.getChildAt(0).getScrollX());
		delete.performClick();
		frame();
		assertEquals(1, list.getCount());
		assertEquals("1", new DBHelper().findAllFavorite().get(0).get("favoritePage"));
	}

	@Test
	public void settingsChangeFontBackgroundAndNightMode() throws Exception {
		Index index = openFirstCategory();
		((ListView) index.findViewById(R.id.xListView)).getChildAt(1).performClick();
		ActivityController<? extends Activity> pageController = follow(index);
		Page page = (Page) pageController.get();

		choose(page, 1, 2);   // 大
		waitFor(() -> page.getSharedPreferences("font", 0).getInt("font", -1) == 2);
		back(pageController);
		WebView web = page.findViewById(R.id.webView);
		assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());

		choose(page, 3, 2);   // 红色
		waitFor(() -> page.getSharedPreferences("theme", 0).getInt("theme", 0) == 2);
		back(pageController);
		web = page.findViewById(R.id.webView);
		assertEquals(page.getResources().getColor(R.color.theme2_Pagebgcolor), shadowOf(web).getBackgroundColor());

		choose(main, 2, 1);   // 夜间模式
		waitFor(() -> main.getSharedPreferences("mode", 0).getInt("mode", 0) == 1);
		back(mainController);
		View root = (View) main.findViewById(R.id.index_background456).getParent();
		assertEquals(main.getResources().getColor(R.color.theme10_indexBgcolor),
				((android.graphics.drawable.ColorDrawable) root.getBackground()).getColor());

		// A choice saved just before another setting is read keeps its own name.
		SettingsManager settingsManager = new SettingsManager(main);
		synchronized (Class.forName("android.app.ContextImpl")) {   // the saving thread waits here
			settingsManager.saveSet(1, 0);
			settingsManager.getSetSelect(3);
		}
		waitFor(() -> main.getSharedPreferences("font", 0).getInt("font", -1) == 0);
		assertEquals(2, main.getSharedPreferences("theme", 0).getInt("theme", 0));

		menu(main, 4);
		Settings about = (Settings) follow(main).get();
		assertEquals(about.getString(R.string.versionName), ((TextView) ((ViewGroup) about.findViewById(R.id.cancel)
				.getParent()).getChildAt(1)).getText().toString());
	}

	/** Opens Settings of a type from the menu and chooses an item. */
	private static void choose(Activity from, int type, int item) {
		menu(from, type);
		Settings settings = (Settings) follow(from).get();
		ListView list = settings.findViewById(R.id.more_list_view);
		list.performItemClick(list.getChildAt(item), item, item);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void backAsksTwiceOnMainAndClosesOtherPages() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException exit) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());

		Index index = openFirstCategory();
		index.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(index.isFinishing());
		back(mainController);
		index = openFirstCategory();
		index.findViewById(R.id.main_top_cancel).performClick();
		assertTrue(index.isFinishing());
	}
}
