package com.EVTALIA.score;

/**
 * 积分墙一行：它的项和显示它的 DownloadView
 */
class Holder {
	final ScoreItem item;
	final DownloadView view;

	Holder(ScoreItem item, DownloadView view) {
		this.item = item;
		this.view = view;
	}
}
