/*
 * Starts the app through AppHost and checks how start-up ends. Either the map is activated, or a
 * dialog titled Error appears and its positive button must finish the activity. Later tests cover
 * moving to the background and back, when the service may leave the foreground, reading config
 * values back, and unpacking assets into the storage root. Each test keeps its host in a field
 * that tearDown stops.
 */
package com.elrorio.copilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ViewGroup;

import com.elrorio.copilot.util.AssetExtraction;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteMgr;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.GeocodeSearchType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.engine.Engine;

/**
 * Start-up, its failure dialog, the lifecycle, the config store, asset extraction.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private AppHost host;

	@After
	public void tearDown() {
		if (host != null) {
			host.stop();
		}
	}

	@Test
	public void startShowsTheActivatedMap() {
		host = AppHost.start(null);
		assertTrue(CopilotMgr.isActive());
		ViewGroup content = host.activity.get().findViewById(android.R.id.content);
		// The SDK's view must be the first child of the activity content, and it holds the CPU map
		// view as its own first child.
		assertSame(CopilotMgr.getView(), content.getChildAt(0));
		assertTrue(((ViewGroup) CopilotMgr.getView()).getChildAt(0) instanceof NativeCPUView);
		// The engine must have been told the view's size, be marked active and have drawn at least
		// one frame.
		assertTrue(Engine.get().calls().contains("sizeChanged 320x470"));
		assertTrue(Engine.get().isScreenActive());
		assertTrue(Engine.get().frames() > 0);
	}

	/**
	 * Shared ending for failed start-ups: the latest dialog must be the Error one, and pressing
	 * its positive button must finish the activity once the click's work is drained.
	 */
	private void assertStartupErrorDialogFinishes() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("Error", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertTrue(host.activity.get().isFinishing());
	}

	@Test
	public void engineThatCannotLinkEndsInTheErrorDialog() {
		// Static switch that makes linking the engine fail during the next start.
		Engine.failLink = true;
		host = AppHost.start(null);
		assertFalse(CopilotMgr.isActive());
		assertEquals("An error occurred attempting to start CoPilot.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertStartupErrorDialogFinishes();
	}

	@Test
	public void failedAssetExtractionEndsInTheErrorDialog() throws Exception {
		// Built and launched in two steps, so external storage can be marked as removed before
		// launch and the start-up fails.
		host = new AppHost();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		host.launch(null);
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// Once the start-up task has ended, nothing has started.
		final CountDownLatch ended = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this runnable, queued after
		// the start-up task, runs only once that task has ended.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				ended.countDown();
			}
		});
		ended.await(5, TimeUnit.SECONDS);
		host.idle();
		assertFalse(Engine.get().isStarted());
		assertFalse(CopilotMgr.isActive());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Please insert an SD card."));
		assertStartupErrorDialogFinishes();
	}

	@Test
	public void stopAndStartMoveTheAppToTheBackgroundAndBack() {
		host = AppHost.start(null);
		// Pausing and then stopping must send the resign and background calls and deactivate the
		// screen; starting and resuming must send the opposite pair and reactivate it.
		host.activity.pause().stop();
		assertTrue(Engine.get().calls().contains("appResignActive"));
		assertTrue(Engine.get().calls().contains("appEnterBackground"));
		assertFalse(Engine.get().isScreenActive());
		host.activity.start().resume();
		host.idle();
		assertTrue(Engine.get().calls().contains("appEnterForeground"));
		assertTrue(Engine.get().calls().contains("appBecomeActive"));
		assertTrue(Engine.get().isScreenActive());
	}

	@Test
	public void serviceStaysInFrontOnlyForBackgroundNavigationOrDownloads() throws Exception {
		host = AppHost.start(null);
		CopilotActivity activity = host.activity.get();
		// With no trip and no background-navigation setting, the service may leave the foreground.
		assertTrue(activity.shouldServiceEnterBackground());
		RouteMgr.addStop(RouteEnums.AddStopPurpose.NEW_TRIP,
				StopBuilder.fromLatLon(new Coordinate(40.3573, -74.6672)).geocode(GeocodeSearchType.BEST_MATCH).get(0), false);
		assertTrue(activity.shouldServiceEnterBackground());
		// With a stop added and the setting on, the service must stay in front; setting the ignore
		// flag through NativeApp lets it leave again.
		CopilotApplication.configSetBoolVal("User Settings", "EnableBackgroundNav", true);
		assertFalse(activity.shouldServiceEnterBackground());
		NativeApp.getNativeApp().setIgnoreBackNavSetting(true);
		assertTrue(activity.shouldServiceEnterBackground());
		NativeApp.getNativeApp().setIgnoreBackNavSetting(false);
		RouteMgr.removeAllStops();
		// With no stops left, an active download alone keeps the service in front.
		Engine.get().downloading(true);
		assertFalse(activity.shouldServiceEnterBackground());
	}

	@Test
	public void configValuesAreReadBack() {
		host = AppHost.start(null);
		CopilotApplication.configSetIntVal("User Settings", "Volume", 7);
		CopilotApplication.configSetBoolVal("User Settings", "EnableBackgroundNav", true);
		CopilotApplication.configSetStringVal("Server", "Name", "maps.example");
		assertEquals(7, CopilotApplication.configGetIntVal("User Settings", "Volume"));
		assertTrue(CopilotApplication.configGetBoolVal("User Settings", "EnableBackgroundNav"));
		assertEquals("maps.example", CopilotApplication.configGetStringVal("Server", "Name"));
		// A key never set in that section reads back as 0.
		assertEquals(0, CopilotApplication.configGetIntVal("Server", "Volume"));
	}

	@Test
	public void assetsAreUnpackedOnceAndChunksJoined() throws Exception {
		host = AppHost.start(null);
		File sd = StorageManager.getInstance().getRootDir();
		File skin = new File(sd, "skin/default.skn");
		// The joined skin file must begin with the skin header and end with its last setting line.
		String joined = new String(Files.readAllBytes(skin.toPath()), "UTF-8");
		assertTrue(joined.startsWith("[Skin]\nName=Default\n"));
		assertTrue(joined.endsWith("RouteColour=#1E88E5\n"));
		// Extraction leaves hash.dat among the app's files, and .nomedia and manifest.hash in the
		// storage root.
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hash.dat").exists());
		assertTrue(new File(sd, ".nomedia").exists());
		assertTrue(new File(sd, "manifest.hash").exists());

		// An up-to-date file is left alone; a missing one is unpacked again.
		FileWriter w = new FileWriter(skin);
		w.write("changed");
		w.close();
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "hash.dat").delete();
		// Extraction is run again directly with the hash record gone: the changed skin must
		// survive, and hash.dat must be written again.
		AssetExtraction.extractAssets(RuntimeEnvironment.getApplication());
		assertEquals("changed", new String(Files.readAllBytes(skin.toPath()), "UTF-8"));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hash.dat").exists());
	}
}
