/*
 * Hosts the main layout and records a saying id carried in the launching intent under SAYINGIDKEY,
 * storing it through Utils.saveSayId both on creation and on every resume. Creation also resets
 * the stored favorite index to 0.
 */
package com.quaretra.pro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;

public class ActivityMain extends FragmentActivity {
	
	private Utils util;
    private int NOTIFICATIONID = 1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.d("HadithDebug", "onCreate activity main");
		if (util == null) {
			util = new Utils();
		}
		// The extras bundle is checked first, so an intent without extras skips the lookup; a key
		// holding a non-int value reads as 0.
		boolean hasId = getIntent().getExtras()!=null && getIntent().hasExtra(constant.SAYINGIDKEY);
        if(hasId){
        	Log.d("HadithDebug", "id notification: " + getIntent().getExtras().getInt(constant.SAYINGIDKEY, 0));
            // Replaces the starting value of 1, which stays only while no id has arrived.
            NOTIFICATIONID = getIntent().getExtras().getInt(constant.SAYINGIDKEY, 0);
            util.saveSayId(this, NOTIFICATIONID);
        }
        util.saveFavoriteIndex(this, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the onCreate check, so the id is saved again each time the activity comes back
		// to the foreground.
		boolean hasId = getIntent().getExtras()!=null && getIntent().hasExtra(constant.SAYINGIDKEY);
        if(hasId){
        	Log.d("HadithDebug", "resume id notification: " + getIntent().getExtras().getInt(constant.SAYINGIDKEY, 0));
            NOTIFICATIONID = getIntent().getExtras().getInt(constant.SAYINGIDKEY, 0);
            util.saveSayId(this, NOTIFICATIONID);
        }
	}

	
}
