/*
 * Resolves file names against the external storage root and does small file operations there. The
 * mount state and both paths are captured once in the constructor. getFile creates an empty file
 * when one is missing, deleteFile removes only plain files, and readFile returns whatever it read,
 * which is empty if the file is missing.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageHelper{
	
	private Context context;
	private String externalPath;
	private String filesPath;
	private boolean externalMounted = false;
	
	public StorageHelper(Context context)
	{
		this.context = context;
		externalMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		externalPath = Environment.getExternalStorageDirectory().getPath();
		filesPath = this.context.getFilesDir().getPath();
	}
	
	public File getFile(String fileName) throws IOException{
		
		// The double slash gives a path like root//name, which java.io.File normalizes to a single
		// separator.
		File file = new File(externalPath+"//"+fileName);
		if (!file.exists()){
			file.createNewFile();
		}
		return file;
	}

	public String getFilesPath() {
		return filesPath;
	}

	public String getExternalPath() {
		return externalPath;
	}

	public boolean isMounted() {
		return externalMounted;
	}

	public boolean deleteFile(String fileName) {
		File file = new File(externalPath+"//"+fileName);
		if(file!=null && file.exists()&& !file.isDirectory())
		{
			return file.delete();
		} else {
			return false;
		}
	}
	
	public  String readFile(String fileName){
		StringBuffer sb = new StringBuffer();
		File file = new File(externalPath+"//"+fileName);
		try{
			FileInputStream fis = new FileInputStream(file);
			
			// Reads one byte at a time and widens each byte to a char, so only single-byte text
			// comes back intact.
			for(int i = 0;(i = fis.read())!=-1;)
			{
				sb.append((char)i);
			}
			fis.close();
		}catch (FileNotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
