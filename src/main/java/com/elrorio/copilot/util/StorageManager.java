package com.elrorio.copilot.util;

import android.os.Environment;

import java.io.File;

/**
 * Where CoPilot keeps its data: the CoPilot folder on external storage and the folders under it.
 */
public class StorageManager {
	/**
	 * Name of the CoPilot folder on external storage.
	 */
	public static final String COPILOT_DIR = "copilot";

	private static StorageManager mInstance = null;

	public static synchronized StorageManager getInstance() {
		if (mInstance == null) {
			mInstance = new StorageManager();
		}
		return mInstance;
	}

	public File getRootDir() {
		return new File(Environment.getExternalStorageDirectory(), COPILOT_DIR);
	}

	/**
	 * The pictures the map data brings; it exists once data has been installed.
	 */
	public File getRootPicDir() {
		return new File(getRootDir(), "pic");
	}

	/**
	 * Images the app adds to the skin; created when missing.
	 */
	public File getUserSkinDir() {
		File dir = new File(getRootDir(), "skin/user");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
