/*
 * Turns a list of message maps into list rows. Each row inflates the notification item layout only
 * when no recycled view is given, then on every call fills the title from the "xinxi_name" key and
 * the time from the "insert_time" key.
 */
package com.dranerex.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

import java.util.HashMap;
import java.util.List;

/**
 * 消息中心列表：每行显示消息标题和时间
 */
public class MessageCenterAdapter extends BaseAdapter {
	private List<HashMap<String, String>> list;
	private Context context;

	public MessageCenterAdapter(List<HashMap<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the ID, so IDs are only unique within the list as it stands
		// now.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent ignores the item layout's own layout_ attributes on its
			// root view.
			convertView = LayoutInflater.from(context).inflate(R.layout.notification_item, null);
		}
		((TextView) convertView.findViewById(R.id.ntf_tittle)).setText(list.get(position).get("xinxi_name"));
		((TextView) convertView.findViewById(R.id.ntf_time)).setText(list.get(position).get("insert_time"));
		return convertView;
	}
}
