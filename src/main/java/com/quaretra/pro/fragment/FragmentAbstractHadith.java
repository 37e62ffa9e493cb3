/*
 * Base fragment for the hadith slideshow screen. It inflates the layout, builds a reusable alert
 * dialog and looks up the views. When constant.statusCategory is not -1, the data source is opened
 * on a background AsyncTask and initLayout runs in onPostExecute; when it is -1, the same steps
 * run inline. The layout, navigation checks and sharing hooks do nothing, or return true, here
 * unless overridden. Back and next move the ViewPager one step and restart a delayed mRunnable.
 * Results from the sharing or category activity return through onActivityResult, which stores
 * resultCode in constant.statusCategory and dispatches on the screen key extra.
 */
package com.quaretra.pro.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.quaretra.pro.ActivitySharing;
import com.quaretra.pro.R;
import com.quaretra.pro.adapter.SlideShowPageAdapter;
import com.quaretra.pro.data.HadithDataSource;
import com.quaretra.pro.data.Saying;
import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;

public class FragmentAbstractHadith extends Fragment {

	/**
	 * Root view inflated in onCreateView; every later findViewById, including the one in
	 * addEventButtons, searches it.
	 */
	protected View mainView;

	// region alert dialog
	protected Dialog alertDialog;
	protected TextView txtMsg;
	protected Button btnOK;

	// end region

	protected Button buttonFavorite;
	protected String msgAddToFavorite;
	protected String msgRemoveToFavorite;
	protected String msgAddToClipBoard;
	protected HadithDataSource data;
	/**
	 * Stays null until a load fills it, and btnFavorite_Clicked treats null as "no saying shown".
	 */
	protected Saying[] sayingObject;
	protected long sayId;
	/**
	 * Pager position that back and next step from (currentIndex - 1 / + 1); neither click handler
	 * changes it.
	 */
	protected int currentIndex = 0;
	protected TextView page;
	protected ViewPager gallery;
	protected String category;
	protected LinearLayout pageLayout;
	/**
	 * Posted on mHandler after each back or next click, with any pending post removed first so at
	 * most one copy waits.
	 */
	protected Runnable mRunnable;
	protected Handler mHandler = new Handler();
	// region sharing
	protected SlidingDrawer slidingUtilities;
	protected Button buttonUtilities;
	// end region

	protected Button buttonCategory;

	protected SlideShowPageAdapter slideshow;
	protected Utils util;
	protected Intent intentSharing;
	protected RelativeLayout mainLayout;

	protected Button buttonCopy;
	protected Button buttonSms;
	protected Button buttonEmail;
	protected Button buttonCancel;
	protected Button buttonDlgCancel;
	protected ImageButton buttonBack;
	protected ImageButton buttonNext;

