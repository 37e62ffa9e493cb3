/*
 * Presents sharing choices in a sliding drawer that opens by itself half a second after creation,
 * then returns the chosen action as an activity result. Each button calls backToScreen with its
 * own code (1 copy, 2 SMS, 3 email, -1 cancel) and tags the intent with SCREENKEY set to
 * SHARINGSCREEN. The delayed open is posted on mHandler and removed in onDestroy.
 */
package com.quaretra.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SlidingDrawer;

import com.quaretra.pro.utilities.constant;

public class ActivitySharing extends Activity {
	private Intent intent;
	private SlidingDrawer slidingSharing;
	private final int CANCELREQUESTCODE = -1;
	private final int COPYREQUESTCODE = 1;
	private final int SMSREQUESTCODE = 2;
	private final int EMAILREQUESTCODE = 3;
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sharing_screen);
		
		slidingSharing = (SlidingDrawer) findViewById(R.id.slidingMenu);
		if (intent == null) {
			intent = new Intent(this, ActivityMain.class);
		}
		
		if (mRunnable == null) {
			mRunnable = new Runnable() {
				
				@Override
				public void run() {
					slidingSharing.animateOpen();
				}
			};
		}
		// Delays the open by 500 ms so the drawer slides in after the layout appears.
		mHandler.postDelayed(mRunnable, 500);
	}
	
	private void backToScreen(final int requestcode){
		intent.putExtra(constant.SCREENKEY, constant.SHARINGSCREEN);
		slidingSharing.animateClose();
		
		setResult(requestcode, intent);
		this.finish();
		this.overridePendingTransition(0, 0);
	}
		
	// On Click methods
	public void btnCopy_Clicked(View v){
		backToScreen(COPYREQUESTCODE);
	}
			
	public void btnSms_Clicked(View v){
		backToScreen(SMSREQUESTCODE);
	}
	
	public void btnEmail_Clicked(View v){
		backToScreen(EMAILREQUESTCODE);
	}
	
	public void btnCancel_Clicked(View v){
		backToScreen(CANCELREQUESTCODE);
	}
	
	/**
	 * Finishes without setResult, so the caller gets the default canceled result with no data
	 * rather than the -1 sent by the cancel button.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending open so animateOpen never runs on the drawer of a destroyed activity.
		mHandler.removeCallbacks(mRunnable);
	}
}
