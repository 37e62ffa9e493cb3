/*
 * Tests the first launch, moving through sayings, the favourite button and the Favourites tab by
 * driving ActivityMain through Launcher. The static helpers here (text, shown, startAt, click,
 * chooseTab, dialogMessage) are shared with the other test classes. Each action is followed by
 * Launcher.settle so that background loads have finished before the checks. startAt writes the
 * saved saying id first, so the checks can rely on fixed categories and page numbers.
 */
package com.quaretra.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaretra.pro.data.HadithDataSource;
import com.quaretra.pro.fragment.FragmentFavorites;
import com.quaretra.pro.fragment.FragmentHadith;
import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;
import com.quaretra.pro.view.Tabbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The start, reading sayings, favourites and the Favourites tab. */
@RunWith(RobolectricTestRunner.class)
public class HadithTest {

	static String text(ActivityMain activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String shown(ActivityMain activity) {
		return Launcher.shownSaying((ViewPager) activity.findViewById(R.id.slideshow));
	}

	/** Starts the app as if it had last shown saying sayId. */
	static ActivityMain startAt(long sayId) {
		// The id is stored where the app reads its last shown saying at start, so it must be
		// written before Launcher.start.
		new Utils().saveSayId(RuntimeEnvironment.getApplication(), sayId);
		return Launcher.start();
	}

	static void click(ActivityMain activity, int id) {
		activity.findViewById(id).performClick();
		// A tap can start a background load, so the checks wait for it to finish.
		Launcher.settle();
	}

	static void chooseTab(ActivityMain activity, int tab) {
		// The tab buttons are indexed 0 Setup, 1 Hadith, 2 Favorites and 3 Help.
		Launcher.tabbar(activity).tabButtons[tab].performClick();
		Launcher.settle();
	}

	static String dialogMessage() {
		// Reads the message view of the most recent dialog, so it needs a dialog with a txtMessage
		// view to have been shown.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
	}

	@Test
	public void startsOnTheHadithTabWithARandomSayingAndItsCategory() {
		ActivityMain activity = Launcher.start();

		Tabbar bar = Launcher.tabbar(activity);
		assertTrue(bar.tabButtons[1].isSelected());
		assertFalse(bar.tabButtons[0].isSelected() || bar.tabButtons[2].isSelected() || bar.tabButtons[3].isSelected());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof FragmentHadith);

		HadithDataSource data = new HadithDataSource(activity);
		data.open();
		// The id is read back after the start, so this checks whatever saying the app chose and
		// saved.
		long sayId = new Utils().getSayId(activity);
		String category = data.getSayingsById(sayId).getCategory();
		int count = data.getAllSayingsByCategory(category).size();
		assertEquals(category, text(activity, R.id.btnCategory));
		// The page label has the form position/count, so only the count part is fixed for a random
		// saying.
		assertTrue(text(activity, R.id.txtPage).endsWith("/" + count));
		// Both languages are on by default, and the page shows the Arabic, a blank line, then the
		// English.
		assertEquals(data.getSayingsById(sayId).getArabic() + "\n\n" + data.getSayingsById(sayId).getEnglish(), shown(activity));
		assertNotSame(android.graphics.Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.btnCategory)).getTypeface());
		// The start must have filled randomSayingList with at least a third entry.
		assertNotNull(constant.randomSayingList[2]);
	}

	@Test
	public void arrowsAndSwipesMoveThroughTheCategoryAndStopAtItsEnds() {
		// Saying 1 is the first of Faith's five, so Back starts disabled.
		ActivityMain activity = startAt(1);
		View back = activity.findViewById(R.id.btnBack);
		View next = activity.findViewById(R.id.btnNext);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.slideshow);
		assertEquals("Faith", text(activity, R.id.btnCategory));
		assertEquals("1/5", text(activity, R.id.txtPage));
		assertTrue(shown(activity).startsWith("إنما الأعمال بالنيات"));
		assertFalse(back.isEnabled());

		click(activity, R.id.btnNext);
		assertEquals("2/5", text(activity, R.id.txtPage));
		assertTrue(shown(activity).contains("loves for his brother"));
		assertTrue(back.isEnabled());
		click(activity, R.id.btnBack);
		assertEquals("1/5", text(activity, R.id.txtPage));
		assertFalse(back.isEnabled());

		pager.setCurrentItem(4); // where a swipe ends
		Launcher.settle();
		assertEquals("5/5", text(activity, R.id.txtPage));
		assertFalse(next.isEnabled());
		// Next at the last page is disabled, so a click leaves the page at 5/5.
		click(activity, R.id.btnNext);
		assertEquals("5/5", text(activity, R.id.txtPage));

		click(activity, R.id.btnBack);
		assertEquals("4/5", text(activity, R.id.txtPage));
		assertTrue(next.isEnabled());

		long now = SystemClock.uptimeMillis();
		// Lifting a finger on the pager starts the timer that hides the arrows.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// At 4900 ms the arrows are still shown. By 5100 ms, after the next idle, both are hidden,
		// so the delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(View.VISIBLE, back.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());

		// the next start opens at the saying last shown
		assertEquals("4/5", text(Launcher.start(), R.id.txtPage));
	}

	@Test
	public void choosingATabSwapsTheScreenAndShowsItsHoverIcon() {
		ActivityMain activity = Launcher.start();
		Tabbar bar = Launcher.tabbar(activity);

		chooseTab(activity, 2);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof FragmentFavorites);
		assertTrue(bar.tabButtons[2].isSelected());
		assertFalse(bar.tabButtons[1].isSelected());
		// Icons are compared pixel by pixel with the decoded drawables, because the tab button
		// keeps a Bitmap and not a resource id.
		assertTrue(icon(bar, 2).sameAs(decode(R.drawable.ico_favourites_hover)));
		assertTrue(icon(bar, 1).sameAs(decode(R.drawable.ico_hadith)));

		chooseTab(activity, 1);
		assertSame(FragmentHadith.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getClass());
		assertTrue(icon(bar, 1).sameAs(decode(R.drawable.ico_hadith_hover)));
		assertTrue(icon(bar, 2).sameAs(decode(R.drawable.ico_favourites)));

		// a tab set by code leaves the one chosen before unselected
		bar.setCurrentTab(3);
		Launcher.settle();
		assertTrue(bar.tabButtons[3].isSelected());
		assertFalse(bar.tabButtons[1].isSelected());
	}

	static Bitmap icon(Tabbar bar, int tab) {
		// Reads a private field named icon from the tab button by reflection.
		return ReflectionHelpers.getField(bar.tabButtons[tab], "icon");
	}

	static Bitmap decode(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	@Test
	public void theFavouriteButtonAddsTheSayingAndRemovesItAgain() {
		// a tap before the background load has shown the saying does nothing
		List<Runnable> load = new ArrayList<>();
		// Robolectric's AsyncTask work is collected into load instead of being run, so the
		// screen's background load is still pending when the button is tapped.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		ActivityMain activity = startAt(3);
		click(activity, R.id.btnFavorite);
		// The default executor is restored before the held work runs, so tasks started later run
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		load.forEach(Runnable::run);
		Launcher.settle();
		View favourite = activity.findViewById(R.id.btnFavorite);
		// The button still shows the add image, so the early tap neither saved a favourite nor
		// changed the button.
		assertEquals(R.drawable.button_favourites, shadowOf(favourite.getBackground()).getCreatedFromResId());

		click(activity, R.id.btnFavorite);
		assertEquals(activity.getString(R.string.message_add_favourite), dialogMessage());
		assertEquals(R.drawable.favourites_remove, shadowOf(favourite.getBackground()).getCreatedFromResId());

		// kept in the database across a restart
		activity = startAt(3);
		favourite = activity.findViewById(R.id.btnFavorite);
		assertEquals(R.drawable.favourites_remove, shadowOf(favourite.getBackground()).getCreatedFromResId());
		HadithDataSource data = new HadithDataSource(activity);
		data.open();
		// The database stores the flag as 1 for a favourite and 0 otherwise.
		assertEquals(1, data.getFavoriteStatus(3));

		click(activity, R.id.btnFavorite);
		assertEquals(activity.getString(R.string.message_remove_favourite), dialogMessage());
		assertEquals(R.drawable.button_favourites, shadowOf(favourite.getBackground()).getCreatedFromResId());
		assertEquals(0, data.getFavoriteStatus(3));
	}

	@Test
	public void theFavouritesTabShowsOnlyFavouritesAndItsButtonRemovesThem() {
		// Sayings 6 and 7 are both made favourites, and saying 7 is the next page after 6.
		ActivityMain activity = startAt(6);
		click(activity, R.id.btnFavorite);
		click(activity, R.id.btnNext);
		click(activity, R.id.btnFavorite);

		chooseTab(activity, 2);
		// The tab lists only those two, with saying 6 first.
		assertEquals("1/2", text(activity, R.id.txtPage));
		assertTrue(shown(activity).contains("Allah is gentle"));
		// The category button shows the category of the shown favourite.
		assertEquals("Character", text(activity, R.id.btnCategory));
		assertEquals(R.drawable.favourites_remove,
				shadowOf(activity.findViewById(R.id.btnFavorite).getBackground()).getCreatedFromResId());

		// it reopens at the saying last shown there
		click(activity, R.id.btnNext);
		chooseTab(activity, 1);
		chooseTab(activity, 2);
		assertEquals("2/2", text(activity, R.id.txtPage));
		assertTrue(shown(activity).contains("The strong man"));

		click(activity, R.id.btnFavorite);
		assertEquals(activity.getString(R.string.message_remove_favourite), dialogMessage());
		// Removing the shown favourite drops it from the tab at once and shows the one left, now
		// 1/1.
		assertEquals("1/1", text(activity, R.id.txtPage));
		assertTrue(shown(activity).contains("Allah is gentle"));

		click(activity, R.id.btnFavorite);
		// With no favourites left the pager and page counter are hidden, and the favourite and
		// sharing buttons are disabled.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.slideshow).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_page).getVisibility());
		assertFalse(activity.findViewById(R.id.btnFavorite).isEnabled());
		assertFalse(activity.findViewById(R.id.btnUtilities).isEnabled());

		// with none, the tab opens with its controls hidden
		chooseTab(activity, 1);
		chooseTab(activity, 2);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_page).getVisibility());
	}
}
