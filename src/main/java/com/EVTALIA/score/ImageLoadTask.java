/*
 * AsyncTask that downloads one image URL in the background and sets the decoded bitmap on an
 * ImageView. doInBackground passes the first parameter to loadBitmap, and onPostExecute hands the
 * result to showBitmap on the UI thread.
 */
package com.EVTALIA.score;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask{

	private ImageView imageView;
	
	public ImageLoadTask(ImageView imageView)
	{
		this.imageView = imageView;
	}
	
	public ImageLoadTask(Holder holder){
		
	}
	
	/**
	 * Only addresses[0] is used; any further addresses are ignored.
	 */
	protected Bitmap loadBitmap(String...addresses)
	{
		Bitmap bitmap = null;
		// Any failure, such as a malformed URL, a connection error or an undecodable body, is
		// swallowed and yields null; showBitmap then clears the image.
		try{
			URL imageUrl = new URL(addresses[0]);
			HttpURLConnection httpUrlCon = (HttpURLConnection) imageUrl.openConnection();  
            httpUrlCon.setDoInput(true);  
            httpUrlCon.connect(); //连接   
            InputStream is = httpUrlCon.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
		}catch(Exception e){
			
		}
		return bitmap;
	}
	
	protected void showBitmap(Bitmap result)
	{
		imageView.setImageBitmap(result);
		super.onPostExecute(result);
	}
	
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadBitmap((String)params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showBitmap((Bitmap)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		this.updateProgress((Integer[])values);
	}
}
