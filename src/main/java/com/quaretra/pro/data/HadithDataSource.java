/*
 * Reads and updates the full_sayings table through DataBaseHelper and turns the rows into Saying
 * and Category objects. Callers must call createDatabase and then open before any query, because
 * every query uses the database field, which only open sets; close releases it through the helper.
 * Saying rows are read with the fixed column list allSayingsColumns. Most readers catch any
 * exception while walking the cursor, close the cursor in finally, and return whatever they
 * gathered up to that point.
 */
package com.quaretra.pro.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class HadithDataSource {

	private final String TAG = "DucNM";
	private final String SAYINGTABLE = "full_sayings";
	private final String SAYINGIDCOLUMN = "id";	
	private final String ARABICCOLUMN = "arbic";
	private final String ENGLISHCOLUMN = "english";
	private final String CATEGORYCOLUMN = "category";
	private final String FAVORITECOLUMN = "isFavourite";
	private final String STATUSCOLUMN = "status";	
	
	private DataBaseHelper dbHelper;
	/**
	 * The column order is id, arabic, english, category, favourite flag and status, which matches
	 * cursor indexes 0 to 5 in cursorToSayings; reordering one without the other would misread
	 * every saying.
	 */
	private final String[] allSayingsColumns = new String[]{SAYINGIDCOLUMN, ARABICCOLUMN, ENGLISHCOLUMN, CATEGORYCOLUMN, FAVORITECOLUMN, STATUSCOLUMN};

	private SQLiteDatabase database;
		
	public HadithDataSource(Context c)
	{		
		dbHelper = new DataBaseHelper(c);
	}
	
	public void createDatabase() throws SQLException
	{		
		try {
			// An IOException is logged and rethrown, so the caller does not open a missing copy.
			dbHelper.createDataBase();
 
	 	}catch (IOException e){            		
	 		Log.e(TAG, "create >>"+e.getMessage());
	 		throw new SQLException("create >>" + e.getMessage(), e);
	 	}	
	}
	
	public void open() throws SQLException 
	{
		try
		{			
			dbHelper.openDataBase();		
			database = dbHelper.getWritableDatabase();
	    }
		catch(SQLException mSQLException)
        {

	        // The exception is logged and rethrown, so the database field is not set by this call
	        // and callers must not query afterwards.
	        Log.e(TAG, "open >>"+mSQLException.toString());
 
	            throw mSQLException;
       }
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public int getTotalRecords() 
	{
		// Unlike the other readers, this one runs its query inside the try, so any failure,
		// including querying before open, yields 0.
		int count = 0;	
		Cursor cursor = null;
		try {
				
			 cursor =
			        database.query(SAYINGTABLE, allSayingsColumns, null, null, null, null, null, null);				 
			 count = cursor.getCount();
			 
		} catch (Exception e) {
		
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}		  	       
		return count;
	}
	
	public Saying[] getRandomThreeSayings()
	{
		Saying[] sayList = new Saying[3];
		int countRow = 0;
		// Ordering by RANDOM() with a limit of "3" returns up to three rows in random order. If
		// the table has fewer rows, the trailing array slots stay null.
		Cursor cursor =
		        database.query(SAYINGTABLE, allSayingsColumns, null, null, null, null, "RANDOM()", "3");
		try {
			
			 cursor.moveToFirst();
			 
			  while (!cursor.isAfterLast()) {
				  Saying say = cursorToSayings(cursor);			     
				  sayList[countRow] = say;
				  countRow++;
				  cursor.moveToNext();
				}
		} catch (Exception e) {
		
		}finally{
			cursor.close();
		}
		  
		 
		return sayList;
	}
	
	 public ArrayList<Category> getAllCategories() 
	 {
	    Cursor cursor = 			   
	        database.query(SAYINGTABLE, new String[] {"count(*) as total", CATEGORYCOLUMN}, null, null, CATEGORYCOLUMN, null, null, null);

	    ArrayList<Category> categoryList = new ArrayList<Category>();
	    
	    try {
	    	cursor.moveToFirst();
			 // With no rows, moveToFirst leaves the cursor after the last row, the loop never
			 // runs, and an empty list is returned.
			 while (!cursor.isAfterLast()) {
				 Category category = cursorToCategory(cursor);
				 categoryList.add(category);
				 cursor.moveToNext();
			 }
		} catch (Exception e) {
			
		}finally{
			cursor.close();
		}	    
	    
	    return categoryList;
	  }
	 
	 public Category[] getAllCategoriesByFavourite() 
	 {
	    Cursor cursor = 			   
	        database.query(SAYINGTABLE, new String[] {"count(*) as total", CATEGORYCOLUMN}, "isFavourite=1", null, CATEGORYCOLUMN, null, null, null);

	    // The array is sized from the cursor's row count, giving one entry per category that has
	    // at least one favourite.
	    Category[] categoryList = new Category[cursor.getCount()];
	    int countRow = 0;
	    
	    try {
	    	cursor.moveToFirst();
			 while (!cursor.isAfterLast()) {
				 Category category = cursorToCategory(cursor);
				 categoryList[countRow] = category;
				 countRow++;
				 cursor.moveToNext();
			 }
		} catch (Exception e) {
			
		}finally{
			cursor.close();
		}	    
	    
	    return categoryList;
	  }
	
	 public ArrayList<Saying> getAllSayingsByCategory(String category) 
	 {
	    ArrayList<Saying> sayinglists = new ArrayList<Saying>();
	    Cursor cursor = 			   
	        database.query(SAYINGTABLE, allSayingsColumns, CATEGORYCOLUMN + "=?", new String[]{category}, null, null, null, null);
	    
	    try {
			 cursor.moveToFirst();
	 		  while (!cursor.isAfterLast()) {
	 		      Saying say = cursorToSayings(cursor);
	 		     sayinglists.add(say);
	 		    cursor.moveToNext();
	 		  }
		} catch (Exception e) {
			
		}finally{
			cursor.close();
		}
	  
	    return sayinglists;
	  }
	 
	 public ArrayList<Saying> getAllFavoriteSayingsByCategory(String category) 
	 {
	    ArrayList<Saying> sayinglists = new ArrayList<Saying>();
	    Cursor cursor = 			   
	        database.query(SAYINGTABLE, allSayingsColumns, CATEGORYCOLUMN + "=? and isFavourite=1", new String[]{category}, null, null, null, null);
	    
	    try {
			 cursor.moveToFirst();
	 		  while (!cursor.isAfterLast()) {
	 		      Saying say = cursorToSayings(cursor);
	 		     sayinglists.add(say);
	 		    cursor.moveToNext();
	 		  }
		} catch (Exception e) {
			
		}finally{
			cursor.close();
		}
	  
	    return sayinglists;
	  }
	 
	 public Saying getSayingsById(Long sayingId) 
	 {		 
	    Cursor cursor = 			   
	        database.query(SAYINGTABLE, allSayingsColumns, SAYINGIDCOLUMN +"=?", new String[]{String.valueOf(sayingId)}, null, null, null, null);    
	    Saying say = null;
	    
	    try {
			 // If several rows share the id, the last one read wins; if none matches, null is
			 // returned.
			 cursor.moveToFirst();
	 		  while (!cursor.isAfterLast()) {
	 		      say = cursorToSayings(cursor);
	 		    cursor.moveToNext();
	 		  }
		} catch (Exception e) {
			
		}finally{
			cursor.close();
		}
	  
	    return say;
	  }	 	 
	
	 public ArrayList<Saying> getAllSayingsByFavorite() 
	 {
	    ArrayList<Saying> sayinglists = new ArrayList<Saying>();	    
	    Cursor cursor = 			   
	        database.query(SAYINGTABLE, allSayingsColumns, FAVORITECOLUMN + "=?", new String[]{"1"}, null, null, null, null);
	    
	    try {
	    	Log.d(TAG, "getAllSayingsByFavorite(): " + cursor.getCount());
			 cursor.moveToFirst();
	 		  while (!cursor.isAfterLast()) {
	 		      Saying say = cursorToSayings(cursor);
	 		     sayinglists.add(say);
	 		    cursor.moveToNext();
	 		  }
		} catch (Exception e) {
			
		}finally{
			cursor.close();
		}
	  
	    return sayinglists;
	  }
	 
	 public int getFavoriteStatus(long id)
	 {
		 int status = 0;
		 Cursor cursor =
				 database.query(SAYINGTABLE, new String[]  { FAVORITECOLUMN }, SAYINGIDCOLUMN + "=?",
	                new String[] { String.valueOf(id) }, null, null, null, null);
			 
			 try {
				 cursor.moveToFirst();
		 		  while (!cursor.isAfterLast()) {				 						 	
		 		      // The status ends up as the isFavourite value of the last matching row, or
		 		      // stays 0 when the id has no row.
		 		      status = cursor.getInt(0);	
		 		    Log.d("DucNM","status: " + status);
		 		    cursor.moveToNext();
		 		  }
			} catch (Exception e) {
				
			}finally{
				cursor.close();
			}				 	
		 
		 return status;
	 }
	 
	 public void updateSaying(long id, int isFav) 
	 {
		 ContentValues cValues = new ContentValues();
		 cValues.put(FAVORITECOLUMN, isFav);
		 // rowsChanged is 0 when no row has this id; it is only logged and never reported to the
		 // caller.
		 long rowsChanged = database.update(SAYINGTABLE, cValues,
	                  SAYINGIDCOLUMN + "=?",
	                  new String[] { String.valueOf(id) });
		 Log.e(TAG, "updatesaying table: " + rowsChanged);
	 }	 
	
	  private Category cursorToCategory(Cursor cursor) {
		  Category category = new Category();	   
		  // Wraps the count in parentheses, so a count of 12 becomes "(12)".
		  category.setCategoryTotal("(" + cursor.getString(0) + ")");
		  category.setCategoryName(cursor.getString(1));
	     
	    return category;
	  }
	  
	  private Saying cursorToSayings(Cursor cursor) {
		  Saying say = new Saying();
	    say.setId(cursor.getLong(0));
	    say.setArabic(cursor.getString(1));
	    say.setEnglish(cursor.getString(2));
	    say.setCategory(cursor.getString(3));
	    say.setFavorite(cursor.getInt(4));
	    say.setStatus(cursor.getInt(5));
	    return say;
	  }
}
