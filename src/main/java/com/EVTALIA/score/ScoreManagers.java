package com.EVTALIA.score;

/**
 * 积分查询的回调
 */
public interface ScoreManagers {
	void query(double points);
}
