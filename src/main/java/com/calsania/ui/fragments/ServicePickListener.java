/*
 * Applies a service picked from the popup. It reads the entry at the picked position in the list
 * supplied through ServiceListCallback, stores its sid and sname on the fragment, shows the text
 * in edt_6 and closes the popup.
 */
package com.calsania.ui.fragments;

import com.calsania.domain.VolunteServers;
import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

import java.util.List;

class ServicePickListener implements PickListener
{
	private final List services;

	final ServiceListCallback callback;

	ServicePickListener(ServiceListCallback callback, List services)
	{
		this.callback = callback;
		this.services = services;
	}

	@Override
	public void onItemSelected(String text, int position)
	{
		// The position must index the same list the popup was built from; the cast is needed
		// because the list is a raw List.
		callback.fragment.sid = ((VolunteServers) services.get(position))
				.getSid();
		callback.fragment.sidName = ((VolunteServers) services.get(position))
				.getSname();
		callback.fragment.aq.id(R.id.edt_6).text(text);
		callback.fragment.projectPopup.dismiss();
	}
}
