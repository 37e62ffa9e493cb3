/*
 * Draws one tab of the tab bar: an optional rounded highlight when selected, an optional icon
 * centred near the top, and a centred title near the bottom. Text size comes from
 * TabbarFragment.width when the button is built.
 */
package com.quaretra.pro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.quaretra.pro.fragment.TabbarFragment;

public class TabbarButton extends View {
	private int tabIndex;
	private Paint paintText;
	private int textSelectedColor;
	private int textColor;
	private int bgColor = Color.BLACK;
	private int bgSelectedColor = Color.DKGRAY;
	private int textSize = 0;
	private String title = "tab";
	private Bitmap icon;
	private final int TOPOFFSET = 13; // padding of the icon from the top of the view

	public TabbarButton(Context context) {
		super(context);

		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setColor(Color.WHITE);

		// Scales with width relative to 320, so a width of 800 gives 25.
		textSize = Math.round(TabbarFragment.width * 10 / 320);

		Log.d("DucNM", "textSize: " + textSize);
		paintText.setTextSize(textSize);
		// These exact widths replace the scaled size with a fixed one; 480 would scale to 15 but
		// gets 20.
		if (TabbarFragment.width == 480) {
			paintText.setTextSize(20);
		} else if (TabbarFragment.width == 600) {
			paintText.setTextSize(14);
		} else if (TabbarFragment.width == 320) {
			paintText.setTextSize(12);
		} else if (TabbarFragment.width == 720) {
			paintText.setTextSize(30);
		}
		// STROKE draws the title and icon paint as outlines rather than filled glyphs.
		paintText.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isSelected()) {
			Paint paintBg = new Paint();
			paintBg.setColor(bgSelectedColor);
			paintBg.setAlpha(150);
			// Insets the highlight 2px from the left and top and 4px from the bottom.
			RectF rectF = new RectF(2, 2, getWidth(), getHeight() - 4);
			canvas.drawRoundRect(rectF, 10, 10, paintBg);
		}

		if (icon != null) {
			float x = getWidth() / 2 - icon.getWidth() / 2;
			canvas.drawBitmap(icon, x, TOPOFFSET, paintText);
		}
		Rect bounds = new Rect();
		paintText.getTextBounds(title, 0, title.length(), bounds);
		float y = getHeight() - 10;
		// A 160px tab with 40px-wide text puts the text at x = 60.
		float x = getWidth() / 2 - bounds.width() / 2;

		canvas.drawText(title, x, y, paintText);
	}

	/**
	 * Neither setter requests a redraw; the change shows on the next draw.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(Bitmap bmp) {
		icon = bmp;
	}
	
}
