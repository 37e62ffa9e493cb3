/*
 * Shows an array of Category objects as list rows, each with the category name and its total.
 * getView inflates a row only when the list passes no recycled view, caches the row's two
 * TextViews in a ViewHolder stored as the row's tag, and then refills both for the position. The
 * row whose name equals constant.currentCategoryName gets a tan background with brown total text,
 * and every other row is white with red total text. updateAdapter only swaps the backing array and
 * does not notify the list itself.
 */
package com.quaretra.pro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaretra.pro.R;
import com.quaretra.pro.data.Category;
import com.quaretra.pro.utilities.Utils;
import com.quaretra.pro.utilities.constant;

public class CategoryAdapter extends BaseAdapter {
	
	private Category[] categorylist;
	private Activity activity;
	
	public CategoryAdapter(Activity act, Category[] list) 
	{
		activity = act;
		updateAdapter(list);
	}
	
	public void updateAdapter(Category[] list) 
	{
		categorylist = list;
	}

	public int getCount() 
	{		
		// The count comes straight from the array, so a non-null array must be set before the list
		// first asks for rows.
		return categorylist.length;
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
			rowView = inflater.inflate(R.layout.category_adapter, null);	
			ViewHolder viewHolder = new ViewHolder();						
			viewHolder.textCategory = (TextView) rowView.findViewById(R.id.txtAdapterCategory);
			viewHolder.textTotal = (TextView) rowView.findViewById(R.id.txtAdapterCategoryTotal);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		// Totals arrive already formatted, for example "(12)" from
		// HadithDataSource.cursorToCategory, and are shown unchanged.
		String categoryName = categorylist[position].getCategoryName();
		String total = categorylist[position].getCategoryTotal();
		
		// Check if current category
		if(categorylist[position].getCategoryName().equals(constant.currentCategoryName)){
			// Dark
			rowView.setBackgroundColor(Color.parseColor("#edd099"));
			Utils.getArabicEnabledTextView(activity, holder.textCategory).setText(categoryName);
			holder.textTotal.setText(total);	
			holder.textTotal.setTextColor(Color.parseColor("#8c530a"));
		}else{
			// Light
			rowView.setBackgroundColor(Color.WHITE);
			// Any exception while setting the texts is logged, and the row is still returned,
			// possibly still showing the text of the recycled view.
			try {
				Utils.getArabicEnabledTextView(activity, holder.textCategory).setText(categoryName);
				holder.textTotal.setText(total);	
				holder.textTotal.setTextColor(Color.parseColor("#FF0000"));
			} catch (Exception e) {
				Log.e("DucNM", "exception slide show: " + e.getMessage());
			}
		}
		
		return rowView;
	}
	
	public static class ViewHolder 
	{
		public TextView textCategory;
		public TextView textTotal;
	}
}
