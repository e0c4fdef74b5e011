package com.EVTALIA.score;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 积分墙列表的适配器：每行由 DownloadView 构建，显示图标、标题、描述和积分
 */
public class ScoreItemAdapter extends BaseAdapter {
	private List<ScoreItem> items;
	private Context context;
	private ImageLoaders imageLoaders;

	public ScoreItemAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		imageLoaders = new ImageLoaders(context);
	}

	public void addItem(ScoreItem item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreItem item = items.get(position);
		// 同一项的行保留下来，下载进度不会丢失
		if (convertView != null && ((Holder) convertView.getTag()).item == item) {
			return convertView;
		}
		Holder holder = new Holder(item, new DownloadView(context, item));
		holder.view.titleText.setText(item.getTitle());
		holder.view.subtitleText.setText(item.getDesc1());
		holder.view.installLabel.setText("+" + item.getScore() + "积分");
		imageLoaders.DisplayImage(item.getImage(), holder.view.iconView);
		View row = holder.view.getView();
		row.setTag(holder);
		return row;
	}
}
