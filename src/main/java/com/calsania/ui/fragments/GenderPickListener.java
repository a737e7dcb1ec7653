/*
 * Writes the gender text picked from the popup list into field edt_2 and closes the fragment's
 * sexPopup.
 */
package com.calsania.ui.fragments;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class GenderPickListener implements PickListener
{
	final VolunteerFragments fragment;

	GenderPickListener(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(String text, int position)
	{
		fragment.aq.id(R.id.edt_2).text(text);
		fragment.sexPopup.dismiss();
	}
}
