package com.quaretra.pro.data;

/**
 * Holds one row of full_sayings; HadithDataSource fills it in column order: id, arabic, english,
 * category, favourite, status.
 */
public class Saying {

	/**
	 * Id : identifier of the saying
	 */
	private long Id;
	
	/**
	 * Arabic : content in arabic language
	 */
	private String arabic;
	
	/**
	 * English : content in English
	 */
	
	private String english;
	
	/**
	 * Category : category for the saying
	 */
	private String category;
	
	/**
	 * IsFavorite : is favorite from user
	 */
	private int isFavorite;
	
	/**
	 * Status : status of the saying
	 */
	private int status;
	
	public void setId( long value )
	{
		Id = value;
	}
	
	public long getId()
	{
		return Id;
	}

	public void setArabic( String value )
	{	
		arabic = value;
	}
	
	public String getArabic()
	{
		return arabic;
	}
	
	public void setEnglish( String value )
	{
		english = value;
	}
	
	public String getEnglish()
	{
		return english;
	}
	
	public void setCategory( String value )
	{
		category = value;
	}
	
	public String getCategory()
	{
		return category;
	}
	
	/**
	 * Favourite queries match only the value 1; any other value counts as not favourite.
	 */
	public void setFavorite( int value )
	{
		isFavorite = value;
	}
	
	public int getFavorite()
	{
		return isFavorite;
	}
	
	public void setStatus( int value )
	{
		status = value;
	}
	
	public int getStatus()
	{
		return status;
	}
}
