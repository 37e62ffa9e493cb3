/*
 * Turns each Saying into one list row showing its Arabic text, its English text or both, depending
 * on the two flags set by the constructor or by updateAdapter. Rows are recycled through a
 * ViewHolder kept in the view tag, so only the text is reset for each position.
 */
package com.quaretra.pro.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaretra.pro.R;
import com.quaretra.pro.data.Saying;
import com.quaretra.pro.utilities.Utils;

public class SlideShowAdapter extends BaseAdapter {

	private Saying[] saylist;	
	private Activity activity;
	private boolean isArab;
	private boolean isEnglish;
	
	public SlideShowAdapter(Activity act, Saying[] list, boolean arab, boolean english) 
	{
		activity = act;
		updateAdapter(list, arab, english);
	}
	
	public void updateAdapter(Saying[] list, boolean arab, boolean english) 
	{
		saylist = list;
		isArab = arab;
		isEnglish = english;
	}

	public int getCount() 
	{		
		return saylist.length;
	}

	public Object getItem(int pos) 
	{
		return pos;
	}

	public long getItemId(int pos) 
	{
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View rowView = convertView;
		if (rowView == null) 
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.slideshow_screen, null);	
			ViewHolder viewHolder = new ViewHolder();						
			viewHolder.textSaying = (TextView) rowView.findViewById(R.id.txtSaying);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		// Both flags give Arabic, a blank line, then English, and one flag gives only that
		// language. With neither flag set the text stays empty, which also clears a recycled row.
		String saying = "";
		
		if(isArab && isEnglish){
			saying = saylist[position].getArabic() + "\n\n" + saylist[position].getEnglish();
		}else if(isArab && !isEnglish){
			saying = saylist[position].getArabic();
		}else if (!isArab && isEnglish) {
			saying = saylist[position].getEnglish();
		}
				
		// A failure while setting the text is logged and the row is still returned.
		try {
			Utils.getArabicEnabledTextView(activity, holder.textSaying).setText(saying);
		} catch (Exception e) {
			Log.e("DucNM", "exception slide show: " + e.getMessage());
		}
	
		return rowView;
	}
	
	public static class ViewHolder 
	{
		public TextView textSaying;
	}
}
