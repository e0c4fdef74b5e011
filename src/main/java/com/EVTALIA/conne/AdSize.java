package com.EVTALIA.conne;

/**
 * 广告尺寸
 */
public class AdSize {
	public static final AdSize SIZE_0x0 = new AdSize(0, 0);
	public static final AdSize SIZE_300x250 = new AdSize(300, 250);

	private int adWidth;
	private int adHeight;

	public AdSize(int width, int height) {
		adWidth = width;
		adHeight = height;
	}

	public int getAdWidth() {
		return adWidth;
	}

	public int getAdHeight() {
		return adHeight;
	}
}
