package com.EVTALIA.score;

/**
 * 把建好的第二个列表放进它的面板
 */
class SecondListRefresher implements Runnable {
	final ScoreListPanel panel;

	SecondListRefresher(ScoreListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.secondPanel.addView(panel.secondList);
	}
}
