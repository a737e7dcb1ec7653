/*
 * Click listener that shows a toast built from the name of the message at the captured position,
 * read from the adapter's list at click time.
 */
package com.calsania.ui.adapter;

import android.view.View;

import com.calsania.util.ToastUtil;

class MessageContentClickListener implements android.view.View.OnClickListener {
	private final int position;

	MessageContentClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final MessageAdapter adapter;

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(adapter.context, "这里是" + adapter.messages.get(position).getName() + "哦！");
	}
}
