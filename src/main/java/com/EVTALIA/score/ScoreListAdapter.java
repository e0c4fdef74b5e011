package com.EVTALIA.score;

import android.content.Context;

import java.util.List;

/**
 * 第二个列表的适配器，与第一个列表相同
 */
public class ScoreListAdapter extends ScoreItemAdapter {
	public ScoreListAdapter(List items, Context context) {
		super(items, context);
	}
}
