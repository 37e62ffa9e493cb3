/*
 * Intent extra keys and screen names, plus mutable static fields that screens and services share
 * within one process; the fields reset whenever the process restarts.
 */
package com.quaretra.pro.utilities;

import com.quaretra.pro.data.Category;
import com.quaretra.pro.data.Saying;

public class constant {
	public static final String SAYINGCONTENTKEY = "SAYINGCONTENT";
	public static final String SAYINGIDKEY = "SAYINGID";
	public static final String SCREENKEY = "screen";
	public static final String SHARINGSCREEN = "sharing";
	public static final String CATEGORYSCREEN = "category";
	public static int totalRecords = 0;
	public static Category[] categoryList;
	public static Saying[] randomSayingList;
	public static String currentCategoryName;
	public static int currentCategoryIndex;
	/**
	 * Zero-based reminder slot, set by startAlarmService to requestcode minus one.
	 */
	public static int alarmIndex = 0;
	public static int indexFavorite = 0;
	public static int statusCategory= 0;
	public static boolean isPause = false;
}
