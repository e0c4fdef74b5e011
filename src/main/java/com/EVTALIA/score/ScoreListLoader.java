package com.EVTALIA.score;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;
import com.EVTALIA.device.DeviceInfo;

import java.util.List;

/**
 * 第二个列表的翻页：请求下一页（偏移量为已显示的个数），并把应答追加到列表
 */
public class ScoreListLoader {
	private static ScoreListLoader instance;
	private Context context;
	private ScoreListAdapter adapter;
	private int listId;
	private List items;
	boolean canLoadMore = true;

	public ScoreListLoader(Context context, ScoreListAdapter adapter, int listId, List items) {
		this.context = context;
		this.adapter = adapter;
		this.listId = listId;
		this.items = items;
		instance = this;
	}

	public static ScoreListLoader getInstance() {
		return instance;
	}

	void loadMore() {
		if (canLoadMore) {
			ScoreListPanel.getInstance().secondProgress.setVisibility(View.VISIBLE);
			new AdTask(context, AdSize.SIZE_0x0, 3, 2, items.size()).execute(DeviceInfo.versionUrl);
		}
	}

	/**
	 * 空的一页表示没有更多，之后不再加载
	 */
	public void setData(String result) {
		ScoreListPanel.getInstance().secondProgress.setVisibility(View.GONE);
		List page = ScoreListPanel.getInstance().parseScores(result, listId);
		if (page.isEmpty()) {
			Toast.makeText(context, "别划了,真没有了!", Toast.LENGTH_SHORT).show();
			canLoadMore = false;
		}
		for (Object item : page) {
			adapter.addItem((ScoreItem) item);
		}
		adapter.notifyDataSetChanged();
	}
}
