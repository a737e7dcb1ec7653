/*
 * Callback that receives the index of the page a scrolling layout selected.
 */
package com.calsania.ui.navigation;

public interface PageSelectionListener{


public abstract void onPageSelected(int positon);

}
