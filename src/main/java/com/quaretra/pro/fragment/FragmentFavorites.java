/*
 * Favourites variant of FragmentHadith. It loads only favourite sayings and their categories and
 * shows a "position/total" counter. The position is kept through the Utils favourite index, so the
 * screen reopens where it was left. The category button is made inert. The favourite button always
 * removes the current saying, then reloads the list. If favourites remain, it restarts at the
 * first one; if none remain, it hides and disables the controls.
 */
package com.quaretra.pro.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.quaretra.pro.R;
import com.quaretra.pro.data.Category;
import com.quaretra.pro.data.Saying;
import com.quaretra.pro.utilities.constant;

public class FragmentFavorites extends FragmentHadith {
	private Category[] categorylist;

	@Override
	protected Saying[] initSaying() {
		Log.d("DucNM", "initSaying(): ");
		this.categorylist = data.getAllCategoriesByFavourite();
		// With no favourite categories, sayingObject becomes null and the counter area is hidden;
		// the methods below check for that null.
		if (this.categorylist.length > 0) {
			category = this.categorylist[0].getCategoryName();
			sayingObject = data.getAllSayingsByFavorite().toArray(new Saying[0]);
			if (sayingObject != null && sayingObject.length > 0) {
				// The first category name is only a fallback; the first favourite saying's own
				// category replaces it.
				category = sayingObject[0].getCategory();
			}
		} else {
			sayingObject = null;
			// hide page and control area
			page.setVisibility(View.INVISIBLE);
			pageLayout.setVisibility(View.INVISIBLE);
		}

		return sayingObject;
	}

	@Override
	protected void addItemSelectEvent(int position) {
		if (sayingObject != null) {
			// E.g. position 2 of 5 favourites shows "3/5".
			page.setText(String.valueOf(position + 1) + "/" + String.valueOf(sayingObject.length));
			sayId = sayingObject[position].getId();
			checkFavorite();
			// Moving forward enables back, and anything else enables next, so the button leading
			// back to the previous item is usable.
			if (currentIndex < position) {
				buttonBack.setEnabled(true);
			} else {
				buttonNext.setEnabled(true);
			}
			util.saveFavoriteIndex(getActivity(), position);
			currentIndex = position;
			checkBackAndNext();
			Log.d("DucNM", "position: " + position);
			updateCategoryText();
		}

	}

	@Override
	protected void initViewPageWithFirstIndex() {
		if (sayingObject != null) {
			currentIndex = util.getFavoriteIndex(getActivity());
			Log.d("DucNM", "currentIndex favorite: " + util.getFavoriteIndex(getActivity()));
			// A stale saved index is clamped; e.g. a saved 7 with 5 favourites becomes 4 and shows
			// "5/5".
			if (currentIndex > sayingObject.length - 1) {
				currentIndex = sayingObject.length - 1;
			}
			page.setText(String.valueOf(currentIndex + 1) + "/" + String.valueOf(sayingObject.length));
			sayId = sayingObject[currentIndex].getId();
			category = sayingObject[currentIndex].getCategory();
			gallery.setCurrentItem(currentIndex);
			checkFavorite();
			if (currentIndex < 0) {
				buttonBack.setEnabled(true);
			} else {
				buttonNext.setEnabled(true);
			}
			checkBackAndNext();
			util.saveFavoriteIndex(getActivity(), currentIndex);
		}
	}

	@Override
	protected void updateCategoryText() {
		buttonCategory.setText(sayingObject[currentIndex].getCategory());
	}

	@Override
	protected void addClickEventCategory() {
		// Categories cannot be picked on this screen: the button shows text only and ignores taps.
		buttonCategory.setBackgroundColor(Color.TRANSPARENT);
		buttonCategory.setClickable(false);
	}

	@Override
	protected void updateCategory() {
		this.categoryArray = data.getAllCategoriesByFavourite();
		Log.d("DucNM", "categoryArray: " + categoryArray.length);
		// Published through a shared static so other code sees only the favourite categories.
		constant.categoryList = categoryArray;
	}

	@Override
	protected void initLayout() {
		initData();
		initCategory();
		if (sayingObject != null && sayingObject.length > 0) {
			checkCategoryIndex();
		}
		buttonCategory = (Button) mainView.findViewById(R.id.btnCategory);
		addClickEventCategory();
		buttonCategory.setText(this.category);
		setDefaultReminder();
	}

	private void updateFavorite() {
		Log.d("DucNM", "updateFavorite() id: " + sayId);
		// Items come from getAllSayingsByFavorite, so this always clears the flag instead of
		// toggling through checkFavorite.
		data.updateSaying(sayId, 0);
		setDialogMessage(msgRemoveToFavorite);

		// reload data
		initData();
		initCategory();
		// The last favourite is gone: the pager, counter and action buttons are hidden or
		// disabled, and the saved index resets to 0.
		if (sayingObject == null) {
			gallery.setVisibility(View.INVISIBLE);
			buttonCategory.setText("");
			buttonUtilities.setEnabled(false);
			buttonFavorite.setEnabled(false);
			pageLayout.setVisibility(View.INVISIBLE);
			buttonFavorite.setBackgroundResource(R.drawable.button_favourites);
			util.saveFavoriteIndex(getActivity(), 0);
		} else {
			// Restarts at the first remaining favourite, because the removed item's index may no
			// longer exist.
			currentIndex = 0;
			util.saveFavoriteIndex(getActivity(), currentIndex);
			pageLayout.setVisibility(View.VISIBLE);
			initViewPageWithFirstIndex();
			buttonCategory.setText(category);
			buttonFavorite.setBackgroundResource(R.drawable.favourites_remove);
		}

	}

	@Override
	public void btnFavorite_Clicked() {
		Log.d("DucNM", "btnFavorite_Clicked()");
		// With nothing to remove, the sharing and favourite buttons are disabled instead of
		// changing any data.
		if (sayingObject == null || sayingObject.length == 0) {
			buttonUtilities.setEnabled(false);
			buttonFavorite.setEnabled(false);
		} else {
			updateFavorite();
		}

	}
}
