/*
 * Writes the option picked from the list into field edt_3 and closes the fragment's eduPopup.
 */
package com.calsania.ui.fragments;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class OptionPickListener implements PickListener
{
	final VolunteerFragments fragment;

	OptionPickListener(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(String text, int position)
	{
		fragment.aq.id(R.id.edt_3).text(text);
		fragment.eduPopup.dismiss();
	}
}
