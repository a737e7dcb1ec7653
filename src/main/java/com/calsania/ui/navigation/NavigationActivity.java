package com.calsania.ui.navigation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calsania.ui.activities.BaseActivity;
import com.calsania.ui.activities.R;

public class NavigationActivity extends BaseActivity implements PageSelectionListener{

	private View.OnClickListener clickListener = new NavigationClickListener(this);

	private MyScrollLayout scrollLayout;
	private RelativeLayout mainLayout;
	private ImageView[] dots;// Page indicator dots
	private int pageCount;
	// To record the current page
	private int currentPage;
	private LinearLayout dotLayout;
	private Button startButton;

	private void initViews() {

		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		dotLayout = (LinearLayout) findViewById(R.id.llayout);

		mainLayout = (RelativeLayout) findViewById(R.id.mainRLayout);
		startButton = (Button) findViewById(R.id.startBtn);
		// Click on the start button
		startButton.setOnClickListener(clickListener);

		// One dot per page of the scroll layout

		pageCount = scrollLayout.getChildCount();

		// Assumes the dot layout holds at least as many children as the scroll layout has pages,
		// or the cast or setEnabled fails.
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			// Take each dot from the dot layout
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			// An enabled dot is an unselected page; the current page's dot is the only disabled
			// one.
			dots[i].setEnabled(true);
			// Tag each dot with its index
			dots[i].setTag(i);

		}

		// An empty scroll layout leaves a zero-length array, so the marking below would throw.
		currentPage = 0;
		// Do a mark for the first point
		dots[currentPage].setEnabled(false);
		// Registered last so no page callback reaches showPage before the dots exist.
		scrollLayout.setPageSelectionListener(this);
	}

	/**
	 * Moves the page indicator to the given page when the scroll layout changes page
	 */
	private void showPage(int positon) {
		// Out of bounds cannot be set
		if (positon < 0 || positon > pageCount - 1 || currentPage == positon) {
			// Out-of-range positions and reselecting the current page leave the indicator
			// unchanged.
			return;
		}

		// Re-enable the old dot before disabling the new one, keeping exactly one dot marked.
		dots[currentPage].setEnabled(true);
		dots[positon].setEnabled(false);

		currentPage = positon;

	}

	@Override
	protected void initView() {
		
		// Bind the layout file
		setContentView(R.layout.navigation);

		// Views are looked up only after the layout is set, otherwise findViewById returns
		// nothing.
		initViews();

	}

	@Override
	public void onPageSelected(int positon) {
		showPage(positon);
	}
}
