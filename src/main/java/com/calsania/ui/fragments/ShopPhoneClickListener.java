/*
 * Starts a direct call to the number shown in the shop's txt2 view, building a tel: URI from that
 * text at click time.
 */
package com.calsania.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calsania.ui.activities.R;

class ShopPhoneClickListener implements View.OnClickListener {
	final ShopDetailsCallback parent;

	ShopPhoneClickListener(ShopDetailsCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		String phoneNumber = this.parent.fragment.queryHelper.id(R.id.txt2)
				.getText().toString();
		// ACTION_CALL dials without a confirm step and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phoneNumber));
		this.parent.fragment.startActivity(intent);
	}
}
