package com.EVTALIA.score;

/**
 * 积分墙的一项；appname 是应用的包名
 */
public class ScoreItem {
	private String title;
	private String image;
	private String url;
	private String appName;
	private String score;
	private String desc1;
	private String desc2;
	private String desc3;
	private String key;
	private String scName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDownloadUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	public void setDesc3(String desc3) {
		this.desc3 = desc3;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}
}
