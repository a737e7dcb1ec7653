/*
 * Records the picked time slot on the fragment, shows its text in edt_7 and closes the
 * serviceTimePopup.
 */
package com.calsania.ui.fragments;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class TimeSlotPickListener implements PickListener
{
	final VolunteerFragments fragment;

	TimeSlotPickListener(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(String text, int position)
	{
		// The slot number is one-based with a fixed time range appended, so position 0 gives
		// "1|09:00-14:00".
		fragment.seversDate = (position + 1) + "|09:00-14:00";

		fragment.aq.id(R.id.edt_7).text(text);
		fragment.serviceTimePopup.dismiss();
	}
}
