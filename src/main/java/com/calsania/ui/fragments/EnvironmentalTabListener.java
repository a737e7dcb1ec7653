/*
 * Handles taps on a tab list: it marks the tapped row selected, refreshes the list, then swaps the
 * fragment shown in the R.id.view container. Position 0 shows the item-set fragment and position 1
 * a chart fragment; any other position only moves the highlight.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.chart.ComplexityFragment;
import com.calsania.ui.activities.R;

class EnvironmentalTabListener implements AdapterView.OnItemClickListener
{

	final EnvironmentalMonitoringItemFragments fragments;

	EnvironmentalTabListener(EnvironmentalMonitoringItemFragments fragments)
	{
		this.fragments = fragments;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		fragments.listAdapter.setSelected(position);
		// Invalidating makes the list redraw its rows so the new selection shows.
		fragments.listAdapter.notifyDataSetInvalidated();
		switch (position)
		{
		case 0:
			// A fresh transaction is begun in each case because a committed FragmentTransaction
			// cannot be committed again.
			fragments.transaction = fragments.fragmentManager
					.beginTransaction();
			fragments.transaction.replace(R.id.view,
					new EnvironmentalMonitoringItemSetFragment());
			fragments.transaction.commit();
			break;
		case 1:
			fragments.transaction = fragments.fragmentManager
					.beginTransaction();
			fragments.transaction.replace(R.id.view, new ComplexityFragment());
			fragments.transaction.commit();
			break;
		}
	}

}
