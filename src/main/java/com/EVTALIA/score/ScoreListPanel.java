/*
 * Turns JSON score responses into two scrollable lists and the panels that host them. JSON text
 * arrives through showList or loadList, and parseScores turns each "scorelist" entry into a
 * ScoreItem. The load methods then wrap those items in an adapter and a ListView with a "load
 * more" footer and shared listeners, and post a refresher to the UI thread. Later responses for
 * the first list go through appendScores, which adds to the existing adapter and clears
 * canLoadMore when a page comes back empty. The context must be an Activity, because the load
 * methods cast it to post work to the UI thread.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将返回的列表转换为视图
 */

public class ScoreListPanel {
	Context context;
	/**
	 * Set by every constructor call, so getInstance returns the most recently created panel, or
	 * null before any panel exists.
	 */
	private static ScoreListPanel instance;
	LinearLayout firstPanel;
	LinearLayout secondPanel;
	ListView firstList;
	ListView secondList;
	ScoreItemAdapter firstAdapter;
	ScoreListAdapter secondAdapter;
	ProgressBar secondProgress;
	ProgressBar firstProgress;
	Handler handler;
	int pageSize;
	private LinearLayout firstFooter;
	private LinearLayout secondFooter;
	List firstItems;// 第一个列表的数据
	private List secondItems;// 第二个列表的数据
	private ScoreItem currentItem; //当前填充对象
	private View secondFooterView; // 第二个列表的底部
	AdSize adSize;
	int firstOffset;
	int secondOffset;
	/**
	 * Running total of items added by appendScores only; the items from the initial parse are not
	 * counted.
	 */
	int loadedCount = 0;// 已经追加加载的个数
	public boolean canLoadMore = true;// 是否可以加载更多，当最后个数为0时标示不能加载更多
	View firstFooterView;

	/**
	 * Each listener is created once per panel and given this panel; both lists share the same
	 * itemClickListener instance.
	 */
	private AbsListView.OnScrollListener firstScrollListener = new FirstListScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	private AbsListView.OnScrollListener secondScrollListener = new SecondListScrollListener(this);

	public ScoreListPanel(Context context) {
		this.context = context;
		instance = this;
	}

	public static ScoreListPanel getInstance() {
		return instance;
	}

	/**
	 * Drops a single leading U+FEFF byte order mark so that JSONObject can parse the text; null
	 * and strings without the mark are returned as they are.
	 */
	public static String stripBom(String fromFile) {
		if (fromFile != null && fromFile.startsWith("\uFEFF")) {
			return fromFile.substring(1);
		} else {
			return fromFile;
		}
	}

	/**
	 * Builds a vertical footer with a full-width button above a centred progress bar that starts
	 * hidden; id is handed to the button's click listener, and loadFirstList passes 1.
	 */
	public LinearLayout buildFirstFooter(int id) {
		firstFooter = new LinearLayout(context);
		firstFooter.setOrientation(LinearLayout.VERTICAL);
		Button btn = new Button(context);
		btn.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		btn.setBackgroundColor(Color.parseColor("#adadad"));
		btn.setText("加载更多");

		// 加载过程显示的进度条
		firstProgress = new ProgressBar(context);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		firstProgress.setLayoutParams(layoutParams);
		firstProgress.setVisibility(View.GONE);

		// Building either footer replaces the shared handler with a new one bound to the calling
		// thread's looper.
		handler = new Handler();
		btn.setOnClickListener(new ClickToLoadListener(ScoreListPanel.this, btn,
				id));
		firstFooter.addView(btn);
		firstFooter.addView(firstProgress);
		return firstFooter;
	}

	/**
	 * Each call discards the previous first list and builds a fresh ListView, adapter and footer.
	 * Once this has run, firstList is non-null, so showList appends later channel 0 responses
	 * instead of rebuilding.
	 */
	public void loadFirstList(String jsonString, int listId) {
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		firstList = new ListView(context);
		firstList.setLayoutParams(layoutParams);
		firstItems = new ArrayList<ScoreItem>();
		firstItems = parseScores(jsonString, listId);
		firstAdapter = new ScoreItemAdapter(firstItems, context);
		firstList.setDividerHeight(1);
		firstFooterView = buildFirstFooter(1);
		// The footer is added before setAdapter, an order that older Android releases require for
		// footers to appear.
		firstList.addFooterView(firstFooterView);
		firstList.setOnScrollListener(firstScrollListener);
		firstList.setOnItemClickListener(itemClickListener);
		firstList.setAdapter(firstAdapter);
		((Activity) context).runOnUiThread(new FirstListRefresher(this));
	}

