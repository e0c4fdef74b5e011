/*
 * Reads and writes a small text setting stored as k.set in the app's private files directory.
 * readSetting returns the whole file as a string, or null if the file cannot be opened or read;
 * writeSetting replaces its contents.
 */
package com.EVTALIA.score;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SettingStore {
	
	public static final String FILE_NAME = "k.set";
	private Context context;
	
	public SettingStore(Context context)
	{
		this.context = context;
	}
	
	public String readSetting()
	{
		String result = null;
		try{
			FileInputStream fis = context.openFileInput(FILE_NAME);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte [] buffer = new byte[1024];
			// Copies the file in 1024-byte blocks until read returns -1; toString decodes with the
			// platform default charset, the same one getBytes uses in writeSetting.
			for(int len = 0;(len = fis.read(buffer))!=-1;)
			{
				baos.write(buffer, 0, len);
			}
			result = baos.toString();
			fis.close();
			baos.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public void writeSetting(String content)
	{
		try{
			FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void ensureScoreFile(){
		String filePath = context.getFilesDir() + "/score.set";
		File scoreFile = new File(filePath);
		if (!scoreFile.exists())
		{
			writeSetting("0");
		}
	}
	

}
