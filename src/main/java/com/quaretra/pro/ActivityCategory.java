/*
 * Shows the categories from constant.categoryList in a ListView and hands the user's choice back
 * to the caller as an activity result. onCreate builds the screen through initData, which reuses
 * the adapter if one exists and scrolls near the current category. Tapping row n finishes with
 * result code n, while the cancel button and back key finish with -1. Every exit tags the intent
 * with SCREENKEY set to CATEGORYSCREEN so the receiver can tell which screen answered.
 */
package com.quaretra.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaretra.pro.adapter.CategoryAdapter;
import com.quaretra.pro.data.Category;
import com.quaretra.pro.utilities.constant;

public class ActivityCategory extends Activity{
	private Intent intent;
	private ListView categoryList;
	private CategoryAdapter categoryAdapter;
	private Category[] categoryArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.category_screen);
		// get data when activity start
		try {
			initData();
		} catch (Exception e) {
		}
		
	}
	
	private void initData() {
		categoryList = (ListView) findViewById(R.id.listviewCategory);
		categoryList.setBackgroundResource(R.drawable.bg_listview_rounded);
		// The intent is created once and reused as the result data for every way of leaving the
		// screen.
		if (intent == null) {
			intent = new Intent(this, ActivityMain.class);
		}
		categoryArray = constant.categoryList;
		// A second call refreshes the existing adapter with the array instead of attaching a new
		// one.
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(this, categoryArray);
			categoryList.setAdapter(categoryAdapter);
		} else {
			categoryAdapter.updateAdapter(categoryArray);
			categoryAdapter.notifyDataSetChanged();
		}
		// auto scroll to current category index
		if (constant.currentCategoryIndex > 10) {
			// With currentCategoryIndex 15, row 11 goes to the top, 15 pixels down, so the current
			// row shows a few rows below it; indexes of 10 or less keep the default top position.
			categoryList.setSelectionFromTop(
					constant.currentCategoryIndex - 4,
					constant.currentCategoryIndex);
		}
		
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {          
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Log.d("HadithDebug", "category position: " + position);
            	backToScreen(position);
            }          
        });
		
	}
	
	/**
	 * Divides by the density scale, densityDpi over the 160 dpi baseline: 300 px at 480 dpi gives
	 * 300 / 3 = 100 dp.
	 */
	protected float convertPixelsToDp(float px){
	    Resources resources = getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
			
	// On Click methods
	public void btnCategoryCancel_Clicked(View v){
		backToScreen(-1);
	}
	
	/**
	 * The argument becomes the result code, so list positions (0 and up) reach the caller
	 * unchanged and -1 marks a cancel.
	 */
	private void backToScreen(int requestcode){
		intent.putExtra(constant.SCREENKEY, constant.CATEGORYSCREEN);
		setResult(requestcode, intent);
		finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onBackPressed() {
		intent.putExtra(constant.SCREENKEY, constant.CATEGORYSCREEN);
		setResult(-1, intent);
		finish();
		overridePendingTransition(0, 0);
	}
}
