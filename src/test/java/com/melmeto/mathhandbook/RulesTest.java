package com.melmeto.mathhandbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.melmeto.mathhandbook.activity.Favorite;
import com.melmeto.mathhandbook.activity.Page;
import com.melmeto.mathhandbook.db.DBHelper;
import com.melmeto.mathhandbook.util.SettingsManager;
import com.melmeto.mathhandbook.util.ThemeManager;
import com.melmeto.mathhandbook.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class RulesTest extends AppTestBase {

	private void save(String key, int value) {
		main.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	@Test
	public void everyCategoryHasEntriesWhosePagesExist() throws Exception {
		String script = new String(main.getAssets().open("handbook.js").readAllBytes(), "UTF-8");
		assertTrue(script.contains("function changeColor(mode)"));
		for (int type = 1; type <= 21; type++) {
			ArrayList<HashMap<String, String>> nodes = new DBHelper().getDocData(type);
			assertTrue(nodes.size() >= 2);
			for (HashMap<String, String> node : nodes) {
				String page = new String(main.getAssets().open(node.get("url")).readAllBytes(), "UTF-8");
				assertTrue(page.contains("handbook.js") && page.contains(node.get("title")));
			}
		}
		assertNull(new DBHelper().findByPageNo(9999));
	}

	@Test
	public void theDatabaseIsCopiedAgainOnlyForANewVersion() {
		DBHelper db = new DBHelper();
		db.insertFavorite(7);
		db.copyDataBase(main);
		assertEquals("7", db.findAllFavorite().get(0).get("favoritePage"));
		main.getSharedPreferences("database_version", Context.MODE_PRIVATE).edit().putInt("index", 2).commit();
		db.copyDataBase(main);
		assertEquals(0, db.findAllFavorite().size());
	}

	private int themeColor() {
		TypedValue value = new TypedValue();
		main.getTheme().resolveAttribute(R.attr.bgcolorValue, value, true);
		return value.data;
	}

	@Test
	public void theThemeFollowsNightModeThenTheBackground() {
		assertEquals(main.getResources().getColor(R.color.theme3_bgcolor), themeColor());
		int[][] cases = { { 1, R.color.theme1_bgcolor }, { 4, R.color.theme4_bgcolor }, { 9, R.color.theme2_bgcolor } };
		for (int[] c : cases) {
			save("theme", c[0]);
			ThemeManager.changeToTheme(main);
			assertEquals(main.getResources().getColor(c[1]), themeColor());
		}
		save("mode", 1);
		ThemeManager.changeToTheme(main);
		assertEquals(main.getResources().getColor(R.color.theme10_bgcolor), themeColor());
	}

	private int mark(int type, int saved, int item) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		new SettingsManager(main).getSettingsList(items, type, saved);
		return (Integer) items.get(item).get("img");
	}

	@Test
	public void settingsListsMarkTheSavedChoiceInTheThemesColour() {
		// No font saved yet: the second size, 中, is marked.
		assertEquals(R.drawable.t_pop_sel_3, mark(1, -1, 1));
		assertEquals(R.drawable.t_pop_null, mark(1, -1, 0));
		save("theme", 4);
		assertEquals(R.drawable.t_pop_sel_4, mark(3, 4, 4));
		assertEquals(R.drawable.t_pop_null, mark(3, 4, 1));
		save("mode", 1);
		assertEquals(R.drawable.t_pop_sel_10, mark(2, 1, 1));
	}

	@Test
	public void pageFallsBackToNormalTextAndTheBaseBackgroundAndDarkensAtNight() throws Exception {
		Favorite.selPageNo = 3;
		ActivityController<Page> controller = org.robolectric.Robolectric.buildActivity(Page.class).setup();
		WebView web = controller.get().findViewById(R.id.webView);
		assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());
		assertEquals(main.getResources().getColor(R.color.theme3_Pagebgcolor), shadowOf(web).getBackgroundColor());
		save("theme", 1);
		save("mode", 1);
		ThemeManager.isUpdatePage = true;
		back(controller);
		web = controller.get().findViewById(R.id.webView);
		assertEquals(main.getResources().getColor(R.color.theme10_Pagebgcolor), shadowOf(web).getBackgroundColor());
	}

	@Test
	public void gridLaysItsItemsInRowsAcrossItsWidth() {
		CustomListView grid = main.findViewById(R.id.sexangleView);
		View first = grid.getChildAt(0);
		int perRow = 1;
		while (grid.getChildAt(perRow).getTop() == first.getTop()) {
			assertEquals(grid.getChildAt(perRow - 1).getRight() + 10, grid.getChildAt(perRow).getLeft());
			perRow++;
		}
		assertTrue(grid.getChildAt(perRow - 1).getRight() <= grid.getWidth());
		assertEquals(first.getLeft(), grid.getChildAt(perRow).getLeft());
		assertEquals(first.getBottom() + 10, grid.getChildAt(perRow).getTop());
		int rows = (21 + perRow - 1) / perRow;
		assertEquals(rows * first.getHeight() + (rows - 1) * 10, CustomListView.setHeight);
	}

	@Test
	public void pullsShorterThanTheDistanceLoadAndRefreshNothing() {
		Activity index = openFirstCategory();
		ListView list = index.findViewById(R.id.xListView);
		list.setSelection(list.getCount() - 1);
		frame();
		drag(list, 100, 300, 100, 280);
		frame();
		assertEquals(15 + 2, list.getCount());
		drag(list, 100, 300, 100, 100);
		frame();
		list.setSelection(0);
		frame();
		drag(list, 100, 100, 100, 120);
		frame();
		assertEquals(18 + 2, list.getCount());
	}

	@Test
	public void favoritesHideTheAddBoxForSavedPagesAndIgnoreATapEndingASlide() {
		new DBHelper().insertFavorite(1);
		Activity index = openFirstCategory();
		((ListView) index.findViewById(R.id.xListView)).getChildAt(1).performClick();
		Activity page = follow(index).get();
		menu(page, 0);
		Favorite favorite = (Favorite) follow(page).get();
		assertEquals(View.GONE, favorite.findViewById(R.id.favorite_add).getVisibility());
		assertEquals(View.GONE, favorite.findViewById(R.id.favorite_add_banner).getVisibility());

		ListView list = favorite.findViewById(R.id.list);
		View row = list.getChildAt(0);
		drag(list, 300, row.getBottom() / 2, 270, row.getBottom() / 2);
		assertEquals(0, row.getScrollX());
		list.performItemClick(row, 0, 0);
		assertFalse(favorite.isFinishing());

		row.findViewById(R.id.delete).performClick();
		// Back sets no result, and the page opens nothing.
		favorite.closeActity(null);
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 0, null);
		assertNull(shadowOf(page).getNextStartedActivity());
		// Opened again, Favourites offers to save the page just deleted.
		menu(page, 0);
		favorite = (Favorite) follow(page).get();
		assertEquals(View.VISIBLE, favorite.findViewById(R.id.favorite_add).getVisibility());
	}
}