	protected boolean isArab = false;
	protected boolean isEnglish = true;
	/**
	 * Milliseconds before mRunnable runs after a navigation click (5000 ms = 5 s).
	 */
	protected int delay = 5000;
	protected Intent intentCategory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.hadith_screen, container, false);
		// The dialog survives view re-creation, but its content is set again each time so txtMsg
		// and btnOK point at the current content.
		if (alertDialog == null) {
			alertDialog = new Dialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
		}
		alertDialog.setContentView(R.layout.alert_dialog);
		txtMsg = (TextView) alertDialog.findViewById(R.id.txtMessage);
		btnOK = (Button) alertDialog.findViewById(R.id.btnOk);
		// Static and shared with other users of Utils; fetched from the system service only the
		// first time.
		if (Utils.alarmManager == null) {
			Utils.alarmManager = (AlarmManager) getActivity().getSystemService(
					FragmentActivity.ALARM_SERVICE);
		}
		buttonFavorite = (Button) mainView.findViewById(R.id.btnFavorite);
		msgAddToFavorite = getResources().getString(
				R.string.message_add_favourite);
		msgRemoveToFavorite = getResources().getString(
				R.string.message_remove_favourite);
		msgAddToClipBoard = getResources().getString(
				R.string.message_add_toclipboard);
		gallery = (ViewPager) mainView.findViewById(R.id.slideshow);
		mainLayout = (RelativeLayout) mainView.findViewById(R.id.bg_layout);
		buttonBack = (ImageButton) mainView.findViewById(R.id.btnBack);
		buttonNext = (ImageButton) mainView.findViewById(R.id.btnNext);
		buttonCategory = (Button) mainView.findViewById(R.id.btnCategory);
		// Called after the pager and nav buttons are looked up but before page, pageLayout and
		// slidingUtilities are, so an override cannot use those three yet.
		initGalleryControl();
		page = (TextView) mainView.findViewById(R.id.txtPage);
		pageLayout = (LinearLayout) mainView.findViewById(R.id.layout_page);
		slidingUtilities = (SlidingDrawer) mainView
				.findViewById(R.id.slidingMenu);
		setTouchRegion();
		// Created here on the UI thread for both branches; the background load only opens it.
		if (data == null) {
			data = new HadithDataSource(getActivity());
		}
		//check if category from main, all, daily, favorite is changed.
		if (constant.statusCategory!=-1) {
			startLoadingAsynTask();
		} else {
			try {
				data.createDatabase();
				data.open();
				// The count is cached in a static and queried only while it is 0, so a table with
				// zero rows is re-counted on every load.
				if (constant.totalRecords == 0) {
					constant.totalRecords = data.getTotalRecords();
				}
				if (util == null) {
					util = new Utils();
				}
				initLayout();
			} catch (Exception ex) {
			}
		}
		// Listeners attach before the async load finishes, so clicks can arrive while sayingObject
		// is still null.
		addEventButtons();
		return mainView;
	}
	protected void startLoadingAsynTask() {
		new LoadSayingAsynTask().execute();
	}
	protected float convertDpToPixel(float dp) {
		Resources resources = getActivity().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density; e.g. 10 dp at 320 dpi gives 10 × (320 / 160) = 20 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * This method converts device specific pixels to density independent
	 * pixels.
	 * 
	 * @param px
	 *            A value in px (pixels) unit. Which we need to convert into dp
	 * @return A float value to represent dp equivalent to px value
	 */
	protected float convertPixelsToDp(float px) {
		Resources resources = getActivity().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of convertDpToPixel; e.g. 30 px at 480 dpi gives 30 / 3 = 10 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	protected void initGalleryControl() {
	}

	protected void setTouchRegion() {
	}

	protected void initLayout() {

	}

	protected boolean checkFavorite() {
		return true;
	}
	protected boolean checkBackAvailable() {
		return true;
	}
	protected boolean checkNextAvailable() {
		return true;
	}
	// region sharing
	protected void sendEmail() {

	}

	protected void sendSMS() {

	}

	protected void copyToClipBoard() {

	}

	protected void addEventButtons() {
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnBack_Clicked();
			}
		});
		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnNext_Clicked();
			}
		});
		buttonFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnFavorite_Clicked();
			}
		});

		// Looked up here rather than in onCreateView, so buttonUtilities is null until this method
		// has run.
		buttonUtilities = (Button) mainView.findViewById(R.id.btnUtilities);
		buttonUtilities.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnUtilities_Clicked();

			}
		});

	}

	protected void setDialogMessage(String msg) {
		txtMsg.setText(msg);
		// The OK listener is set again on each call; it only dismisses the shared dialog.
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
		alertDialog.show();
	}

	protected void btnFavorite_Clicked() {
		Log.d("DucNM", "btnFavorite_Clicked: " + sayId);
		// Until the load has shown a saying, there is none to add or remove.
		if (sayingObject == null) {
			return;
		}
		// checkFavorite true means the saying is already a favourite, so the flag is set to 0;
		// false sets it to 1. The default here returns true, so the remove branch runs unless it
		// is overridden.
		if (!checkFavorite()) {
			setDialogMessage(msgAddToFavorite);
			// add saying to favorite
			data.updateSaying(sayId, 1);
			buttonFavorite.setBackgroundResource(R.drawable.favourites_remove);
		} else {
			setDialogMessage(msgRemoveToFavorite);
			// remove saying out of favorite
			data.updateSaying(sayId, 0);
			buttonFavorite.setBackgroundResource(R.drawable.button_favourites);
		}

	}

	protected void btnUtilities_Clicked() {
		if (intentSharing == null) {
			intentSharing = new Intent(getActivity(), ActivitySharing.class);
		}
		// The activity reports back through onActivityResult with request code 0.
		intentSharing.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intentSharing, 0);
	}

	protected void btnBack_Clicked() {
		if(checkBackAvailable()){
			buttonBack.setVisibility(View.VISIBLE);
			buttonNext.setVisibility(View.VISIBLE);
			// Restarts the delay so mRunnable runs delay ms after the latest click, not the first.
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, delay);
			gallery.setCurrentItem(currentIndex - 1);
			buttonNext.setEnabled(true);
		}
	}

	protected void btnNext_Clicked() {
		if(checkNextAvailable()){
			buttonBack.setVisibility(View.VISIBLE);
			buttonNext.setVisibility(View.VISIBLE);
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, delay);
			gallery.setCurrentItem(currentIndex + 1);
			buttonBack.setEnabled(true);
		}
	}

	public void btnCopy_Clicked() {
		copyToClipBoard();
	}

	protected void btnSMS_Clicked() {
		sendSMS();

	}

	protected void btnEmail_Clicked() {
		sendEmail();

	}
	

	protected void btnCancel_Clicked() {
		slidingUtilities.animateClose();

	}
	protected void sharing(int resultCode){
		// Result codes: 1 copies, 2 sends SMS, 3 sends email; any other code does nothing.
		switch (resultCode) {
		case 1:
			btnCopy_Clicked();
			break;
		case 2:
			btnSMS_Clicked();
			break;
		case 3:
			btnEmail_Clicked();
			break;
		default:
			break;
		}
	}
	protected void chooseCategory(int resultCode){
		
	}
	// end region

	// region inner class

	public class LoadSayingAsynTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on a worker thread and only opens and counts the database; no views are touched
		 * here.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				data.createDatabase();
				data.open();
				if (constant.totalRecords == 0) {
					constant.totalRecords = data.getTotalRecords();
				}
				if (util == null) {
					util = new Utils();
				}
				
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("DucNM", "onPostExecute");
			try {
				initLayout();
			} catch (Exception ex) {
			}
		}

	}

	// end region
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Here data is the result Intent, shadowing the HadithDataSource field; a null Intent
		// leaves statusCategory unchanged.
		if (data != null) {
			// Stored for every returned screen, so a sharing result also decides the loading path
			// used by the next onCreateView.
			constant.statusCategory = resultCode;
			if (data.getStringExtra(constant.SCREENKEY).equals(constant.SHARINGSCREEN)) {
				try {
					sharing(resultCode);
				} catch (Exception ex) {
					Log.d("DucNM", "exception sharing: " + ex.getMessage());
				}
			} else if (data.getStringExtra(constant.SCREENKEY).equals(constant.CATEGORYSCREEN)) {
				Log.d("DucNM", "chooseCategory: " + resultCode);
				chooseCategory(resultCode);

			}
		}

	}

}
