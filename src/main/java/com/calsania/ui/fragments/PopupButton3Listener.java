/*
 * Makes the third of three popup tab buttons the chosen one. That button gets btn_choose, and the
 * first two get btn_nochoose. The arrow image is reset and both image views are cleared.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calsania.ui.activities.R;

class PopupButton3Listener implements View.OnClickListener {
	final HomeFragment fragment;
	private final Button tabButtonOne;
	private final Button tabButtonTwo;
	private final Button tabButtonThree;
	private final ImageView arrowImage;
	private final ImageView imageOne;
	private final ImageView imageTwo;

	PopupButton3Listener(HomeFragment fragment, Button tabButtonOne, Button tabButtonTwo,
			Button tabButtonThree, ImageView arrowImage, ImageView imageOne, ImageView imageTwo) {
		this.fragment = fragment;
		this.tabButtonOne = tabButtonOne;
		this.tabButtonTwo = tabButtonTwo;
		this.tabButtonThree = tabButtonThree;
		this.arrowImage = arrowImage;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;

	}

	@Override
	public void onClick(View v) {
		// Writing every background on each click means the earlier choice has no effect on the
		// outcome.
		tabButtonOne.setBackgroundResource(R.drawable.btn_nochoose);
		tabButtonTwo.setBackgroundResource(R.drawable.btn_nochoose);
		tabButtonThree.setBackgroundResource(R.drawable.btn_choose);
		arrowImage.setImageResource(R.drawable.psarrow);
		// Setting a null bitmap leaves both image views blank.
		imageOne.setImageBitmap(null);
		imageTwo.setImageBitmap(null);
	}
}
