package com.EVTALIA.score;

/**
 * 第二个列表停在末尾时加载下一页
 */
class SecondListScrollListener extends FirstListScrollListener {

	SecondListScrollListener(ScoreListPanel panel) {
		super(panel);
	}

	@Override
	void loadMore() {
		ScoreListLoader.getInstance().loadMore();
	}
}
