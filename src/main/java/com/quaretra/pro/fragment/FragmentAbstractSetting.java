/*
 * Settings screen for reminders, language and font size. onCreateView inflates the layout, runs
 * initLayout, then initData opens the database. initLayout looks up the views, shows the cached
 * record count, applies defaults and restores saved states from Utils before it attaches any
 * listener. Because of that order, restoring the checkboxes triggers no save handlers. From then
 * on, each listener writes its change back through Utils. The reminder hooks are empty here.
 */
package com.quaretra.pro.fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quaretra.pro.R;
import com.quaretra.pro.data.HadithDataSource;
import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;

public class FragmentAbstractSetting extends Fragment {
	protected View mainView;
	protected TextView total;
	protected Button btnReminder1;
	/**
	 * Hour and minute per reminder slot (1 to 3); nothing in this class sets them.
	 */
	protected int hourOfDay1;
	protected int minute1;
	protected CheckBox cboReminder1;
	protected CheckBox cboReminder2;
	protected CheckBox cboReminder3;
	protected Button btnReminder2;
	protected TimePickerDialog timePickerDialog2;
	protected int hourOfDay2;
	protected int minute2;
	protected TimePickerDialog timePickerDialog1;
	protected TimePickerDialog timePickerDialog3;
	protected int hourOfDay3;
	protected int minute3;
	protected Button btnReminder3;
	protected Utils util;
	protected HadithDataSource data;
	
	protected CheckBox cboEnglish;
	protected CheckBox cboArab;
	//fontsize
	protected CheckBox cboFontSmall;
	protected CheckBox cboFontMedium;
	protected CheckBox cboFontLarge;
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.frag_settings, container, false);

		// The layout is built before initData opens the database, so the total shown is whatever
		// constant.totalRecords already holds.
		initLayout();
		initData();
		return mainView;
	}

	protected void initLayout() {
		Log.d("DucNM", "initLayout() fragment setting");
		total = (TextView) mainView.findViewById(R.id.txtTotalSaying);
		
		// E.g. 40 cached records show "40 hadith"; if nothing has counted them yet, it shows "0
		// hadith".
		total.setText(constant.totalRecords + " hadith");
		// reminder
		cboReminder1 = (CheckBox) mainView.findViewById(R.id.cboReminder1);
		cboReminder2 = (CheckBox) mainView.findViewById(R.id.cboReminder2);
		cboReminder3 = (CheckBox) mainView.findViewById(R.id.cboReminder3);
		btnReminder1 = (Button) mainView.findViewById(R.id.btnReminder1);
		btnReminder2 = (Button) mainView.findViewById(R.id.btnReminder2);
		btnReminder3 = (Button) mainView.findViewById(R.id.btnReminder3);
		//language
		cboArab = (CheckBox) mainView.findViewById(R.id.cboArab);
		cboEnglish = (CheckBox) mainView.findViewById(R.id.cboEnglish);
		//font size
		cboFontSmall = (CheckBox) mainView.findViewById(R.id.cbo_fontsmall);
		cboFontMedium = (CheckBox) mainView.findViewById(R.id.cbo_fontmedium);
		cboFontLarge = (CheckBox) mainView.findViewById(R.id.cbo_fontlarge);
		// Runs before util is created below, so this hook cannot rely on util on a first creation.
		initTimePicker();
		
		if (util == null) {
			util = new Utils();
		}
		// Defaults are saved before the restore calls so they read back the defaulted values.
		setdefaultReminders();
		setdefaultLanguage();
		restoreReminder();
		//language setting
		restoreLanguageSection();
		//font size
		restoreFontSection();
		// Saves English as on without re-checking the box, so the display can differ from the
		// saved value until the next restore.
		if (!cboEnglish.isChecked()&&!cboArab.isChecked()) {
			util.saveEnglish(getActivity(), true);
		}
		cboArab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking Arabic while English is off checks English, whose listener saves
				// English true before Arabic is saved false, so one language always stays on.
				if (!isChecked) {
					if (!cboEnglish.isChecked()) {
						cboEnglish.setChecked(true);
					}
				}
				Log.d("DucNM", "arab check: "+isChecked);
				util.saveArabic(getActivity(), isChecked);
			}
		});
		cboEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Re-checking English here fires this listener again, which saves true; the outer
				// call then saves cboEnglish.isChecked(), which is also true.
				if (!isChecked) {
					if (!cboArab.isChecked()) {
						cboEnglish.setChecked(true);
					}
				}
				Log.d("DucNM", "english check: "+isChecked);
				util.saveEnglish(getActivity(), cboEnglish.isChecked());
			}
		});
		//set font size
		cboFontSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The three font boxes act as a radio group. Each listener saves its own code
				// whenever it fires, even when it fires because it was unchecked. E.g. checking
				// Large while Small is on unchecks Small, whose listener saves 1, and then Large
				// saves 3, so 3 is stored last.
				if (isChecked) {
					cboFontMedium.setChecked(false);
					cboFontLarge.setChecked(false);
				}else{
					if (!cboFontMedium.isChecked()&&!cboFontLarge.isChecked()) {
						cboFontSmall.setChecked(true);
					}
				}
				util.saveFontSize(getActivity(), 1);
			}
		});
		cboFontMedium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cboFontSmall.setChecked(false);
					cboFontLarge.setChecked(false);
				}else{
					if (!cboFontSmall.isChecked()&&!cboFontLarge.isChecked()) {
						cboFontMedium.setChecked(true);
					}
				}
				util.saveFontSize(getActivity(), 2);
			}
		});
		cboFontLarge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cboFontSmall.setChecked(false);
					cboFontMedium.setChecked(false);
				}else{
					if (!cboFontSmall.isChecked()&&!cboFontMedium.isChecked()) {
						cboFontLarge.setChecked(true);
					}
				}
				util.saveFontSize(getActivity(), 3);
			}
		});
	}
	private void restoreFontSection() {
		// Codes 1, 2 and 3 map to small, medium and large; any other stored value leaves all three
		// unchecked.
		int idx = Utils.getFontSize(getActivity());
		if(idx==1){
			cboFontSmall.setChecked(true);
		}else if(idx==2){
			cboFontMedium.setChecked(true);
		}else if(idx==3){
			cboFontLarge.setChecked(true);
		}
	}

	private void setdefaultLanguage() {
			// When neither language is saved as on, both are turned on.
			if (!util.getArabic(getActivity())&&!util.getEnglish(getActivity())) {
				util.saveArabic(getActivity(), true);
				util.saveEnglish(getActivity(), true);
			}
		}
	

	protected void restoreLanguageSection() {
		cboArab.setChecked(util.getArabic(getActivity()));
		cboEnglish.setChecked(util.getEnglish(getActivity()));
		
	}
	protected void initData() {
		if (data == null) {
			data = new HadithDataSource(getActivity());

		}
		// The database is created and opened every time the view is created.
		data.createDatabase();
		data.open();
	}

	protected void initTimePicker() {
		
	}

	

	protected void restoreReminder() {

	}

	protected void setdefaultReminders() {

	}

}
