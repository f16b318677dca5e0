package com.melmeto.mathhandbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melmeto.mathhandbook.activity.Favorite;
import com.melmeto.mathhandbook.activity.Index;
import com.melmeto.mathhandbook.activity.Main;
import com.melmeto.mathhandbook.activity.Start;
import com.melmeto.mathhandbook.custom.SlideView;
import com.melmeto.mathhandbook.util.ThemeManager;
import com.melmeto.mathhandbook.view.CustomListView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher activity, as a device would, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Start start;
	protected ActivityController<? extends Activity> mainController;
	protected Main main;

	@Before
	public void startApp() {
		// The device makes the app's data folder; DBHelper writes below it.
		new File("/data/data/com.melmeto.mathhandbook").mkdirs();
		ThemeManager.isUpdateTheme = false;
		ThemeManager.isUpdatePage = false;
		Favorite.isRunFavorite = true;
		Favorite.selPageNo = 0;
		SlideView.mClickTime = 0;
		start = Robolectric.buildActivity(Start.class).setup().get();
		frame();
		mainController = follow(start);
		main = (Main) mainController.get();
	}

	/** Starts the activity that the given one started last. */
	protected static ActivityController<? extends Activity> follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityController<? extends Activity> controller;
		try {
			controller = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		controller.setup();
		frame();
		return controller;
	}

	/** Opens the first category, of 18 entries. */
	protected Index openFirstCategory() {
		((CustomListView) main.findViewById(R.id.sexangleView)).getChildAt(0).performClick();
		return (Index) follow(main).get();
	}

	/** Returns to an activity after the one on top of it closed. */
	protected static void back(ActivityController<? extends Activity> controller) {
		controller.pause().stop().restart().resume();
		frame();
	}

	/** Runs the posted and delayed work and lays the screen out. */
	protected static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Waits for work that the app does on a thread of its own. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A finger drawn across a view, from one point to another. */
	protected static void drag(View view, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** Opens the top bar's menu and taps one of its items. */
	protected static void menu(Activity activity, int item) {
		activity.findViewById(R.id.main_top_menu).performClick();
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lvGroup);
		assertEquals(5, items.getAdapter().getCount());
		items.performItemClick(null, item, item);
	}
}
