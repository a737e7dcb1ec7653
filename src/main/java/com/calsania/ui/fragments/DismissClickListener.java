/*
 * Closes the fragment's date dialog on click and leaves the date field as it was.
 */
package com.calsania.ui.fragments;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{

	final VolunteerFragments fragment;

	DismissClickListener(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.dateDialog.dismiss();

	}

}