	public LinearLayout buildFirstPanel() {
		firstPanel = new LinearLayout(context);
		firstPanel.setBackgroundColor(Color.parseColor("#adadad"));
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		firstPanel.setLayoutParams(layoutParams);
		firstPanel.setOrientation(LinearLayout.VERTICAL);
		// 填充广告位
		adSize = AdSize.SIZE_0x0;
		AdTask viewTask = new AdTask(context, adSize, 3, firstPanel, 0, 0);
		String vUrl = "http://ads.example/sys/v.php";
		viewTask.execute(vUrl);
		return firstPanel;
	}

	public void loadSecondList(String jsonString, int listId) {
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		secondList = new ListView(context);
		secondList.setLayoutParams(layoutParams);
		// pageSize is assigned only here, and nothing else in this class reads it.
		pageSize = 50;
		secondItems = new ArrayList<ScoreItem>();
		secondItems = parseScores(jsonString, listId);
		secondAdapter = new ScoreListAdapter(secondItems, context);
		secondList.setDividerHeight(1);
		secondFooterView = buildSecondFooter();
		// The loader receives this list's adapter, id and items; no reference to it is kept here.
		new ScoreListLoader(context, secondAdapter, listId, secondItems);
		secondList.addFooterView(secondFooterView);
		secondList.setOnScrollListener(secondScrollListener);
		secondList.setOnItemClickListener(itemClickListener);
		secondList.setAdapter(secondAdapter);
		((Activity) context).runOnUiThread(new SecondListRefresher(this));
	}

	public LinearLayout buildSecondPanel() {
		secondPanel = new LinearLayout(context);
		secondPanel.setBackgroundColor(Color.parseColor("#adadad"));
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		secondPanel.setLayoutParams(layoutParams);
		secondPanel.setOrientation(LinearLayout.VERTICAL);
		// 填充广告位
		adSize = AdSize.SIZE_0x0;
		AdTask viewTask = new AdTask(context, adSize, 3, secondPanel, 0, 1);
		String vUrl = "http://ads.example/sys/v.php";
		viewTask.execute(vUrl);
		return secondPanel;
	}

	/**
	 * 根据接收到的积分列表来填充两个视图
	 * 
	 * @param jsonString
	 *            json形式的积分列表
	 * @param listId
	 *            所填充的列表,0为第一个列表,其他为第二个列表
	 */
	public void loadList(String jsonString, int listId) {
		// Any non-zero id goes to the second list and is normalised to 1, so loadList(json, 7)
		// calls loadSecondList(json, 1).
		if (listId == 0) {
			loadFirstList(jsonString, 0);
		} else {
			loadSecondList(jsonString, 1);
		}
	}

	/**
	 * 显示服务器返回的积分列表：第一个列表已建好时追加到它，否则建立该广告位的列表
	 */
	public void showList(String jsonString, int channel) {
		// Only channel 0 can append, and only after its list exists. The first channel 0 response
		// builds the list; the second one appends and hides the progress bar. Every channel 1
		// response rebuilds the second list from scratch.
		if (channel == 0 && firstList != null) {
			appendScores(jsonString, channel);
			firstProgress.setVisibility(View.GONE);
		} else {
			loadList(jsonString, channel);
		}
	}

	/**
	 * 自定义Bar：列表的第一项作为一行显示在第一个面板中
	 */
	public void showCustomBar(String jsonString, int flags) {
		// Parsing as list 0 also replaces the firstItems field as a side effect. Only entry 0 is
		// rendered, through a fresh adapter's getView with no recycled view. firstPanel must
		// already exist from buildFirstPanel. An empty or unparseable response adds nothing.
		List items = parseScores(jsonString, 0);
		if (!items.isEmpty()) {
			firstPanel.addView(new ScoreItemAdapter(items, context).getView(0, null, firstPanel));
		}
	}

	/**
	 * secondAdapter exists only after loadSecondList has run, so call this afterwards.
	 */
	public void refreshSecondList() {
		secondAdapter.notifyDataSetChanged();
	}

