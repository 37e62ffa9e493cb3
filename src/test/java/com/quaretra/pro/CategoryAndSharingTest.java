/*
 * Tests the category picker and the sharing screen, both started from the Hadith screen for a
 * result. openAndAnswer follows the full round trip for each one: tap the button, build the screen
 * from the intent that was started, act on it, then feed its result code and intent back into
 * ActivityMain. The tests then check what ActivityMain shows, or what it launched, copied or
 * showed in a dialog. Each test starts at a known saying through startAt, so page numbers such as
 * 2/7 are fixed.
 */
package com.quaretra.pro;

import static com.quaretra.pro.HadithTest.click;
import static com.quaretra.pro.HadithTest.dialogMessage;
import static com.quaretra.pro.HadithTest.shown;
import static com.quaretra.pro.HadithTest.startAt;
import static com.quaretra.pro.HadithTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a category and sharing a saying. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndSharingTest {

	/**
	 * The shared text is the Arabic, a blank line, the English with its source, a blank line and a
	 * signature line. The clipboard and the SMS must match it exactly, while the email only has to
	 * start with it.
	 */
	private static final String BODY = "الدين النصيحة\n\nThe religion is sincere advice. (Muslim)"
			+ "\n\nvia Hadith Browser App for iOS/Android";

	/** Opens the screen that the button starts, lets answer act on it, and hands its result back. */
	private static <T extends Activity> void openAndAnswer(ActivityMain main, int button, Class<T> screen,
			java.util.function.Consumer<T> answer) {
		main.findViewById(button).performClick();
		// Robolectric records a start for result in two lists. This line reads the one that keeps
		// the intent for the reply.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Drains the same start from the plain list, so a later getNextStartedActivity in a test
		// sees only what the sharing screen launched, such as the SMS or email intent, or null.
		shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// The screen is built with the intent that ActivityMain actually sent, so it sees the same
		// extras.
		T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		// Lets delayed work on the new screen, such as opening the sliding drawer, run before the
		// answer acts on it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		answer.accept(activity);
		// Every answer must end the screen, whether by choosing, by cancelling or by going back.
		// Otherwise there is no result to return.
		assertTrue(activity.isFinishing());
		shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		// ActivityMain reloads in the background after a result, so the checks below wait for that
		// load.
		Launcher.settle();
	}

	@Test
	public void aChosenCategoryBringsItsSayings() {
		// Saying 10 is in Character, so that category's row is the one marked as current in the
		// list.
		ActivityMain main = startAt(10);
		openAndAnswer(main, R.id.btnCategory, ActivityCategory.class, category -> {
			ListView list = (ListView) category.findViewById(R.id.listviewCategory);
			assertEquals(3, list.getAdapter().getCount());
			View current = list.getAdapter().getView(0, null, list);
			assertEquals("Character", ((TextView) current.findViewById(R.id.txtAdapterCategory)).getText().toString());
			assertEquals("(7)", ((TextView) current.findViewById(R.id.txtAdapterCategoryTotal)).getText().toString());
			// Only the current category's row gets the highlight colour, while other rows are
			// white.
			assertEquals(Color.parseColor("#edd099"), ((ColorDrawable) current.getBackground()).getColor());
			View other = list.getAdapter().getView(2, null, list);
			assertEquals("Knowledge", ((TextView) other.findViewById(R.id.txtAdapterCategory)).getText().toString());
			assertEquals("(3)", ((TextView) other.findViewById(R.id.txtAdapterCategoryTotal)).getText().toString());
			assertEquals(Color.WHITE, ((ColorDrawable) other.getBackground()).getColor());
			// Position 2 is Knowledge, which has three sayings. The checks below expect the first
			// of them, so 1/3.
			shadowOf(list).performItemClick(2);
		});
		assertEquals("Knowledge", text(main, R.id.btnCategory));
		assertEquals("1/3", text(main, R.id.txtPage));
		assertTrue(shown(main).contains("Seeking knowledge"));

		// the first row's position is 0, the same number as RESULT_CANCELED
		openAndAnswer(main, R.id.btnCategory, ActivityCategory.class,
				category -> shadowOf((ListView) category.findViewById(R.id.listviewCategory)).performItemClick(0));
		// Choosing row 0 still switches the category, so the row position is not read as a cancel
		// result.
		assertEquals("Character", text(main, R.id.btnCategory));
		// A newly chosen category always opens at its first saying, here 1 of Character's 7.
		assertEquals("1/7", text(main, R.id.txtPage));
	}

	@Test
	public void cancelOrBackLeavesTheCategoryAsItWas() {
		// Saying 7 is the second of Character's seven sayings, which is why 2/7 is expected after
		// both dismissals.
		ActivityMain main = startAt(7);
		openAndAnswer(main, R.id.btnCategory, ActivityCategory.class,
				category -> category.findViewById(R.id.btnCategoryCancel).performClick());
		openAndAnswer(main, R.id.btnCategory, ActivityCategory.class, Activity::onBackPressed);
		assertEquals("Character", text(main, R.id.btnCategory));
		assertEquals("2/7", text(main, R.id.txtPage));

		// after a cancel the Hadith screen loads at once instead of in the background
		HadithTest.chooseTab(main, 2);
		HadithTest.chooseTab(main, 1);
		assertEquals("2/7", text(main, R.id.txtPage));
		assertTrue(shown(main).contains("The strong man"));
	}

	@Test
	public void copyPutsTheSayingOnTheClipboard() {
		ActivityMain main = startAt(5);
		openAndAnswer(main, R.id.btnUtilities, ActivitySharing.class, sharing -> {
			// The sharing screen opens with its drawer already out, after the idle time in
			// openAndAnswer.
			assertTrue(((SlidingDrawer) sharing.findViewById(R.id.slidingMenu)).isOpened());
			sharing.findViewById(R.id.btnCopy).performClick();
		});
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(BODY, clipboard.getText().toString());
		// Copying also confirms with a dialog that carries the app's own message.
		assertEquals(main.getString(R.string.message_add_toclipboard), dialogMessage());
	}

	@Test
	public void smsOpensTheComposerWhenTheSimIsReadyAndWarnsWhenNot() {
		ActivityMain main = startAt(5);
		TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow SIM state decides the path: READY opens the composer, and ABSENT is tested
		// below.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		openAndAnswer(main, R.id.btnUtilities, ActivitySharing.class,
				sharing -> sharing.findViewById(R.id.btnSms).performClick());
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The composer gets the text through the sms_body extra and the SMS MIME type, not through
		// a URI.
		assertEquals(BODY, sms.getStringExtra("sms_body"));

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		openAndAnswer(main, R.id.btnUtilities, ActivitySharing.class,
				sharing -> sharing.findViewById(R.id.btnSms).performClick());
		// With no SIM nothing is started, and a dialog warns instead.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.message_notify_no_sim), dialogMessage());
	}

	@Test
	public void emailSendsTheSayingWithASubject() {
		ActivityMain main = startAt(5);
		openAndAnswer(main, R.id.btnUtilities, ActivitySharing.class,
				sharing -> sharing.findViewById(R.id.btnEmail).performClick());
		Intent email = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Cool Saying", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the start is checked, so the email text may carry more after the shared body.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(BODY));
	}

	@Test
	public void cancelOrBackSharesNothing() {
		ActivityMain main = startAt(5);
		openAndAnswer(main, R.id.btnUtilities, ActivitySharing.class,
				sharing -> sharing.findViewById(R.id.btnCancel).performClick());
		openAndAnswer(main, R.id.btnUtilities, ActivitySharing.class, Activity::onBackPressed);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
		// Saying 5 is the last of Faith's five. Dismissing the sharing screen leaves the page
		// where it was.
		assertEquals("5/5", text(main, R.id.txtPage));
	}
}
