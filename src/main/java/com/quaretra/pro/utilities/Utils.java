/*
 * Collects the app's reminder alarms, reminder-time parsing, preference settings and a cached
 * font. startAlarmService starts HadithNotifyService through AlarmManager under two request codes
 * per reminder slot, and stopAlarmService cancels by rebuilding the same PendingIntents.
 * getHourReminder and getMinuteReminder turn "h:mm AM"-style strings into the 24-hour hour and the
 * minute that startAlarmService takes. Each save/get pair reads and writes one key in the default
 * SharedPreferences, and reminder slots 1 to 3 each hold a time string and a status flag.
 */
package com.quaretra.pro.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.quaretra.pro.service.HadithNotifyService;

import java.util.Calendar;

public class Utils {
	/**
	 * Static and not assigned in this class; it must be set before startAlarmService or
	 * stopAlarmService runs, or they throw NullPointerException.
	 */
	public static AlarmManager alarmManager;
	/**
	 * After startAlarmService returns, this holds the daily PendingIntent, not the one-shot.
	 */
	private PendingIntent pendingAlarmIntent;
	/**
	 * Sets a one-shot alarm for hour:minute later today, plus a daily repeating alarm starting
	 * tomorrow at the same time. hour is 0 to 23. With request codes 1 to 3, the daily alarms use
	 * 4 to 6, so no two PendingIntents share a code.
	 */
	public void startAlarmService(int hour, int minute, int requestcode, Context c) {
		
		Intent alarmIntent = new Intent(c, HadithNotifyService.class);
		
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		Calendar tomorrowCalendar = Calendar.getInstance();
		tomorrowCalendar.setTimeInMillis(System.currentTimeMillis());
		
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		Log.d("DucNM", "startAlarmService current second: "+second);
		// Stores the zero-based slot in shared state, so request code 2 stores 1.
		constant.alarmIndex = requestcode - 1;
		
		// A later call with the same code and intent gets a matching PendingIntent, and
		// AlarmManager replaces the alarm already set for it.
		pendingAlarmIntent = PendingIntent.getService(c, requestcode, alarmIntent, 0);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		// At 14:10:30, a 14:20 target takes the second branch and 15:00 the third, while 14:10,
		// 13:00 or 14:05 set nothing and wait for the daily alarm; the first branch matches only
		// when called at exactly the target second.
		if(hour == currentHour && minute == currentMinute && second == 0)
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingAlarmIntent);
		else if(hour == currentHour && minute > currentMinute)
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingAlarmIntent);
		else if(hour > currentHour)
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingAlarmIntent);
		
		// Adding the day first lets Calendar roll the month and year, so 31 December becomes 1
		// January.
		tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1);
		tomorrowCalendar.set(Calendar.HOUR_OF_DAY, hour);
		tomorrowCalendar.set(Calendar.MINUTE, minute);
		tomorrowCalendar.set(Calendar.SECOND, 0);
		// The +3 offset keeps this PendingIntent distinct from the one-shot, so setting it does
		// not replace today's alarm.
		pendingAlarmIntent = PendingIntent.getService(c, requestcode+3, alarmIntent, 0);
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, tomorrowCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingAlarmIntent);
	}
	/**
	 * Cancels both alarms of reminder requestcode (1 to 3): today's one-shot and the daily one.
	 */
	public void stopAlarmService(int requestcode, Context c) {
		Intent alarmIntent = new Intent(c, HadithNotifyService.class);
		// Cancellation matches on request code and intent, so these codes must stay in step with
		// those in startAlarmService.
		alarmManager.cancel(PendingIntent.getService(c, requestcode, alarmIntent, 0));
		alarmManager.cancel(PendingIntent.getService(c, requestcode + 3, alarmIntent, 0));
	}
	
	/**
	 * Expects "h:mm AM" or "h:mm PM", with the marker as the last two characters. "3:15 PM" gives
	 * 15 and "12:15 AM" gives 0; an hour already past 12, as in "19:30PM", is kept. Any parse
	 * failure, including null or too-short input, returns 0.
	 */
	public int getHourReminder(String remindertime) {
		String timeofReminder;
		int returnNum = 0;
		try {
			
			timeofReminder = remindertime.substring(remindertime.length()-2);
			// Drops the two-character marker, trims, and takes the text before the colon, so "3:15
			// PM" gives 3 before the 12-hour adjustment.
			returnNum = Integer.parseInt(remindertime.substring(0, remindertime.length() - 2).trim().split(":")[0]);
			if (timeofReminder.equals("PM") && returnNum < 12)
				returnNum += 12;
			else if (timeofReminder.equals("AM") && returnNum == 12)
				returnNum = 0;
		} catch (Exception e) {
		}
		
		return returnNum;
	}
	public int getMinuteReminder(String remindertime) {
		 // Takes the text after the colon, so "3:05 PM" gives 5; nothing is caught, so null, a
		 // missing colon or a non-number throws.
		 int minute = Integer.parseInt(remindertime.substring(0, remindertime.length() - 2).trim().split(":")[1]);
		 return minute;
	}
	
	/**
	 * The setters here use commit(), which writes synchronously and blocks the caller until the
	 * write finishes.
	 */
	public void saveSayId(Context con, long sayId) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putLong("sayId", sayId).commit();
	}
	public long getSayId(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getLong("sayId", 0); 
	}
	public void saveReminder1(Context con, String reminder) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putString("reminder1", reminder).commit();
	}
	public String getReminder1(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getString("reminder1", ""); 
	}
	public void saveReminder1Status(Context con, boolean isActive) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putBoolean("status1", isActive).commit();
	}
	public boolean getReminder1Status(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		// Statuses default to true, so a slot counts as active until it is switched off, while its
		// time string defaults to empty.
		return pref.getBoolean("status1", true); 
	}
	public void saveReminder2(Context con, String reminder) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putString("reminder2", reminder).commit();
	}
	public String getReminder2(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getString("reminder2", ""); 
	}
	public void saveReminder2Status(Context con, boolean isActive) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putBoolean("status2", isActive).commit();
	}
	public boolean getReminder2Status(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getBoolean("status2", true); 
	}
	public void saveReminder3(Context con, String reminder) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putString("reminder3", reminder).commit();
	}
	public void saveReminder3Status(Context con, boolean isActive) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putBoolean("status3", isActive).commit();
	}
	public String getReminder3(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getString("reminder3", ""); 
	}
	public boolean getReminder3Status(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getBoolean("status3", true); 
	}
	public void saveArabic(Context con, boolean isArabic) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putBoolean("arabic", isArabic).commit();
	}
	public boolean getArabic(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getBoolean("arabic", true); 
	}
	public void saveEnglish(Context con, boolean isEnglish) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putBoolean("english", isEnglish).commit();
	}
	public boolean getEnglish(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getBoolean("english", true); 
	}
	public void saveEnableReminder(Context con, boolean isEnableReminder) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		// HadithNotifyService sets this to true each time it posts a notification; it defaults to
		// false.
		edit.putBoolean("reminder", isEnableReminder).commit();
	}
	public boolean getEnableReminder(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		return pref.getBoolean("reminder", false); 
	}
	
	public void saveFavoriteIndex(Context con, int index) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		Editor edit = pref.edit();
		edit.putInt("favorite", index).commit();
	}
	public int getFavoriteIndex(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		// Defaults to 0 when no favorite index has been saved.
		return pref.getInt("favorite", 0); 
	}
	private static final String FONTS_LOCATION_PATH="fonts" + "/" + "DejaVuSans.ttf";

	/**
	 * Shared by both font methods and loaded from assets only on first use, so later calls reuse
	 * one Typeface; the first call needs the font present in assets.
	 */
	static Typeface face;

	public static TextView getArabicEnabledTextView(Context context, TextView targetTextView) {
		if(face == null)
			face = Typeface.createFromAsset(context.getAssets(), FONTS_LOCATION_PATH);
		targetTextView.setTypeface(face);
		return targetTextView;
	}
	/**
	 * Works like getArabicEnabledTextView; the Button is returned through its TextView supertype.
	 */
	public static TextView getArabicEnabledButton(Context context, Button targetTextView) {
		if(face == null)
			face = Typeface.createFromAsset(context.getAssets(), FONTS_LOCATION_PATH);
		targetTextView.setTypeface(face);
		return targetTextView;
	}
	public void saveFontSize(Context context,int fontsize){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = pref.edit();
		edit.putInt("fontsize", fontsize).commit();
	}
	public static int getFontSize(Context con){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		// Static so it can be read without a Utils instance; defaults to 2.
		return pref.getInt("fontsize", 2); 
	}

}
