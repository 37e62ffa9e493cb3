/*
 * Builds a horizontal tab bar whose buttons are created in the constructor, split evenly across
 * its width in onLayout, and kept single-selected. A user click on a button and a call to
 * setCurrentTab both update the current button and index, then notify the registered
 * onTabbarChanged listener with the new index.
 */
package com.quaretra.pro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Tabbar extends ViewGroup {
	private int buttonCount = 3;
	public TabbarButton[] tabButtons;
	private TabbarButton currentTabbutton;
	private int currentTabIndex;
	private int tabspace = 1;
	private Button[] buttons;
	private onTabbarChanged mTabbarChanged;

	public interface onTabbarChanged {
		public void TabbarChanged(int index);
	}

	/**
	 * Scans tabButtons for the clicked view; the first match becomes current and is reported to
	 * the listener.
	 */
	View.OnClickListener onTabButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each pass clears the old selection and selects the clicked button, so repeats before
			// the match change nothing.
			for (int i = 0; i < buttonCount; i++) {
				if (currentTabbutton != null) {
					currentTabbutton.setSelected(false);
					currentTabbutton.invalidate();
				}
				TabbarButton btn = (TabbarButton) v;
				btn.setSelected(true);
				if (!btn.equals(tabButtons[i]))
					continue;
				currentTabIndex = i;
				if (mTabbarChanged != null) {
					mTabbarChanged.TabbarChanged(currentTabIndex);
				}
				currentTabbutton = btn;
				break;
			}
		}
	};

	/**
	 * tabcount must be positive, because onLayout divides the width by it.
	 */
	public Tabbar(Context context, int tabcount) {
		super(context);
		Log.d("TrungTT", "on constructor");
		buttonCount = tabcount;
		buttons = new Button[buttonCount];
		tabButtons = new TabbarButton[buttonCount];
		for (int i = 0; i < buttonCount; i++) {
			TabbarButton btn = new TabbarButton(getContext());
			// Default titles are "tab0", "tab1" and so on until setTabTitle replaces them.
			btn.setTitle("tab" + i);
			btn.setOnClickListener(onTabButtonClick);
			tabButtons[i] = btn;
			addView(btn);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("TrungTT", "on layout");
		int W = getWidth();
		// Integer division can leave a gap: a 320px bar with 3 tabs gives 106px per tab, so the
		// last 2px stay empty.
		int buttonWidth = W / buttonCount;
		int nextX = 0;
		for (TabbarButton btn : tabButtons) {
			// tabspace shifts each left edge by 1px, so tab 1 spans 107 to 212 in that example,
			// leaving a thin gap between tabs.
			btn.layout(tabspace + nextX, 0, nextX + buttonWidth, getHeight());
			nextX += buttonWidth;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnTabbarChanged(onTabbarChanged ev) {
		mTabbarChanged = ev;
	}

	/**
	 * tabIndex must be in 0..buttonCount-1; the listener fires here too, not just on a click.
	 */
	public void setCurrentTab(int tabIndex) {

		currentTabIndex = tabIndex;
		if (currentTabbutton != null) {
			currentTabbutton.setSelected(false);
		}
		tabButtons[tabIndex].setSelected(true);
		currentTabbutton = tabButtons[tabIndex];
		if (mTabbarChanged != null) {
			mTabbarChanged.TabbarChanged(currentTabIndex);
		}
	}

	public void setTabTitle(int tabIndex, String title) {
		tabButtons[tabIndex].setTitle(title);
	}

	public void setTabIcon(int tabIndex, Bitmap bmp) {
		tabButtons[tabIndex].setIcon(bmp);
	}
}
