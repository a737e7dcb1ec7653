/*
 * ListView that, on each press, finds the row under the finger and passes every later touch event
 * to that row's slideView before the list does its own handling. The target is picked on
 * ACTION_DOWN and kept across later events, so a move or up still reaches the row where the
 * gesture began.
 */
package com.calsania.defined;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsania.ui.fragments.CollectedWare;

    public class ListViewCompat extends ListView {
    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context) {
        super(context);
    }

    /**
     * Set only on ACTION_DOWN over a valid row. A press outside all rows leaves the previous
     * target in place.
     */
    private SelectableView touchTarget;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int position = this.pointToPosition((int) event.getX(), (int) event.getY());
                Log.e("ListViewCompat","postion="+position);
                if (position != AdapterView.INVALID_POSITION) {
                    // Every adapter item must be a CollectedWare, or this cast throws
                    // ClassCastException.
                    touchTarget = (((CollectedWare) getItemAtPosition(position)).slideView);
                    Log.e("ListViewCompat","FocusedItemView="+touchTarget);
                }
                break;
            default:
                break;
        }
        // forward every event to the item view that received the last ACTION_DOWN
        if (touchTarget != null) {
            touchTarget.handleTouch(event);
        }
        return super.onTouchEvent(event);
    }
}
