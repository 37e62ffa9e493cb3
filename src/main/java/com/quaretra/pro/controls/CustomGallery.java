/*
 * A Gallery that moves exactly one item per fling and decides, for each touch gesture, whether a
 * drag belongs to the gallery or to its children. onInterceptTouchEvent records where a gesture
 * starts and then locks it as vertical or horizontal once the finger travels past a density-scaled
 * threshold; only a horizontal lock makes the gallery take the events. Item spacing is picked
 * once, at construction, from the static TabbarFragment.width, so that value must be set before
 * the view is inflated.
 */
package com.quaretra.pro.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.Toast;

import com.quaretra.pro.fragment.TabbarFragment;

import java.lang.reflect.Method;

public class CustomGallery extends Gallery {
	
	private Context context;
	private static final int SCROLL_LOCK_NONE = 0;
	private static final int SCROLL_LOCK_VERTICAL = 1;
	private static final int SCROLL_LOCK_HORIZONTAL = 2;
	
	private int mScrollLock = SCROLL_LOCK_NONE;
	private int mDragBoundsInPx = 0;
	private float mTouchStartX;
	private float mTouchStartY;
	private static final int DRAG_BOUNDS_IN_DP = 20;
	
	private Method scrollToChild;
	
	public CustomGallery(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		this.context = context;
		onInitView();
	}
	
	
	private void onInitView() 
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Converts 20 dp to pixels, rounding to the nearest whole pixel: density 1.5 gives (int)
		// 30.5 = 30, and density 2.0 gives (int) 40.5 = 40.
		mDragBoundsInPx = (int) (DRAG_BOUNDS_IN_DP * scale + 0.5f);
		
		Log.d("DucNM", "width: " + TabbarFragment.width);
		
		Toast.makeText(context, "width: " + TabbarFragment.width, Toast.LENGTH_LONG).show();
		
		try {
			// Looks up Gallery's private scrollToChild(int) by reflection; if the method does not
			// exist, the field stays null.
			scrollToChild = Gallery.class.getDeclaredMethod("scrollToChild", int.class);
			scrollToChild.setAccessible(true);		
		} catch (NoSuchMethodException e) { 
		
		}		
		
		// Spacing is set whether or not the scrollToChild lookup succeeded. A width of exactly
		// 600 gives 50, 720 or more gives 140, and all other widths (including 601 to 719)
		// give 20.
		if(TabbarFragment.width == 600){
			this.setSpacing(50);
		}
		
		else if(TabbarFragment.width >= 720){
			this.setSpacing(140);
		}

		else
		{
			this.setSpacing(20);
		}
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) 
	{
		return e2.getX() < e1.getX();
	}

	private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) 
	{
		return e2.getX() > e1.getX();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
	    // Direction comes only from the start and end X of the fling, and velocity is ignored. If
	    // both X values are equal, the selection does not move.
	    boolean leftScroll = isScrollingLeft(e1, e2);
	    boolean rightScroll = isScrollingRight(e1, e2);
	    // A rightward swipe selects the previous item and a leftward swipe the next one, each
	    // clamped at the ends of the list. Returning true marks the fling as consumed in every
	    // case.
	    if (rightScroll) {
	        if (getSelectedItemPosition() == 0) {
	            // dont scroll
	        } else {
	            setSelection(getSelectedItemPosition() - 1, true);
	        }
	    } else if (leftScroll) {
	        if (getSelectedItemPosition() == getCount() - 1) {
	            // dont scroll
	        } else {
	            setSelection(getSelectedItemPosition() + 1, true);
	        }
	    }
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = false;
		int action = ev.getAction();
		
		switch (action) 
		{
		case MotionEvent.ACTION_DOWN:

			mTouchStartX = ev.getX();
			mTouchStartY = ev.getY();
			
			// Reset scroll lock.
			mScrollLock = SCROLL_LOCK_NONE;

			// The down event is fed to the gallery's own touch handling even though it is not
			// intercepted, so a later interception continues a gesture the gallery has already
			// seen start.
			super.onTouchEvent(ev);
			ret = false;
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (mScrollLock == SCROLL_LOCK_VERTICAL) 
			{
				ret = false;
			} 
			else 
			{
				float touchDistanceX = ev.getX() - mTouchStartX;
				float touchDistanceY = ev.getY() - mTouchStartY;

				// The vertical axis is tested first, so a move past the threshold on both axes
				// locks vertical. Once locked vertical, the gesture is never intercepted until the
				// next down event resets the lock.
				if (Math.abs(touchDistanceY) > mDragBoundsInPx) 
				{
					mScrollLock = SCROLL_LOCK_VERTICAL;
					ret = false;
				} else if (Math.abs(touchDistanceX) > mDragBoundsInPx) 
				{
					mScrollLock = SCROLL_LOCK_HORIZONTAL;
					// Returning true takes the rest of the gesture away from the child views.
					ret = true;
				} 
				else 
				{
					ret = false;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			 // Up and cancel events also reach the gallery's touch handling, so it can end its own
			 // gesture state.
			 super.onTouchEvent(ev); 
			ret = false;
			break;
		default:
			ret = false;
		}
		
		return ret;

	}
}
