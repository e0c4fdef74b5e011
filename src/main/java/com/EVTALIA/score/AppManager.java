/*
 * Reads and appends text in the file app.set at the root of external storage; readFiles and
 * writeFiles build the same path in two different ways.
 */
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
	public static final String FILENAME = Environment.getExternalStorageDirectory() + "/app.set";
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
		String path = this.storagePath + "//app.set";
		File file = new File(path);
		try {
			FileInputStream stream = new FileInputStream(file);
			// Reads one byte at a time, turning each byte into one char.
			while(true) {
				int read = stream.read();
				if(read == -1) {
					stream.close();
					break;
				}

				buffer.append((char)read);
			}
		}
		catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		catch(IOException e) {
			e.printStackTrace();
		}

		// A missing or unreadable file gives an empty string, or whatever was read before the
		// error.
		return buffer.toString();
	}

	public void writeFiles(String text) {
		try {
			// Append mode means each call adds to the end of the file; the text is encoded with
			// the platform default charset.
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
