/*
 * Holds one category's name and its preformatted total, filled by HadithDataSource and shown by
 * CategoryAdapter.
 */
package com.quaretra.pro.data;

public class Category {

	private String categoryName;
	private String categoryTotal;
	
	public void setCategoryTotal( String value )
	{
		categoryTotal = value;
	}
	
	public String getCategoryTotal()
	{
		return categoryTotal;
	}
	
	public void setCategoryName( String value )
	{
		categoryName = value;
	}
	
	public String getCategoryName()
	{
		return categoryName;
	}
}
