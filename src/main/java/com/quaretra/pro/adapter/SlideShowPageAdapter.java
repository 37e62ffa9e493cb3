/*
 * Builds the slideshow pages, each a freshly inflated layout with a scroll view and one TextView
 * holding a Saying in Arabic, English or both, as the flags select. instantiateItem builds a page,
 * adds it to the ViewPager and returns the view itself as the page key; isViewFromObject matches
 * that key by identity and destroyItem removes it. Because getItemPosition always returns
 * POSITION_NONE, calling notifyDataSetChanged after updateAdapter makes the pager drop and rebuild
 * every page instead of keeping stale ones.
 */
package com.quaretra.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaretra.pro.R;
import com.quaretra.pro.data.Saying;
import com.quaretra.pro.utilities.Utils;

import java.nio.charset.Charset;

public class SlideShowPageAdapter extends PagerAdapter {

	private Saying[] saylist;	
	private Activity activity;
	private boolean isArab;
	private boolean isEnglish;	
	
	public SlideShowPageAdapter(Activity act, Saying[] list, boolean arab, boolean english) 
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
		Log.d("DucNM", "get count: " + saylist.length);
		return saylist.length;
	}

	public int getItemPosition(Object object) 
	{
		return POSITION_NONE;
	}

	public Object instantiateItem(View collection, int position) 
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.slideshow_screen, null);
        ScrollView mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setHorizontalScrollBarEnabled(false);
        
		TextView textSaying = (TextView) view.findViewById(R.id.txtSaying);   
				
		// set font size
		Log.d("DucNM", "charset: " + Charset.defaultCharset());
		
		int settingFontSize = Utils.getFontSize(activity);
		int sizeArray[]  = {16, 19, 22};
		// The font-size setting is expected in the range 1 to 3 and maps to 16, 19 or 22 sp; for
		// example, a setting of 2 reads sizeArray[1] and gives 19. Any other value indexes outside
		// the array.
		textSaying.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeArray[settingFontSize-1]);
		
		// fill data
		String saying = "";

		// This reads the first element, so the list must hold at least one saying whenever a page
		// is built.
		Log.d("DucNM","saylist:" + saylist[0].getEnglish());
		// With neither flag set the page text stays empty.
		if(isArab && isEnglish){
			saying = saylist[position].getArabic() + "\n\n" + saylist[position].getEnglish();
		}else if(isArab && !isEnglish){
			saying = saylist[position].getArabic();
		}else if (!isArab && isEnglish) {
			saying = saylist[position].getEnglish();
		}
		
		try {
			Utils.getArabicEnabledTextView(activity, textSaying).setText(saying);
		} catch (Exception e) {
			Log.e("DucNM", "exception slide show: " + e.getMessage());
		}
		    	          	                  
        ((ViewPager) collection).addView(view, 0);
        
        return view;
	}

	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {}

	public Parcelable saveState() {
		// Returning null means the adapter keeps no state of its own when the pager is recreated.
		return null;
	}

	public void startUpdate(View container) {}

	public void destroyItem(View collection, int position, Object view) 
    {
        ((ViewPager) collection).removeView((View) view);
    }

	public void finishUpdate(View container) {}
}
