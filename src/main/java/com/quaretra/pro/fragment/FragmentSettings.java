/*
 * Runs the screen that sets three daily reminders, each tied to alarm slot 1, 2 or 3. Every slot
 * has its own button, checkbox and time picker dialog, and they share the hour and minute fields
 * and the util helpers from the base class. A picked time is saved as a string and, if the slot's
 * box is checked, the alarm is scheduled. Ticking or unticking a box turns the stored time's alarm
 * on or off. On restore, each saved string is reformatted for its button label, and the saved
 * on/off flag sets the checkbox.
 */
package com.quaretra.pro.fragment;

import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.quaretra.pro.R;
import com.quaretra.pro.utilities.constant;

public class FragmentSettings extends FragmentAbstractSetting {

	@Override
	protected void initTimePicker() {
		// Each dialog is built only while its field is null, so later calls reuse it. Each opens
		// at 10:45 in 12-hour mode (the last argument is is24HourView).
		if (timePickerDialog1 == null) {
			timePickerDialog1 = new TimePickerDialog(getActivity(),
					new TimePickHandler1(), 10, 45, false);
		}

		if (timePickerDialog2 == null) {
			timePickerDialog2 = new TimePickerDialog(getActivity(),
					new TimePickHandler2(), 10, 45, false);
		}

		if (timePickerDialog3 == null) {
			timePickerDialog3 = new TimePickerDialog(getActivity(),
					new TimePickHandler3(), 10, 45, false);
		}

		// Each button only shows its own dialog; the work happens in that dialog's TimePickHandler
		// when a time is confirmed.
		btnReminder1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timePickerDialog1.show();
			}
		});
		btnReminder2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timePickerDialog2.show();
			}
		});
		btnReminder3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timePickerDialog3.show();
			}
		});
		// Turning the box on reads the stored time rather than the fields, so it schedules
		// whatever was last saved, even when the box was off at pick time.
		cboReminder1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.d("HadithDebug", "reminder1 check change: " + hourOfDay1 + ":" + minute1);
				if (isChecked) {
					hourOfDay1 = util.getHourReminder(util.getReminder1(getActivity()));
					minute1 = util.getMinuteReminder(util.getReminder1(getActivity()));
					// The slot is stopped before it is started, so an alarm already set for slot 1
					// is replaced rather than added to.
					util.stopAlarmService(1, getActivity());
					util.startAlarmService(hourOfDay1, minute1, 1,
							getActivity());
					util.saveReminder1Status(getActivity(),true);
				} else {
					// Turning off saves the flag before stopping, so the stored status matches the
					// box even if stopping fails.
					util.saveReminder1Status(getActivity(),false);
					util.stopAlarmService(1, getActivity());
				}
			}
		});
		// Same flow as reminder 1, using slot 2 and the reminder 2 preferences.
		cboReminder2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					hourOfDay2 = util.getHourReminder(util.getReminder2(getActivity()));
					minute2 = util.getMinuteReminder(util.getReminder2(getActivity()));
					util.stopAlarmService(2, getActivity());
					util.startAlarmService(hourOfDay2, minute2, 2,
							getActivity());
					util.saveReminder2Status(getActivity(),true);
				} else {
					util.saveReminder2Status(getActivity(),false);
					util.stopAlarmService(2, getActivity());
				}
			}
		});
		// Same flow as reminder 1, using slot 3 and the reminder 3 preferences.
		cboReminder3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					hourOfDay3 = util.getHourReminder(util.getReminder3(getActivity()));
					minute3 = util.getMinuteReminder(util.getReminder3(getActivity()));
					util.stopAlarmService(3, getActivity());
					util.startAlarmService(hourOfDay3, minute3, 3,
							getActivity());
					util.saveReminder3Status(getActivity(),true);
				} else {
					util.saveReminder3Status(getActivity(),false);
					util.stopAlarmService(3, getActivity());
				}
			}
		});

	}
	
	/**
	 * Turns a saved value such as "22:30PM" into a 12-hour label: the last two characters are the
	 * suffix, the rest splits on ":". For 22 and 30 that gives "10:30" then "PM", so "10:30PM".
	 * Any exception is swallowed, so the result is the input followed by the suffix as it stood
	 * before the failure.
	 */
	private String getTimeReminder(String remindertime) {
		String timeofReminder = remindertime;
		String timeOfDay="AM";
		try {
			timeOfDay = timeofReminder.substring(timeofReminder.length() - 2);
			String[] reminderArray = remindertime.substring(0, remindertime.length() - 2).trim().split(":");
			int hour = Integer.parseInt(reminderArray[0]);
			int minute = Integer.parseInt(reminderArray[1]);
			timeofReminder = String.format("%02d", hour) + ":" +String.format("%02d", minute);
			// Only hours above 12 are shifted, so 12 stays "12" and 0 stays "00".
			if (hour > 12) {
				timeOfDay = "PM";
				timeofReminder = String.format("%02d", hour - 12) + ":" +String.format("%02d", minute);
			}			
		} catch (Exception e) {
		}
		return (timeofReminder + timeOfDay);
	}
	
	@Override
	protected void setdefaultReminders() {
		super.setdefaultReminders();
		// Only reminder 1 is checked, but all three slots are seeded with their resource defaults
		// and switched on together.
		if (util.getReminder1(getActivity()).equals("")) {
			util.saveReminder1(getActivity(),getResources().getString(R.string.default_time_reminder1));
			util.saveReminder1Status(getActivity(),true);
			
			util.saveReminder2(getActivity(),getResources().getString(R.string.default_time_reminder2));
			util.saveReminder2Status(getActivity(),true);
			
			util.saveReminder3(getActivity(),getResources().getString(R.string.default_time_reminder3));
			util.saveReminder3Status(getActivity(),true);
		}
	}
	
	@Override
	protected void restoreReminder() {
		// Calling setChecked fires the checkbox listeners when the state changes, so restoring a
		// box can start or stop its alarm.
		super.restoreReminder();
		btnReminder1.setText(getTimeReminder(util.getReminder1(getActivity())));
		cboReminder1.setChecked(util.getReminder1Status(getActivity()));
		
		btnReminder2.setText(getTimeReminder(util.getReminder2(getActivity())));
		cboReminder2.setChecked(util.getReminder2Status(getActivity()));
		
		btnReminder3.setText(getTimeReminder(util.getReminder3(getActivity())));
		cboReminder3.setChecked(util.getReminder3Status(getActivity()));
	}
	
	/**
	 * Keeps the raw 24-hour pick in hourOfDay1 and minute1, then converts a copy for display. The
	 * label and the stored value are always updated. Rescheduling happens only while the box is
	 * checked and the pick differs from the stored value.
	 */
	private class TimePickHandler1 implements TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Log.e("HadithDebug", "hour: " + hourOfDay);
			hourOfDay1 = hourOfDay;
			minute1 = minute;
			// Hour 12 already counts as PM, but only hours above 12 are reduced. For example,
			// 12:00 gives "12: 00PM" and 14:05 gives "02: 05PM".
			String timeofday = hourOfDay >= 12 ? "PM" : "AM";
			if (hourOfDay > 12) {
				hourOfDay = hourOfDay - 12;
			}
			String timeReminder = String.format("%02d", hourOfDay) + ": "
					+ String.format("%02d", minute) + timeofday;
			// The stored string keeps the 24-hour hour from hourOfDay1 plus the suffix, e.g.
			// "14:05PM". This is the form getTimeReminder parses back.
			String timeSaved = String.format("%02d", hourOfDay1) + ":"+ String.format("%02d", minute1) + timeofday;

			// The pick is saved even when unchecked, so checking the box later schedules it.
			if (cboReminder1.isChecked()) {
				//xoa doi tuong alarm manager cu
				//tao doi tuong alarm manager moi
				if (!util.getReminder1(getActivity()).equals(timeSaved)) {
					// Comparing with the stored string skips rescheduling when the same time is
					// picked again.
					util.stopAlarmService(1, getActivity());
					util.startAlarmService(hourOfDay1, minute1, 1,getActivity());
				}
			}
			util.saveReminder1(getActivity(), timeSaved);

			// The label has a space after the colon, unlike the labels that restoreReminder
			// builds.
			btnReminder1.setText(timeReminder);
		}

	}

	/**
	 * Same steps as TimePickHandler1 for slot 2: keep the 24-hour pick, reschedule only if checked
	 * and changed, then save and relabel.
	 */
	private class TimePickHandler2 implements TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Log.e("HadithDebug", "id: " + view.getId());
			hourOfDay2 = hourOfDay;
			minute2 = minute;
			String timeofday = hourOfDay >= 12 ? "PM" : "AM";
			if (hourOfDay > 12) {
				hourOfDay = hourOfDay - 12;
			}
			String timeReminder = String.format("%02d", hourOfDay) + ": "
					+ String.format("%02d", minute) + timeofday;
			String timeSaved = String.format("%02d", hourOfDay2) + ":"+ String.format("%02d", minute2) + timeofday;

			if (cboReminder2.isChecked()) {
				if (!util.getReminder2(getActivity()).equals(timeSaved)) {
					util.stopAlarmService(2, getActivity());
					util.startAlarmService(hourOfDay2, minute2, 2,getActivity());
				}
			}
			util.saveReminder2(getActivity(), timeSaved);
			btnReminder2.setText(timeReminder);
		}

	}

	/**
	 * Same steps as TimePickHandler1 for slot 3, using hourOfDay3, minute3 and the reminder 3
	 * preferences.
	 */
	private class TimePickHandler3 implements TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Log.e("HadithDebug", "id: " + view.getId());
			hourOfDay3 = hourOfDay;
			minute3 = minute;
			String timeofday = hourOfDay >= 12 ? "PM" : "AM";
			if (hourOfDay > 12) {
				hourOfDay = hourOfDay - 12;
			}
			String timeReminder = String.format("%02d", hourOfDay) + ": "
					+ String.format("%02d", minute) + timeofday;
			String timeSaved = String.format("%02d", hourOfDay3) + ":"+ String.format("%02d", minute3) + timeofday;

			if (cboReminder3.isChecked()) {
				if (!util.getReminder3(getActivity()).equals(timeSaved)) {
					util.stopAlarmService(3, getActivity());
					util.startAlarmService(hourOfDay3, minute3, 3,getActivity());
				}
			}
			util.saveReminder3(getActivity(), timeSaved);
			btnReminder3.setText(timeReminder);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the shared list of three random sayings from data each time the screen
		// resumes.
		constant.randomSayingList=data.getRandomThreeSayings();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// data is closed when this fragment is destroyed, so it must not be used after onDestroy.
		data.close();
	}
}
