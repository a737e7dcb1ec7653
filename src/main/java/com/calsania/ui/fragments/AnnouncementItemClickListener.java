/*
 * Handles a tap on an announcement row. It marks the row selected in the message adapter and shows
 * that message's detail. If the fragment has a popup that is not yet open, it opens it at the
 * bottom of the root view.
 */
package com.calsania.ui.fragments;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class AnnouncementItemClickListener implements AdapterView.OnItemClickListener {
    AnnouncementItemClickListener(CommunityAnnouncementCallback communityAnnouncementCallback) {
        this.outer = communityAnnouncementCallback;
    }

    /**
     * Reaches the fragment through the enclosing callback's fragment field.
     */
    final CommunityAnnouncementCallback outer;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.fragment.msgAdapter.setSelected(position);
        outer.fragment.showMessageDetail(outer.fragment.msgList.get(position));
        if (null != outer.fragment.popupWindow) {
            if (!outer.fragment.popupWindow.isShowing()) {
                // Offset 100 pixels up from the bottom edge; the isShowing check avoids a second
                // show on a popup that is already open.
                outer.fragment.popupWindow.showAtLocation(outer.fragment.rootView, Gravity.BOTTOM, 0, 100);
            }
        }
    }


}
