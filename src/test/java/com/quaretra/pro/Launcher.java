/*
 * Starts ActivityMain the way the home screen would and waits until it has settled. The other test
 * classes use start, settle, shownSaying and tabbar as their shared entry points. start first
 * clears the static fields the app keeps between launches, so each start behaves like a fresh
 * process while saved preferences and the database remain. settle must follow any action whose
 * effect comes from a background load.
 */
package com.quaretra.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;
import com.quaretra.pro.view.Tabbar;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric stands in for the device and this class for Android's launcher. It opens
 * ActivityMain as the launcher's MAIN/LAUNCHER intent would, lets the main looper and the
 * background load settle, and prints what the screen shows. Run it with
 * {@code mvn -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/** Opens ActivityMain from the launcher's intent, with the process state of a fresh start. */
	public static ActivityMain start(Intent intent) {
		// These statics outlive an activity, so a second start within one test would otherwise
		// reuse the category, favourite index and alarm state of the first.
		constant.totalRecords = 0;
		constant.categoryList = null;
		constant.randomSayingList = null;
		constant.currentCategoryName = null;
		constant.currentCategoryIndex = 0;
		constant.alarmIndex = 0;
		constant.indexFavorite = 0;
		constant.statusCategory = 0;
		constant.isPause = false;
		Utils.alarmManager = null;
		// Makes the intent explicit for ActivityMain, as the launcher resolves it, while keeping
		// its action, category, flags and extras such as the notification's SAYINGID.
		intent.setClassName("com.quaretra.pro", ActivityMain.class.getName());
		// setup drives the activity through create, start, resume and becoming visible, so views
		// are laid out and fragments are attached.
		ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
		settle();
		return activity;
	}

	public static ActivityMain start() {
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Runs what is queued on the main looper and waits for the screens' background loads. */
	public static void settle() {
		// Work that a finished load posts to the main looper can start another load. The outer
		// loop repeats the drain three times to let such chained steps finish.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch done = new CountDownLatch(1);
			// The serial executor runs tasks one at a time in order, so once this marker runs,
			// every task queued before it has finished.
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			try {
				// A timeout is not treated as an error: await returns false after 10 seconds, and
				// settling goes on.
				done.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The text of the page that the pager shows. */
	public static String shownSaying(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// ViewPager lays its pages side by side, one pager width apart, so the current page is
			// the child whose left edge is currentItem times the width. When no child is there,
			// the method returns null.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return ((TextView) page.findViewById(R.id.txtSaying)).getText().toString();
			}
		}
		return null;
	}

	public static Tabbar tabbar(ActivityMain activity) {
		// The Tabbar is the only child placed into the fragment_tab container.
		return (Tabbar) ((ViewGroup) activity.findViewById(R.id.fragment_tab)).getChildAt(0);
	}

	@Test
	public void launch() {
		ActivityMain activity = start();
		Tabbar bar = tabbar(activity);
		// Names follow the tab button indexes that the tests use.
		String[] tabs = { "Setup", "Hadith", "Favorites", "Help" };
		for (int i = 0; i < bar.tabButtons.length; i++) {
			if (bar.tabButtons[i].isSelected()) {
				System.out.println("Tab: " + tabs[i]);
			}
		}
		System.out.println("Screen: " + activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_content).getClass().getSimpleName());
		System.out.println("Category: " + ((TextView) activity.findViewById(R.id.btnCategory)).getText());
		System.out.println("Page: " + ((TextView) activity.findViewById(R.id.txtPage)).getText());
		System.out.println("Saying:\n" + shownSaying((ViewPager) activity.findViewById(R.id.slideshow)));
	}
}
