package com.EVTALIA.score;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppManager {
	public static final String FILENAME = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/").append("app.set").toString();
	final byte[] lock;
	private Context context;
	private String storagePath;

	public AppManager(Context context) {
		super();
		this.storagePath = Environment.getExternalStorageDirectory().getPath();
		this.lock = new byte[1];
		this.context = context;
	}

	public String readFiles() {
		StringBuffer buffer = new StringBuffer();
		String basePath = String.valueOf(this.storagePath);
		String path = new StringBuilder(basePath).append("//").append("app.set").toString();
		File file = new File(path);
		try {
			FileInputStream stream = new FileInputStream(file);
			while(true) {
				int read = stream.read();
				if(read == -1) {
					stream.close();
					break;
				}

				char character = ((char)read);
				buffer.append(String.valueOf(character));
			}
		}
		catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		catch(IOException e) {
			e.printStackTrace();
		}

		return buffer.toString();
	}

	public void writeFiles(String text) {
		try {
			FileOutputStream fileStream = new FileOutputStream(AppManager.FILENAME, true);
			BufferedOutputStream output = new BufferedOutputStream(fileStream);
			byte[] bytes = text.getBytes();
			output.write(bytes);
			output.flush();
			output.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
