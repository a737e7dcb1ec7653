/*
 * Shows the picked answer in edt_8 and shows or hides the extra section in R.id.view.
 */
package com.calsania.ui.fragments;

import android.view.View;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class YesNoPickListener implements PickListener
{
	final VolunteerFragments fragment;

	YesNoPickListener(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(String text, int position)
	{
		fragment.aq.id(R.id.edt_8).text(text);
		// Only this exact text shows the section. Any other choice hides it and clears edt_9,
		// edt_10 and edt_11, so no old values remain in the hidden fields.
		if (text.equals("有"))
		{
			fragment.aq.id(R.id.view).getView().setVisibility(View.VISIBLE);
		} else
		{
			fragment.aq.id(R.id.view).getView().setVisibility(View.GONE);

			fragment.aq.id(R.id.edt_9).text("");
			fragment.aq.id(R.id.edt_10).text("");
			fragment.aq.id(R.id.edt_11).text("");
		}
		// The popup closes after either branch.
		fragment.experiencePopup.dismiss();
	}
}
