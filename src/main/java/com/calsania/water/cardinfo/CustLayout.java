/*
 * A LinearLayout that adds no behaviour. Its one constructor takes a Context and attributes, as
 * XML inflation does.
 */
package com.calsania.water.cardinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <pre>
 *     desc   : 自定义布局
 * </pre>
 */

public class CustLayout extends LinearLayout {
    public CustLayout(Context context, AttributeSet attr) {
        super(context,attr);
    }

}
