/*
 * Stand-in for the crash-report service's client (the service can't be reached here): it finds the
 * stored crash reports (*.stacktrace in the app's files folder) and, with no service to send them
 * to, tells the listener they were not sent; the reports stay for the next start.
 */
package net.hockeyapp.android;

import android.app.Activity;

import java.io.File;
import java.io.FilenameFilter;

public class CrashManager {

	public static void register(Activity activity, String appIdentifier, CrashManagerListener listener) {
		File[] reports = activity.getFilesDir().listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".stacktrace");
			}
		});
		if (reports != null && reports.length > 0 && listener != null && listener.shouldAutoUploadCrashes()) {
			listener.onCrashesNotSent();
		}
	}
}
