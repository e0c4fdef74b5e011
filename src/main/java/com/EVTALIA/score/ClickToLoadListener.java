package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;
import com.EVTALIA.device.DeviceInfo;

/**
 * 第一个列表的"加载更多"：请求下一页，应答经 showList 追加到列表
 */
class ClickToLoadListener implements View.OnClickListener {
	final ScoreListPanel panel;
	final Button button;
	final int listId;

	ClickToLoadListener(ScoreListPanel panel, Button button, int listId) {
		this.panel = panel;
		this.button = button;
		this.listId = listId;
	}

	@Override
	public void onClick(View v) {
		loadMore(panel);
	}

	/**
	 * 偏移量为已显示的个数
	 */
	static void loadMore(ScoreListPanel panel) {
		if (panel.canLoadMore) {
			panel.firstProgress.setVisibility(View.VISIBLE);
			new AdTask(panel.context, AdSize.SIZE_0x0, 3, panel.firstPanel, panel.firstAdapter.getCount(), 0)
					.execute(DeviceInfo.versionUrl);
		}
	}
}
