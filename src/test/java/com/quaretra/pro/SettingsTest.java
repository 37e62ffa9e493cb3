/*
 * Tests the Setup tab: the total, the three daily reminders, the language boxes and the font size
 * boxes. Reminders are checked through dailyAlarm, which reads the shadow AlarmManager and turns a
 * daily alarm into hour * 100 + minute. Language and size choices are checked by moving to the
 * Hadith tab and reading the saying's text and size.
 */
package com.quaretra.pro;

import static com.quaretra.pro.HadithTest.chooseTab;
import static com.quaretra.pro.HadithTest.shown;
import static com.quaretra.pro.HadithTest.startAt;
import static com.quaretra.pro.HadithTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaretra.pro.utilities.Utils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** The Setup tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The daily alarm of reminder n (1 to 3) as hour * 100 + minute, or null when none is set. */
	static Integer dailyAlarm(Context context, int n) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Integer found = null;
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// Only daily repeating alarms count, and reminder n is the one whose PendingIntent has
			// request code n + 3, so reminder 1 is code 4. If several match, the last one in the
			// list wins.
			if (alarm.interval == AlarmManager.INTERVAL_DAY && shadowOf(alarm.operation).getRequestCode() == n + 3) {
				Calendar time = Calendar.getInstance();
				time.setTimeInMillis(alarm.triggerAtTime);
				// For example, a trigger at 19:30 local time gives 19 * 100 + 30 = 1930.
				found = time.get(Calendar.HOUR_OF_DAY) * 100 + time.get(Calendar.MINUTE);
			}
		}
		return found;
	}

	static CheckBox box(ActivityMain activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	@Test
	public void theSetupTabShowsTheTotalAndTheReminders() {
		ActivityMain activity = Launcher.start();
		chooseTab(activity, 0);
		// The bundled database holds 15 sayings.
		assertEquals("15 hadith", text(activity, R.id.txtTotalSaying));
		assertEquals("09:00AM", text(activity, R.id.btnReminder1));
		assertEquals("01:00PM", text(activity, R.id.btnReminder2));
		assertEquals("08:00PM", text(activity, R.id.btnReminder3));
		// All three reminders start switched on.
		assertTrue(box(activity, R.id.cboReminder1).isChecked() && box(activity, R.id.cboReminder2).isChecked()
				&& box(activity, R.id.cboReminder3).isChecked());
		assertTrue(box(activity, R.id.cboArab).isChecked() && box(activity, R.id.cboEnglish).isChecked());
		assertTrue(box(activity, R.id.cbo_fontmedium).isChecked());
	}

	@Test
	public void aPickedTimeIsScheduledDailyAndTheBoxTurnsItOffAndOn() {
		ActivityMain activity = Launcher.start();
		chooseTab(activity, 0);
		pick(activity, R.id.btnReminder1, 19, 30);
		// Right after a pick the label has a space after the colon, while a label rebuilt on
		// reopening the tab has none, as below.
		assertEquals("07: 30PM", text(activity, R.id.btnReminder1));
		assertEquals(Integer.valueOf(1930), dailyAlarm(activity, 1));

		box(activity, R.id.cboReminder1).setChecked(false);
		// Unchecking a box removes only its own alarm, and the other two stay scheduled.
		assertNull(dailyAlarm(activity, 1));
		assertEquals(Integer.valueOf(1300), dailyAlarm(activity, 2));
		assertEquals(Integer.valueOf(2000), dailyAlarm(activity, 3));

		box(activity, R.id.cboReminder1).setChecked(true);
		assertEquals(Integer.valueOf(1930), dailyAlarm(activity, 1));

		// a noon time picked while the box is off is PM, and turning the box on schedules it
		box(activity, R.id.cboReminder2).setChecked(false);
		pick(activity, R.id.btnReminder2, 12, 30);
		assertEquals("12: 30PM", text(activity, R.id.btnReminder2));
		assertNull(dailyAlarm(activity, 2));
		box(activity, R.id.cboReminder2).setChecked(true);
		assertEquals(Integer.valueOf(1230), dailyAlarm(activity, 2));

		// opening the tab again schedules the saved evening time, not the next morning
		chooseTab(activity, 1);
		chooseTab(activity, 0);
		assertEquals("07:30PM", text(activity, R.id.btnReminder1));
		assertEquals(Integer.valueOf(1930), dailyAlarm(activity, 1));
		assertEquals("12:30PM", text(activity, R.id.btnReminder2));
		assertEquals(Integer.valueOf(1230), dailyAlarm(activity, 2));
	}

	static void pick(ActivityMain activity, int button, int hour, int minute) {
		// The reminder button opens a TimePickerDialog, which becomes the latest dialog.
		activity.findViewById(button).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// Pressing OK delivers the updated time to the dialog's listener, as a user's confirm
		// would.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theHourOfAStoredTimeIsReadInTwentyFourHours() {
		Utils util = new Utils();
		// A stored time is read as 24-hour whether its hour is already 24-hour or 12-hour with AM
		// or PM, with or without a space. For example, 7:30 PM gives 19, and 12:15 AM gives 0.
		assertEquals(19, util.getHourReminder("19:30PM"));
		assertEquals(19, util.getHourReminder("7:30 PM"));
		assertEquals(9, util.getHourReminder("09:05AM"));
		assertEquals(0, util.getHourReminder("12:15 AM"));
		assertEquals(5, util.getMinuteReminder("09:05AM"));
	}

	@Test
	public void oneLanguageStaysOnAndTheReadingScreenFollows() {
		ActivityMain activity = startAt(9);
		chooseTab(activity, 0);
		box(activity, R.id.cboArab).setChecked(false);
		box(activity, R.id.cboEnglish).setChecked(false);
		// Unchecking the last language checks it again, so English stays on.
		assertTrue(box(activity, R.id.cboEnglish).isChecked());
		chooseTab(activity, 1);
		// With only English on, the page shows the English alone, with no blank-line separator.
		assertEquals("Do not become angry. (Bukhari)", shown(activity));

		chooseTab(activity, 0);
		box(activity, R.id.cboArab).setChecked(true);
		box(activity, R.id.cboEnglish).setChecked(false);
		chooseTab(activity, 1);
		assertEquals("لا تغضب", shown(activity));
	}

	@Test
	public void exactlyOneFontSizeStaysOnAndTheSayingFollows() {
		ActivityMain activity = startAt(9);
		chooseTab(activity, 0);
		box(activity, R.id.cbo_fontlarge).setChecked(true);
		// Checking one size unchecks the other two.
		assertFalse(box(activity, R.id.cbo_fontmedium).isChecked() || box(activity, R.id.cbo_fontsmall).isChecked());
		box(activity, R.id.cbo_fontlarge).setChecked(false);
		// Unchecking the only checked size checks it again.
		assertTrue(box(activity, R.id.cbo_fontlarge).isChecked());
		chooseTab(activity, 1);
		// Large maps to 22 sp and, below, small maps to 16 sp. They are compared in pixels through
		// the display metrics.
		assertEquals(sp(activity, 22), sayingSize(activity), 0.01);

		chooseTab(activity, 0);
		box(activity, R.id.cbo_fontsmall).setChecked(true);
		assertFalse(box(activity, R.id.cbo_fontlarge).isChecked());
		chooseTab(activity, 1);
		assertEquals(sp(activity, 16), sayingSize(activity), 0.01);
	}

	static float sp(ActivityMain activity, int sp) {
		// getTextSize returns pixels, so the sp value is converted with the same metrics before
		// comparing.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
	}

	static float sayingSize(ActivityMain activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.slideshow);
		// Reads the first page child of the pager, which must hold a txtSaying view.
		return ((TextView) pager.getChildAt(0).findViewById(R.id.txtSaying)).getTextSize();
	}
}
