package com.elrorio.copilot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.elrorio.cpik.CopilotMgr;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of starting the app under Robolectric: the service that bindService would
 * create, the launch of the activity, the loopers and background tasks until start-up has
 * finished, and the surface the window system gives the map view.
 */
public class AppHost {
	public ServiceController<CopilotService> service;
	public ActivityController<CopilotActivity> activity;

	/**
	 * Starts the app as the launcher does, with the given launch intent (null for a plain launch).
	 */
	public static AppHost start(Intent launchIntent) {
		AppHost host = new AppHost();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The device's storage, with room to spare (Robolectric's own reports no free block).
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
		host.launch(launchIntent);
		host.runUntil(new Condition() {
			public boolean done() {
				return CopilotMgr.isActive();
			}
		});
		host.attachSurface();
		return host;
	}

	public interface Condition {
		boolean done();
	}

	/**
	 * Creates the service and launches the activity, without waiting for start-up.
	 */
	public void launch(Intent launchIntent) {
		Application app = RuntimeEnvironment.getApplication();
		// As on a device: the activity's onCreate binds the service, the system then creates the
		// service and hands its binder to the activity.
		service = Robolectric.buildService(CopilotService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CopilotService.class),
				service.get().onBind(new Intent(app, CopilotService.class)));
		Intent intent = launchIntent != null ? launchIntent : new Intent(Intent.ACTION_MAIN);
		intent.setClass(app, CopilotActivity.class);
		activity = Robolectric.buildActivity(CopilotActivity.class, intent).create();
		service.create();
		activity.start().postCreate(null).resume().visible().topActivityResumed(true).windowFocusChanged(true);
	}

	/**
	 * Runs the main looper and lets background tasks work until the condition holds (for at most
	 * about 10 s).
	 */
	public void runUntil(Condition condition) {
		for (int i = 0; i < 2000; i++) {
			idle();
			if (condition.done()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Runs what is due on the main looper, and the display's next frames.
	 */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * The window system creates the map view's surface at the view's size.
	 */
	public void attachSurface() {
		View map = CopilotApplication.getSelf() == null ? null : CopilotApplication.getSelf().getView();
		if (!(map instanceof SurfaceView)) {
			return;
		}
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) map).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, map.getWidth(), map.getHeight());
		idle();
	}

	/**
	 * Ends the app as the system does: the activity is destroyed and the service with it.
	 */
	public void stop() {
		if (activity != null) {
			activity.pause().stop().destroy();
		}
		if (service != null) {
			service.destroy();
		}
		idle();
	}
}
