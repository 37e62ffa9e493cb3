/*
 * Tests that a scheduled reminder posts a saying and that the notification reopens the app on it.
 * fire takes a scheduled alarm from the shadow AlarmManager, starts HadithNotifyService with the
 * intent from that alarm's PendingIntent, and returns the single notification it posted. The first
 * test then launches ActivityMain with the notification's own intent, and the second checks the
 * language setting.
 */
package com.quaretra.pro;

import static com.quaretra.pro.HadithTest.shown;
import static com.quaretra.pro.HadithTest.text;
import static com.quaretra.pro.SettingsTest.dailyAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quaretra.pro.data.HadithDataSource;
import com.quaretra.pro.data.Saying;
import com.quaretra.pro.service.HadithNotifyService;
import com.quaretra.pro.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Reminders that post a saying as a notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/** Starts the service as Android does when the alarm fires, and returns what it posted. */
	static Notification fire(Context context, ScheduledAlarm alarm) {
		// The alarm's PendingIntent keeps the intent that Android would deliver when the alarm
		// fires.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(HadithNotifyService.class.getName(), intent.getComponent().getClassName());
		// startCommand passes flags 0 and start id 1, as a first delivery would.
		Robolectric.buildService(HadithNotifyService.class, intent).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must be posted for one firing.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		return shadowOf(manager).getAllNotifications().get(0);
	}

	@Test
	public void aFiredReminderPostsASayingThatOpensTheHadithTab() {
		ActivityMain activity = Launcher.start();
		// The defaults are 9:00, 13:00 and 20:00, written as hour * 100 + minute.
		assertEquals(Integer.valueOf(900), dailyAlarm(activity, 1));
		assertEquals(Integer.valueOf(1300), dailyAlarm(activity, 2));
		assertEquals(Integer.valueOf(2000), dailyAlarm(activity, 3));

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Notification notification = fire(activity, shadowOf(alarms).getScheduledAlarms().get(0));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// The notification's intent carries the saying id in the SAYINGID extra. The default of 0
		// is read only if it is missing.
		int sayId = open.getIntExtra("SAYINGID", 0);
		HadithDataSource data = new HadithDataSource(activity);
		data.open();
		Saying saying = data.getSayingsById((long) sayId);
		data.close();
		assertEquals(saying.getArabic() + "\n\n" + saying.getEnglish(), notification.tickerText.toString());

		// A different saying is saved as the last shown one, so the checks below pass only if the
		// notification's id wins. For example, SAYINGID 1 saves 2, and any other id saves 1.
		new Utils().saveSayId(activity, sayId == 1 ? 2 : 1);
		activity = Launcher.start(open);
		assertTrue(Launcher.tabbar(activity).tabButtons[1].isSelected());
		assertEquals(saying.getCategory(), text(activity, R.id.btnCategory));
		assertEquals(saying.getArabic() + "\n\n" + saying.getEnglish(), shown(activity));
	}

	@Test
	public void theNotificationIsInTheChosenLanguage() {
		ActivityMain activity = Launcher.start();
		// Turning Arabic off leaves English only for the next notification.
		new Utils().saveArabic(activity, false);
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Notification notification = fire(activity, shadowOf(alarms).getScheduledAlarms().get(0));
		String text = notification.tickerText.toString();
		// Every character must lie outside the Arabic block U+0600 to U+06FF. On failure the text
		// itself is the message.
		assertTrue(text, text.matches("[^\\u0600-\\u06FF]+"));
	}
}
