/*
 * Scans the app's files folder for native dumps and writes a text report next to each one that has
 * none yet. The report names package, version, OS release, device, identifier and dump time.
 */
package com.elrorio.copilot.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elrorio.log.ALKLog;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

/**
 * Turns the engine's native crash dumps (*.dmp in the app's files folder) into crash reports that
 * the crash manager sends: one .stacktrace file per dump, describing app, device and dump.
 */
public class NativeCrashManager {
	private static final String TAG = "NativeCrashManager";

	public static void handleDumpFiles(Activity activity, String identifier) {
		File dir = activity.getFilesDir();
		File[] dumps = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File d, String name) {
				return name.endsWith(".dmp");
			}
		});
		// listFiles returns null when the folder cannot be read.
		if (dumps == null) {
			return;
		}
		for (File dump : dumps) {
			// "crash1.dmp" becomes "crash1.stacktrace". An existing report means the dump was
			// handled on an earlier start, so it is not written again.
			File report = new File(dir, dump.getName().replace(".dmp", ".stacktrace"));
			if (!report.exists()) {
				writeReport(activity, identifier, dump, report);
			}
		}
	}

	private static void writeReport(Activity activity, String identifier, File dump, File report) {
		// If the package lookup fails, the version stays empty.
		String version = "";
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ALKLog.w(TAG, "no package info", e);
		}
		try {
			FileWriter w = new FileWriter(report);
			w.write("Package: " + activity.getPackageName() + "\n");
			w.write("Version: " + version + "\n");
			w.write("Android: " + Build.VERSION.RELEASE + "\n");
			w.write("Manufacturer: " + Build.MANUFACTURER + "\n");
			w.write("Model: " + Build.MODEL + "\n");
			w.write("App: " + identifier + "\n");
			// The dump file's modification time dates the crash, not the time the report is
			// written.
			w.write("Date: " + new Date(dump.lastModified()) + "\n\n");
			w.write("Native crash, minidump " + dump.getName() + "\n");
			w.close();
		} catch (IOException e) {
			ALKLog.e(TAG, "Could not write crash report for " + dump.getName(), e);
		}
	}
}
