/*
 * Builds a four-tab bar and swaps the screen under R.id.fragment_content to match the chosen tab.
 * On a tab change, it highlights that tab's icon, replaces the content fragment, then tells an
 * optional listener. It opens on tab 1 and switches back to it on resume when the launching intent
 * carries a saying id. It also records screen size and density in static fields for other code to
 * read.
 */
package com.quaretra.pro.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaretra.pro.R;
import com.quaretra.pro.utilities.constant;
import com.quaretra.pro.view.Tabbar;

public class TabbarFragment extends Fragment {

	/**
	 * These are static and written in onCreate, so they hold the last measured values and stay 0
	 * until a TabbarFragment is created.
	 */
	public static int width = 0;
	public static int height = 0;
	public static int densityDpi = 0;
	Tabbar bar;
	private Display display; 
	private DisplayMetrics metrics;
	
	
	public interface onFragmentChanged {
		public void FragmentChanged(int index);
	}

	/**
	 * Optional; the tab listener checks it for null before calling it.
	 */
	onFragmentChanged mFragmentChangedHandler;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		metrics = getActivity().getResources().getDisplayMetrics();
		densityDpi = metrics.densityDpi;
		Log.d("HadithDebug", "width: "+width);
		Log.d("HadithDebug", "height: "+height);
		Log.d("HadithDebug", "densityDpi: "+densityDpi);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The 4 must match the tab indices 0–3 that changeIconTab and showFragment handle.
		bar = new Tabbar(getActivity(), 4);
		bar.setTabTitle(0, getResources().getString(R.string.tab_setup));
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_set_up);
		bar.setTabIcon(0, bmp);

		bar.setTabTitle(1, getResources().getString(R.string.tab_hadith));
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ico_hadith);
		bar.setTabIcon(1, bmp);
		

		bar.setTabTitle(2, getResources().getString(R.string.tab_favorite));

		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ico_favourites);
		bar.setTabIcon(2, bmp);
		
		
		bar.setTabTitle(3, getResources().getString(R.string.tab_help));
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ico_help);
		bar.setTabIcon(3, bmp);
		
		bar.setBackgroundResource(R.drawable.bg_tabbar);
		// Order per change: swap icons, replace the content fragment, then notify the outside
		// handler with the same index.
		bar.setOnTabbarChanged(new Tabbar.onTabbarChanged() {

			@Override
			public void TabbarChanged(int tab) {
				Log.d("TabDebug", "tab:" + tab);
				changeIconTab(tab);
				showFragment(tab);

				if (mFragmentChangedHandler != null) {
					mFragmentChangedHandler.FragmentChanged(tab);
				}
			}

		});
		Log.d("HadithDebug", "onResume() tab bar:");
		// Tab 1 is marked current, and the other three buttons are cleared by hand. Any exception
		// here is swallowed so the view is still returned.
		try {
			if (bar != null) {
				bar.setCurrentTab(1);
				bar.tabButtons [0].setSelected(false);
				bar.tabButtons [2].setSelected(false);
				bar.tabButtons [3].setSelected(false);
				constant.isPause =false;
			}
		} catch (Exception e) {
		}

		return bar;
	}

	/**
	 * All four normal icons are decoded each time, and only the chosen one is swapped for its
	 * hover version. An index outside 0–3 leaves every tab in its normal look.
	 */
	private void changeIconTab(int index) {
		Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_set_up);
		Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_hadith);
		Bitmap bmp3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_favourites);
		Bitmap bmp4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_help);

		if (index == 0) {
			bmp1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ico_set_up_hover);
		} else if (index == 1) {
			bmp2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ico_hadith_hover);
		} else if (index == 2) {
			bmp3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ico_favourites_hover);
		} else if (index == 3) {
			bmp4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ico_help_hover);
		}
		bar.setTabIcon(0, bmp1);
		bar.setTabIcon(1, bmp2);
		bar.setTabIcon(2, bmp3);
		bar.setTabIcon(3, bmp4);
	}

	/**
	 * Each call builds a new fragment instance and replaces the container's contents. Nothing
	 * happens if there is no fragment manager.
	 */
	private void showFragment(int tabIndex) {
		Fragment fragment;
		FragmentManager fm = getFragmentManager();
		switch (tabIndex) {
		case 0:
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				fragment = new FragmentSettings();
				ft.replace(R.id.fragment_content, fragment);
				ft.commit();
			}
			break;
		case 1:
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				fragment = new FragmentHadith();
				ft.replace(R.id.fragment_content, fragment);
				ft.commit();
			}
			break;
		case 2:
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				fragment = new FragmentFavorites();
				ft.replace(R.id.fragment_content, fragment);
				ft.commit();
			}
			break;
		case 3:
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				fragment = new FragmentHelp();
				ft.replace(R.id.fragment_content, fragment);
				ft.commit();
			}
			break;
		// Index 4 commits an empty transaction, so the content is left unchanged.
		case 4:
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				ft.commit();
			}
			break;
		default:
			break;
		}

	}

	public void setOnFragmentChanged(onFragmentChanged handler) {
		this.mFragmentChangedHandler = handler;
	}
	
	/**
	 * bar is only set in onCreateView, so this must not be called before the view exists.
	 */
	public void setCurrentTabIndex(int index){
		bar.setCurrentTab(index);
	}
	@Override
	public void onResume() {
		super.onResume();
		// A saying id in the launching intent forces the bar back to tab 1 every time the fragment
		// resumes, as long as the intent keeps that extra.
		if (getActivity().getIntent().hasExtra(constant.SAYINGIDKEY)) {
			Log.d("HadithDebug","resume id notification: " + getActivity().getIntent().getExtras().getInt(constant.SAYINGIDKEY, 0));
			try {
				if (bar != null) {
					bar.setCurrentTab(1);
					bar.tabButtons [0].setSelected(false);
					bar.tabButtons [2].setSelected(false);
					bar.tabButtons [3].setSelected(false);
					constant.isPause =false;
				}
			} catch (Exception e) {
			}
		}
	}
}
