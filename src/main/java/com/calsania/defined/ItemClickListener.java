/*
 * Callback that a list uses to report a clicked item view and its position.
 */
package com.calsania.defined;

import android.view.View;

	/**
		 * 发布点击事件的接口
		 *
		 */
		public interface ItemClickListener {
			void onItemClick(View view, int position);
		}
