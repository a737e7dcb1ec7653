/*
 * Backs a list of community messages rendered as HTML text with a time stamp and an avatar whose
 * image and click action depend on the sender type. A type 2 avatar click shows a toast with the
 * sender's name; any other swaps a shop info fragment into the view container through the
 * fragmentManager and activity held here, which the click listeners read and whose transaction
 * field they overwrite.
 */
package com.calsania.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.domain.CommunityMsg;
import com.calsania.ui.activities.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	public MessageAdapter(Context context, List<CommunityMsg> msgs, FragmentManager fragmentManager, FragmentActivity activity) {
		this.context = context;
		if (msgs == null) {
			this.messages = new ArrayList<CommunityMsg>();
		} else {
			this.messages = msgs;
		}
		// On API levels above 9 the calling thread's StrictMode policy is replaced by one that
		// permits everything, so that thread no longer flags disk or network access.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		this.fragmentManager = fragmentManager;
		this.activity = activity;
	}

	private int selected = -1;
	Context context;
	List<CommunityMsg> messages;

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	FragmentTransaction transaction;
	FragmentManager fragmentManager;
	FragmentActivity activity;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_message, null);
			holder = new MessageViewHolder(this);
			convertView.setTag(holder);

			holder.titleView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_image);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// The sender type must be non-null because equals is called on it; a fresh listener is set
		// each time so a recycled row acts on its current position.
		if (messages.get(position).getSendusertype().equals("2")) {
			holder.avatar.setImageDrawable(convertView.getResources().getDrawable(R.drawable.sqmessagebg));
			holder.avatar.setOnClickListener(new MessageContentClickListener(this, position));
		} else {
			holder.avatar.setImageDrawable(convertView.getResources().getDrawable(R.drawable.sjmessagebg));
			holder.avatar.setOnClickListener(new MessageShopClickListener(this, position));
		}
		// Builds the title, a blank line, the contents, a blank line and a label with the end
		// time, slashes turned to dashes so a/b/c becomes a-b-c.
		String content = messages.get(position).getTitle() + "<br><br>" + messages.get(position).getContents()
				+ "<br><br>" + "失效日期：" + messages.get(position).getEtime().replace("/", "-");
		holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
		holder.timeView.setText(messages.get(position).getRecordtim().replace("/", "-"));
		holder.titleView.setText(Html.fromHtml(content));
		return convertView;
	}
}