	/*
	 * 将积分列表追加到第一个列表,没有更多时停止加载
	 * 
	 * @param jsonString
	 *            json形式的积分列表
	 */
	public void appendScores(String jsonString, int listId) {
		try {
			JSONArray array = new JSONObject(stripBom(jsonString))
					.getJSONArray("scorelist");
			int length = array.length();
			// Pages of 10 and then 5 items bring loadedCount to 15; an empty page adds 0.
			loadedCount += length;

			// An empty page shows a toast and sets canLoadMore to false; nothing in this class
			// sets it back to true.
			if (length != 0) {
				for (int i = 0; i < length; i++) {
					currentItem = new ScoreItem();
					JSONObject obj = array.getJSONObject(i);
					currentItem.setTitle(obj.getString("title"));
					currentItem.setImage(obj.getString("img"));
					currentItem.setUrl(obj.getString("url"));
					currentItem.setAppName(obj.getString("appname"));
					currentItem.setScore(obj.getString("score"));
					currentItem.setDesc1(obj.getString("desc1"));
					currentItem.setDesc2(obj.getString("desc2"));
					currentItem.setDesc3(obj.getString("desc3"));
					currentItem.setKey(obj.getString("key"));
					currentItem.setScName(obj.getString("scname"));
					firstAdapter.addItem(currentItem);
				}
			} else {
				Toast.makeText(context, "别划了,真没有了!", Toast.LENGTH_SHORT).show();
				canLoadMore = false;
			}
			// Runs after both branches. A JSONException partway through the loop skips it,
			// although the items added before the bad entry stay in the adapter.
			firstAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as the first footer, but its click listener receives only the panel and the
	 * button, with no list id.
	 */
	public LinearLayout buildSecondFooter() {
		secondFooter = new LinearLayout(context);
		secondFooter.setOrientation(LinearLayout.VERTICAL);
		Button btn = new Button(context);
		btn.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		btn.setText("加载更多");
		btn.setBackgroundColor(Color.parseColor("#adadad"));
		secondProgress = new ProgressBar(context);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		secondProgress.setLayoutParams(layoutParams);
		secondProgress.setVisibility(View.GONE);

		handler = new Handler();
		btn.setOnClickListener(new FooterClickListener(ScoreListPanel.this, btn));
		secondFooter.addView(btn);
		secondFooter.addView(secondProgress);
		return secondFooter;
	}

	/**
	 * listId 0 fills a new firstItems list; any other value fills a new secondItems list. The
	 * chosen field is replaced, and that list is returned. Every entry needs all ten string keys.
	 * A missing key or malformed entry throws JSONException, which is caught, so the returned list
	 * holds only the entries parsed before it. A bad document or a missing "scorelist" yields an
	 * empty list.
	 */
	public List parseScores(String jsonString, int listId) {
		if (listId == 0) { // 填充第一个列表
			firstItems = new ArrayList<ScoreItem>();
			try {
				JSONArray array = new JSONObject(stripBom(jsonString))
						.getJSONArray("scorelist");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					currentItem = new ScoreItem();
					JSONObject obj = array.getJSONObject(i);
					currentItem.setTitle(obj.getString("title"));
					currentItem.setImage(obj.getString("img"));
					currentItem.setUrl(obj.getString("url"));
					currentItem.setAppName(obj.getString("appname"));
					currentItem.setScore(obj.getString("score"));
					currentItem.setDesc1(obj.getString("desc1"));
					currentItem.setDesc2(obj.getString("desc2"));
					currentItem.setDesc3(obj.getString("desc3"));
					currentItem.setKey(obj.getString("key"));
					currentItem.setScName(obj.getString("scname"));
					// Logs the scname of each entry, for the first list only.
					Log.i("#@",
							"this is scname="
									+ obj.getString("scname"));
					firstItems.add(currentItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return firstItems;
		} else {
			// Uses the same field mapping as the first branch, without the log line.
			secondItems = new ArrayList<ScoreItem>();
			try {
				JSONArray array = new JSONObject(stripBom(jsonString))
						.getJSONArray("scorelist");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					currentItem = new ScoreItem();
					JSONObject obj = array.getJSONObject(i);
					currentItem.setTitle(obj.getString("title"));
					currentItem.setImage(obj.getString("img"));
					currentItem.setUrl(obj.getString("url"));
					currentItem.setAppName(obj.getString("appname"));
					currentItem.setScore(obj.getString("score"));
					currentItem.setDesc1(obj.getString("desc1"));
					currentItem.setDesc2(obj.getString("desc2"));
					currentItem.setDesc3(obj.getString("desc3"));
					currentItem.setKey(obj.getString("key"));
					currentItem.setScName(obj.getString("scname"));

					secondItems.add(currentItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return secondItems;
		}
	}
}
