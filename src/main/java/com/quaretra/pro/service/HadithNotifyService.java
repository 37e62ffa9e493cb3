/*
 * Shows one randomly picked saying as a notification each time the service is started, as by the
 * alarms Utils schedules. onStart loads three random sayings into the shared
 * constant.randomSayingList and builds the text from the first one according to the language
 * preferences. It then calls showNotification, which sounds, vibrates, posts the notification
 * keyed by the saying id and stops the service.
 */
package com.quaretra.pro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.quaretra.pro.ActivityMain;
import com.quaretra.pro.R;
import com.quaretra.pro.data.HadithDataSource;
import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;

public class HadithNotifyService extends Service {
	
	/**
	 * Overwritten with the first saying's id before showNotification reads it, and used there as
	 * both the notification id and the PendingIntent request code.
	 */
	private int NOTIFICATIONID = 1;
	private NotificationManager mNM;
	private HadithDataSource data;
	private String content;
	private long sayId;
	private Utils util;
	private Vibrator vibrator;
	private final int VIBRATORDELAY = 500;
	private Intent myIntent;
	 Uri sound ;
	 Ringtone rington;
	@Override
	public void onCreate() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	

	@Override
	public void onStart(Intent intent, int startId) {
		if(util == null)
			util = new Utils();
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		try {
			// Created lazily because onCreate sets nothing up.
			if(data == null)
				data = new HadithDataSource(this);
			// The database is created and opened before the query and closed as soon as the three
			// sayings are read.
			data.createDatabase();
			data.open();
			constant.randomSayingList = data.getRandomThreeSayings();
			data.close();
			Log.d("DucNM", "util.getEnglish(this): "+util.getEnglish(this));
			Log.d("DucNM", "util.getArabic(this): "+util.getArabic(this));
			
			// Narrowing the long id to int wraps for ids above Integer.MAX_VALUE.
			NOTIFICATIONID = (int) (constant.randomSayingList[0].getId());
			// Both preferences default to true, so with nothing saved the text is the Arabic, a
			// blank line, then the English.
			if (util.getArabic(this) && util.getEnglish(this))
				content = constant.randomSayingList[0].getArabic()+"\n\n"+constant.randomSayingList[0].getEnglish();
			else if (util.getArabic(this) && !util.getEnglish(this))
				content = constant.randomSayingList[0].getArabic();
			else if (!util.getArabic(this) && util.getEnglish(this))
				content = constant.randomSayingList[0].getEnglish();
			sayId = constant.randomSayingList[0].getId();
			Log.e("DucNM", "show notification: "+startId);
			showNotification();
		} catch(Exception e){
			// A failure anywhere above is only logged, so no notification appears for this start.
			Log.d("DucNM", "exception onstart service");
		}
		
	}

	private void showNotification() {
		 try {
			 sound  = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			 if(sound==null)
				 sound= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
				 // Runs whether or not the fallback was taken; a failure here is swallowed so
				 // vibration and posting still happen.
				 rington = RingtoneManager.getRingtone(getApplicationContext(), sound);
				 rington.play();
				
		 } catch (Exception e) {}
		 
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATORDELAY);
		CharSequence text = content;
		
	
		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.ico_hadith,
				text,
				System.currentTimeMillis());
		
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// The PendingIntent to launch our activity if the user selects this
		// notification
		 myIntent = new Intent(this, ActivityMain.class);
		 Log.d("DucNM", "NOTIFICATIONID: "+NOTIFICATIONID);
		 myIntent.putExtra(constant.SAYINGIDKEY, NOTIFICATIONID);
		 util.saveEnableReminder(this, true);
		 
		// Using the saying id as the request code gives each saying its own PendingIntent, so
		// notifications don't share one extra.
		PendingIntent  contentIntent = PendingIntent.getActivity(this, NOTIFICATIONID, myIntent, 0);
		
		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(this, "Hadith", text, contentIntent);

		// Send the notification, keyed by the saying id.
		mNM.notify(NOTIFICATIONID, notification);
		
		this.stopSelf();
		
		
	}
	
	@Override
    public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
    }

}
