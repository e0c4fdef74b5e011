/*
 * Supplies gallery image views for a list of image URLs and loops over the list without end.
 * Bitmaps come from the static cache in GetBanner. A cache miss starts an ImageLoadTask, which
 * fills the cache and posts to this adapter's handler, and that call to notifyDataSetChanged
 * redraws the gallery. Each view carries its bitmap in its tag.
 */
package com.EVTALIA.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;

	/**
	 * Built with the no-argument constructor, so its messages run on the looper of the thread that
	 * creates the adapter.
	 */
	Handler handler = (new Handler() {
		public void handleMessage(Message msg) {
			GalleryAdapter.this.notifyDataSetChanged();
		}
	});

	public GalleryAdapter(List<String> items, Context context) {
		super();
		this.items = items;
		this.context = context;

	}

	@Override
	public int getCount() {

		// Reports an effectively endless count so the gallery can keep scrolling. Positions map
		// back onto items by modulo; an empty list has no positions.
		return items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {

		// Maps an endless position onto the list: for example, position 7 with 3 items gives item
		// 1.
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Bitmap bmp;
		View vi = convertView;

		if (vi == null) {

			vi = new ImageView(context);

			vi.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT));
			bmp = (Bitmap) GetBanner.imagesCache.get(items.get(position % items.size()));
			if (bmp == null) {
				new ImageLoadTask(this, vi).
				execute(new String[] { items.get(position % items.size())});
			}
			// The tag is null after a cache miss; ImageLoadTask later replaces it with the
			// downloaded bitmap.
			vi.setTag(bmp);
		} else {
			// A recycled view reuses the bitmap stored in its tag instead of looking up this
			// position, so it shows whatever image it held before.
			bmp = (Bitmap) convertView.getTag();
		}

		  ImageView i = (ImageView) vi;
          i.setImageBitmap(bmp);
          i.setScaleType(ImageView.ScaleType.FIT_XY);
		return vi;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}
}
