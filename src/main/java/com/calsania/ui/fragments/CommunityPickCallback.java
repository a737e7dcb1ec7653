/*
 * Applies a community chosen from the picker popup. It shows the name in edt_community, stores the
 * name and the id from fragment.communities at the same position, then closes the popup.
 */
package com.calsania.ui.fragments;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class CommunityPickCallback implements PickListener {
    CommunityPickCallback(CommunityListCallback communityListCallback) {
        this.outer = communityListCallback;
    }

    final CommunityListCallback outer;

    @Override
    public void onItemSelected(String name, int position) {
        outer.fragment.communityName = name;
        outer.fragment.query.id(R.id.edt_community).text(name);
        outer.fragment.communityId = outer.fragment.communities
                .get(position).getCommunityid();
        outer.fragment.communityPopup.dismiss();
    }
}
