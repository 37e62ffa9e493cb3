/*
 * Shows every saying of one category as pages in a ViewPager and keeps the page counter, the Back
 * and Next buttons, the favourite icon and the saved saying id in step with the page on screen.
 * initLayout drives setup: initData picks the saved saying, or the first of a fresh random three,
 * loads its category and opens that page; the category list and reminder defaults follow. The
 * fields sayingObject, currentIndex, sayId and category, plus static fields on constant, are
 * shared by page changes, category choices and the share actions. Sharing by email, SMS or
 * clipboard uses text built from the saying at currentIndex.
 */
package com.quaretra.pro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quaretra.pro.ActivityCategory;
import com.quaretra.pro.R;
import com.quaretra.pro.adapter.CategoryAdapter;
import com.quaretra.pro.adapter.SlideShowPageAdapter;
import com.quaretra.pro.data.Category;
import com.quaretra.pro.data.Saying;
import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;

import java.util.ArrayList;

public class FragmentHadith extends FragmentAbstractHadith {
	/**
	 * Filled by updateCategory. chooseCategory uses a result code directly as an index into this
	 * array.
	 */
	protected Category[] categoryArray;
	protected CategoryAdapter categoryAdapter;

	@Override
	protected void initGalleryControl() {
		gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						addItemSelectEvent(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

		});
	}

	/**
	 * Runs on every page selection. For example, position 2 of 10 sayings shows "3/10". Nothing
	 * happens until sayings are loaded.
	 */
	protected void addItemSelectEvent(int position) {
		if(sayingObject!=null) {
			page.setText(String.valueOf(position + 1) + "/" + String.valueOf(sayingObject.length));
			sayId=sayingObject[position].getId();
			checkFavorite();

			// This compares against the old index, so it must run before currentIndex is updated.
			// Moving forward re-enables Back, and moving back re-enables Next. checkBackAndNext
			// below, on the new index, only ever disables the buttons.
			if (currentIndex < position) {
				buttonBack.setEnabled(true);
			} else {
				buttonNext.setEnabled(true);
			}

			currentIndex = position;
			checkBackAndNext();
			Log.d("HadithLog", "sayId onItem select: " + sayId);
			// Saving on each page change lets initSaying reopen at this saying on the next start.
			util.saveSayId(getActivity(), sayId);
			updateCategoryText();
		}
	}
	
	/**
	 * Does nothing here. It runs after every page change and after initViewPageWithFirstIndex.
	 */
	protected void updateCategoryText(){
		
	}

	@Override
	protected void setTouchRegion() {
		// The runnable is built once, so removeCallbacks here and in onDestroy always targets the
		// same instance that was posted.
		if (mRunnable == null) {
			mRunnable = new Runnable() {
				@Override
				public void run() {
					buttonBack.setVisibility(View.INVISIBLE);
					buttonNext.setVisibility(View.INVISIBLE);
				}
			};
		}

		gallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches before any sayings are loaded are ignored.
				if(sayingObject!=null) {
					if (buttonBack.getVisibility() == View.INVISIBLE) {
						buttonBack.setVisibility(View.VISIBLE);
						buttonNext.setVisibility(View.VISIBLE);
					}

					checkBackAndNext();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// The arrows hide 5 seconds after the finger last lifts. Each ACTION_UP
						// replaces the pending call.
						mHandler.removeCallbacks(mRunnable);
						mHandler.postDelayed(mRunnable, delay);
					}
				}
				// Returning false leaves the event unconsumed, so the ViewPager still gets swipes.
				return false;
			}
		});
	}
	
	/**
	 * Only the first reminder is checked for being unset. When it is empty, all three slots are
	 * saved with their default time strings, switched on and scheduled together.
	 */
	protected void setDefaultReminder() {
		if(util.getReminder1(getActivity()).equals("")) {
			Log.d("HadithLog","set default reminder on hadith screen");
			// set reminder 1
			util.saveReminder1(getActivity(),getResources().getString(R.string.default_time_reminder1));
			util.saveReminder1Status(getActivity(), true);
			util.startAlarmService(9, 0, 1, getActivity());

			// set reminder 2
			util.saveReminder2(getActivity(),getResources().getString(R.string.default_time_reminder2));
			util.saveReminder2Status(getActivity(), true);
			util.startAlarmService(13, 0, 2, getActivity());

			// set reminder 3
			util.saveReminder3(getActivity(),getResources().getString(R.string.default_time_reminder3));
			util.saveReminder3Status(getActivity(), true);
			util.startAlarmService(20, 0, 3, getActivity());
		}
	}
	
	@Override
	protected void initLayout() {
		// initData sets category and sayingObject, and initCategory fills categoryArray.
		// checkCategoryIndex needs both, so it must come after them.
		initData();
		initCategory();
		if(sayingObject!=null&&sayingObject.length>0) checkCategoryIndex();
		addClickEventCategory();
		if (util == null) util = new Utils();
		// Any failure while styling or labelling the button is swallowed, so the default reminders
		// are still set.
		try {
			Utils.getArabicEnabledButton(getActivity(),buttonCategory);
			buttonCategory.setText(category);
		} catch (Exception e) {
		}
		setDefaultReminder();
	}

	protected void addClickEventCategory() {
		buttonCategory.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(intentCategory==null) intentCategory = new Intent(getActivity(), ActivityCategory.class);
						// The intent is created once and reused on later clicks, with request code
						// 0.
						startActivityForResult(intentCategory, 0);
					}
				});
	}

	protected void initCategory() {
		updateCategory();
	}

	@Override
	protected void chooseCategory(int resultCode) {
		super.chooseCategory(resultCode);
		Log.d("HadithLog", "chooseCategory:");
		// A negative code means nothing was chosen. Otherwise it picks the category at that index,
		// e.g. 2 selects the third.
		if (resultCode >= 0) {
			category = categoryArray[resultCode].getCategoryName();
			updateSayingByCategory();
			// The chosen index and name are kept in static fields, so they outlive this fragment
			// instance.
			constant.currentCategoryIndex = resultCode;
			constant.currentCategoryName=category;
			buttonCategory.setText(category);
			slideshow.updateAdapter(sayingObject,isArab,isEnglish);
			slideshow.notifyDataSetChanged();
			// Set after notifyDataSetChanged, whose page change would overwrite it.
			// This assumes the chosen category holds at least one saying.
			sayId = sayingObject[0].getId();
			// sayId now names the first saying, so checkId inside this call resolves index 0 and
			// moves the pager there.
			initViewPageWithFirstIndex();
			page.setText(String.valueOf(1) + "/" + String.valueOf(sayingObject.length));
			checkFavorite();
		}
	}

	/**
	 * checkId finds sayId in sayingObject and sets currentIndex. If it finds no match,
	 * currentIndex keeps its old value. For example, a match at index 4 of 12 shows "5/12".
	 */
	protected void initViewPageWithFirstIndex() {
		if(sayingObject!=null) {
			checkId();
			page.setText(String.valueOf(currentIndex + 1) + "/" + String.valueOf(sayingObject.length));
			sayId = sayingObject[currentIndex].getId();
			checkFavorite();

			if (currentIndex < 0) {
				buttonBack.setEnabled(true);
			} else {
				buttonNext.setEnabled(true);
			}
			checkBackAndNext();
			Log.d("HadithLog", "initViewPageWithFirstIndex(): " + currentIndex);
			util.saveSayId(getActivity(), sayId);
			updateCategoryText();
		}
	}

	protected void updateCategory() {
		// Reloads the full list each time and publishes it through constant.categoryList.
		categoryArray = data.getAllCategories().toArray(new Category[0]);
		constant.categoryList = categoryArray;
	}

	protected void updateSayingByCategory() {
		// Pager positions map one to one onto this array, in the order data returns.
		sayingObject = data.getAllSayingsByCategory(category).toArray(new Saying[0]);
		Log.d("HadithLog", "updateSayingByCategory(): " + sayingObject.length);
	}

	@Override
	protected boolean checkBackAvailable() {
		boolean available=false;
		if(sayingObject!=null && currentIndex - 1 < 0) {
			Log.d("HadithLog", "checkBackAvailable(): " + currentIndex);
			buttonBack.setEnabled(false);
		} else {
			available=true;
		}
		return available;
	}

	@Override
	protected boolean checkNextAvailable() {
		boolean available=false;
		// With 10 sayings at index 9, 9 + 1 >= 10 disables Next.
		if(sayingObject!=null && currentIndex + 1 >= sayingObject.length) {
			buttonNext.setEnabled(false);
		} else {
			available=true;
		}
		return available;
	}

	protected void checkBackAndNext() {
		checkBackAvailable();
		checkNextAvailable();
	}

	protected void initData() {
		// The language flags are read before the adapter is built, so the pages render in the
		// chosen languages.
		isArab = util.getArabic(getActivity());
		isEnglish = util.getEnglish(getActivity());
		sayingObject = initSaying();
		
		if (sayingObject!=null&&sayingObject.length>0) {
			Log.d("HadithLog", "initData() ");
			// The adapter is created once, then refreshed with the new data on later calls.
			if(slideshow==null) {
				slideshow = new SlideShowPageAdapter(getActivity(), sayingObject, isArab, isEnglish);
			}else {
				slideshow.updateAdapter(sayingObject, isArab, isEnglish);
			}
			gallery.setAdapter(slideshow);
			initViewPageWithFirstIndex();
		}
		try {
			// Drops the saying id extra from the activity's intent. Any exception, such as from a
			// null activity, is ignored.
			getActivity().getIntent().removeExtra(constant.SAYINGIDKEY);
		} catch (Exception e) {}
	}

	protected Saying[] initSaying() {
		// A saved id of 0 is treated as none saved, so the first of a new random three is used and
		// saved instead.
		sayId=util.getSayId(getActivity());
		Log.d("HadithLog", "initSaying() sayId: " + sayId);
		
		// Refreshed and stored statically on every call, even when a saved id exists.
		constant.randomSayingList=data.getRandomThreeSayings();
		if (sayId == 0) {
			Saying[] saylist = constant.randomSayingList;
			category = saylist[0].getCategory();
			sayId = saylist[0].getId();
			util.saveSayId(getActivity(),sayId);
		} else {
			Saying sayObject = data.getSayingsById(sayId);
			category = sayObject.getCategory();
			util.saveSayId(getActivity(),sayId);
		}

		// The returned array holds the whole category, and the caller then locates sayId inside
		// it.
		ArrayList<Saying> saylistbyCategory = data.getAllSayingsByCategory(category);
		Saying[] saylist = saylistbyCategory.toArray(new Saying[0]);
		return saylist;
	}
	
	
	@Override
	protected void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// set type mail
		intent.setType("message/rfc822");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cool Saying");
		// The device model is appended after a blank line.
		intent.putExtra(android.content.Intent.EXTRA_TEXT,createBodyEmail()+"\n\n"+Build.MODEL);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void sendSMS() {
		TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		Log.d("HadithLog","sim status: "+simState);
		// Any SIM state other than ready shows a message instead of opening messaging.
		if(simState!= TelephonyManager.SIM_STATE_READY) {
			setDialogMessage(getString(R.string.message_notify_no_sim));
		} else {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body",createBodyEmail());
		    sendIntent.setType("vnd.android-dir/mms-sms");
		    // If no app can handle the intent, the exception is only logged.
		    try {
		    	startActivity(sendIntent);
		    } catch(Exception e) {
		    	Log.d("HadithLog","error send sms");
		    }
		}
	}
	
	@Override
	protected void copyToClipBoard() {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
		clipboard.setText(createBodyEmail());
		setDialogMessage(msgAddToClipBoard);
	}

	/**
	 * Reads the language settings fresh. With both on, the text is the Arabic, a blank line, then
	 * the English. With neither on, only the closing line remains. Relies on currentIndex pointing
	 * into sayingObject.
	 */
	protected String createBodyEmail() {
		String body="";
		if(util.getArabic(getActivity())&&util.getEnglish(getActivity())){
			body+=sayingObject[currentIndex].getArabic()+"\n\n";
			body+=sayingObject[currentIndex].getEnglish();
		}else if(util.getArabic(getActivity())&&!util.getEnglish(getActivity())){
			body+=sayingObject[currentIndex].getArabic();
		}else if(!util.getArabic(getActivity())&&util.getEnglish(getActivity())){
			body+=sayingObject[currentIndex].getEnglish();
		}
		body+="\n\nvia Hadith Browser App for iOS/Android";
	    return body;
	}

	@Override
	protected boolean checkFavorite() {
		boolean favorite;
		// A status of 0 means not a favourite. Any other value counts as a favourite and shows the
		// remove icon.
		if (data.getFavoriteStatus(sayId) == 0) {
			buttonFavorite.setBackgroundResource(R.drawable.button_favourites);
			favorite=false;
		} else {
			buttonFavorite.setBackgroundResource(R.drawable.favourites_remove);
			favorite=true;
		}
		return favorite;
	}

	protected void checkId() {
		Log.d("HadithLog", "checkId(): " + sayId);
		// This is a linear scan where the first match wins. With no match, the pager, counter and
		// currentIndex stay unchanged.
		for (int i = 0; i < sayingObject.length; i++) {
			if (sayId == sayingObject[i].getId()) {
				currentIndex = i;
				gallery.setCurrentItem(currentIndex);
				page.setText(String.valueOf(i + 1) + "/" + String.valueOf(sayingObject.length));
				checkFavorite();
				checkBackAndNext();
				break;
			}

		}
	}

	protected void checkCategoryIndex() {
		// Matches by exact name. With no match, the static index and name keep their previous
		// values.
		for (int i = 0; i < categoryArray.length; i++) {
			if (category.equals(categoryArray[i].getCategoryName())) {
				Log.d("HadithLog", "currentCategoryIndex: " + i);
				constant.currentCategoryName=categoryArray[i].getCategoryName();
				constant.currentCategoryIndex = i;
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the data source and cancels a pending hide, so the runnable cannot touch buttons
		// after the fragment is destroyed.
		try {
			if(data!=null) data.close();
			mHandler.removeCallbacks(mRunnable);
		} catch (Exception e) {
			Log.d("HadithLog","exception onDestroy fragment hadith");
		}
	}

}
