package com.EVTALIA.score;

import android.widget.AbsListView;

/**
 * 第一个列表停在末尾时加载下一页
 */
class FirstListScrollListener implements AbsListView.OnScrollListener {
	final ScoreListPanel panel;

	FirstListScrollListener(ScoreListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadMore();
		}
	}

	void loadMore() {
		ClickToLoadListener.loadMore(panel);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
