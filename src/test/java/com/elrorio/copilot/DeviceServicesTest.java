/*
 * Robolectric tests that start the app through AppHost, drive device services through Robolectric
 * shadows, and check the records in Engine.get(). They cover location, NMEA, satellites, compass,
 * connectivity, battery, call state, contacts, device queries and a USB head-up display. Many
 * answers reach the engine on other threads or later on the main looper, so tests poll with
 * host.runUntil or run host.idle before asserting. tearDown stops the host and detaches the HUD
 * device, because HudConnectService keeps that state statically.
 */
package com.elrorio.copilot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.WindowManager;

import com.elrorio.copilot.contacts.ContactsAccessor;
import com.elrorio.cpik.guidance.GuidanceMgr;
import com.elrorio.cpik.guidance.PositionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import jp.selvedex.huddevelopkit.PHUDConnectManager;
import jp.selvedex.huddevelopkit.service.HudConnectService;
import standin.engine.Engine;

/**
 * The device's services reaching the engine, and the engine's queries.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
	private AppHost host;

	@After
	public void tearDown() {
		if (host != null) {
			host.stop();
		}
		HudConnectService.attachDevice(false);
	}

	private Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private List<String> callsStartingWith(String prefix) {
		List<String> calls = new ArrayList<String>();
		for (String c : Engine.get().calls()) {
			if (c.startsWith(prefix)) {
				calls.add(c);
			}
		}
		return calls;
	}

	/**
	 * Stamps the fix with the current time and sets only the provider, latitude and longitude.
	 */
	private static Location fix(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void gpsFixesReachTheEngineGpsBeforeNetwork() throws Exception {
		host = AppHost.start(null);
		NativeApp.getNativeApp().registerGpsUpdates();
		final LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		// Waits until a GPS listener is registered, so the simulated fixes have somewhere to go.
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0;
			}
		});
		// Four fixes in turn: network, GPS, network, GPS.
		shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 40.35, -74.66));
		shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.3573, -74.6672));
		shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 41.0, -75.0));
		shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.3580, -74.6680));
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return callsStartingWith("updateLocation").size() >= 3;
			}
		});
		// Gives a late extra call time to show up, so the assertion would see a fourth update.
		Thread.sleep(100);
		host.idle();
		// The second network fix, 41.0,-75.0, came after a GPS fix and is left out. The first one
		// came before any GPS fix and passes. Coordinates print with five decimals.
		assertEquals("[updateLocation 40.35000,-74.66000, updateLocation 40.35730,-74.66720, updateLocation 40.35800,-74.66800]",
				callsStartingWith("updateLocation").toString());
		PositionInfo position = GuidanceMgr.getCurrentPosition();
		// The current position is the last GPS fix.
		assertEquals(40.358, position.getPosition().getLatitude(), 1e-9);

		shadowOf(lm).simulateGnssStatusStarted();
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return callsStartingWith("updateGpsSatelliteInfo").size() > 0;
			}
		});
		// The shadow's started GNSS status reports zero satellites.
		assertEquals("updateGpsSatelliteInfo 0", callsStartingWith("updateGpsSatelliteInfo").get(0));
	}

	@Test
	public void nmeaSentencesReachTheEngine() {
		host = AppHost.start(null);
		NativeApp.getNativeApp().registerGpsNmeaUpdates();
		final LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0;
			}
		});
		shadowOf(lm).simulateNmeaMessage("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", 1000);
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return callsStartingWith("pumpNmeaData").size() > 0;
			}
		});
		// The sentence reaches the engine exactly as it was simulated.
		assertEquals("pumpNmeaData $GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", callsStartingWith("pumpNmeaData").get(0));
	}

	/**
	 * Gravity straight down the z axis and a field along +y and -z: the device lies flat with its
	 * top toward magnetic north. Each call sends an accelerometer event and then a magnetometer
	 * event.
	 */
	private void sendCompassReadings(SensorManager sm, Sensor accelerometer, Sensor magnetometer) {
		SensorEvent gravity = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0f, 0f, 9.81f })
				.setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(1).build();
		SensorEvent north = SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] { 0f, 20f, -40f })
				.setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(2).build();
		shadowOf(sm).sendSensorEventToListeners(gravity, accelerometer);
		shadowOf(sm).sendSensorEventToListeners(north, magnetometer);
	}

	@Test
	public void compassHeadingFollowsTheScreenRotation() {
		SensorManager sm = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sm).addSensor(accelerometer);
		shadowOf(sm).addSensor(magnetometer);
		host = AppHost.start(null);
		assertTrue(NativeApp.getNativeApp().onWalkModeStart());
		sendCompassReadings(sm, accelerometer, magnetometer);
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		sendCompassReadings(sm, accelerometer, magnetometer);
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		sendCompassReadings(sm, accelerometer, magnetometer);
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		sendCompassReadings(sm, accelerometer, magnetometer);
		List<String> headings = callsStartingWith("setCompassHeading");
		// Four rounds of two events give seven headings. Indices 0, 2, 4 and 6 are the headings
		// after each round's magnetometer reading.
		assertEquals(7, headings.size());
		// Facing north, whatever way the screen is turned: heading 0, then 90, 270 and 180 as the
		// screen's top turns.
		assertEquals(0, Math.abs(heading(headings.get(0))), 1e-6);
		assertEquals(90, heading(headings.get(2)), 1e-6);
		assertEquals(270, heading(headings.get(4)), 1e-6);
		assertEquals(180, heading(headings.get(6)), 1e-6);
		NativeApp.getNativeApp().onWalkModeFinish();
		// Finishing walk mode unregisters every sensor listener.
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}

	private static double heading(String call) {
		return Double.parseDouble(call.substring("setCompassHeading ".length()));
	}

	/**
	 * A null info sends the broadcast with no network extra.
	 */
	private static Intent connectivity(NetworkInfo info) {
		Intent i = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		if (info != null) {
			i.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
		}
		return i;
	}

	@Test
	public void connectivityChangesReachTheEngine() {
		host = AppHost.start(null);
		NativeApp.getNativeApp().registerConnectionReceiver();
		context().sendBroadcast(connectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
		context().sendBroadcast(connectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING)));
		context().sendBroadcast(connectivity(null));
		host.idle();
		List<Long> codes = new ArrayList<Long>();
		for (long[] e : Engine.get().events()) {
			if (e[0] == 120) {
				// Connectivity codes are the third element of event 120, not the second.
				codes.add(e[2]);
			}
		}
		// In broadcast order: connected Wi-Fi, connecting mobile, then no network info.
		assertEquals("[-246, -247, -248]", codes.toString());
		assertEquals(-246, NativeApp.getNativeApp().getConnectedStatus());
	}

	private static Intent battery(int level, int status) {
		Intent i = new Intent(Intent.ACTION_BATTERY_CHANGED);
		i.putExtra("level", level);
		i.putExtra("status", status);
		return i;
	}

	@Test
	public void batteryBandsAreSentOnceEach() {
		int discharging = BatteryManager.BATTERY_STATUS_DISCHARGING;
		// Sticky, so the app receives the 8% reading as soon as it registers during start.
		context().sendStickyBroadcast(battery(8, discharging));
		host = AppHost.start(null);
		for (int level : new int[] { 80, 30, 25, 10, 9, 8 }) {
			context().sendBroadcast(battery(level, discharging));
		}
		context().sendBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING));
		context().sendBroadcast(battery(9, discharging));
		host.idle();
		// A band is sent only when it differs from the last one sent, so six discharging levels
		// add three calls. The charging broadcast adds no call, but after it level 9 sends band 2
		// again.
		assertEquals("[setPowerLevel 2, setPowerLevel 0, setPowerLevel 1, setPowerLevel 2, setPowerLevel 2]", callsStartingWith("setPowerLevel").toString());
	}

	@Test
	public void callsSilenceTheEngine() {
		host = AppHost.start(null);
		TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		host.idle();
		// Ringing silences the engine and idle restores it, one call each.
		assertEquals("[silence true, silence false]", callsStartingWith("silence").toString());
	}

	private void addContact(int id, String name, Uri uri, String data, int type) {
		ContentValues v = new ContentValues();
		v.put("contact_id", id);
		v.put("display_name", name);
		v.put("data1", data);
		v.put("data2", type);
		context().getContentResolver().insert(uri, v);
	}

	@Test
	public void contactsAreFoundByAddressAndMobileNumber() {
		// Registered under the contacts authority before start, so the app's contact queries reach
		// this provider.
		Robolectric.setupContentProvider(ContactsTestProvider.class, ContactsContract.AUTHORITY);
		addContact(1, "Ada Byron", StructuredPostal.CONTENT_URI, "12 Main St, Princeton", StructuredPostal.TYPE_HOME);
		addContact(1, "Ada Byron", StructuredPostal.CONTENT_URI, "1 Lab Rd, Princeton", StructuredPostal.TYPE_WORK);
		addContact(2, "Alan Turing", StructuredPostal.CONTENT_URI, "5 Park Ave, Trenton", StructuredPostal.TYPE_OTHER);
		addContact(2, "Alan Turing", Phone.CONTENT_URI, "+1 609 555 0101", Phone.TYPE_MOBILE);
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		ContactsAccessor[] found = app.getContactsWithAddress("Princeton");
		assertEquals(1, found.length);
		assertEquals("Ada Byron", found[0].name);
		// Contact 1 has a home and a work row, so two type bits are set: 2 | 1 = 3.
		assertEquals(2 | 1, app.getAddressTypes(1));
		assertArrayEquals(new String[] { "1 Lab Rd, Princeton" }, app.getAddresses(1, 1));
		// A number search matches the digits inside a formatted number, here "555" in contact 2's
		// mobile.
		assertEquals("Alan Turing", app.getContactsWithMobileNum("555")[0].name);
		assertEquals("+1 609 555 0101", app.getMobileNumber(2));
		// A name does not match a number search.
		assertEquals(0, app.getContactsWithMobileNum("Ada").length);
	}

	@Test
	public void deviceAndLocaleQueriesAnswerFromTheDevice() {
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		assertEquals(163, app.getDensityDPI());
		assertEquals(context().getPackageName(), app.getPackageName());
		assertEquals(context().getFilesDir().toString(), app.getFilesDir());
		assertEquals("enus", app.getLocaleString());
		assertEquals("eng", app.getDefaultLanguage());
		assertTrue(app.getAvailableMemory() >= 0);
		assertFalse(app.isTabletSize());
		app.vibrate(200);
		assertTrue(shadowOf((android.os.Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// Opening a page starts an ACTION_VIEW activity with the URL as its data.
		app.openInBrowser("http://help.example/");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://help.example/", started.getDataString());
		app.callPhoneNumber("5550101");
		assertEquals("tel:5550101", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// Low memory reaches the engine through the service, not the activity.
		host.service.get().onLowMemory();
		assertTrue(Engine.get().calls().contains("lowMem"));
		// A file from the package, and one the package does not hold.
		assertTrue(app.extractFileFromApk("AndroidManifest.xml").length > 0);
		// A path the package does not hold gives null, not an empty array.
		assertNull(app.extractFileFromApk("assets/no-such-file"));
	}

	private static Intent accessoryAttached(String manufacturer) {
		// The accessory's constructor is not public API, so it is called through
		// ReflectionHelpers.
		UsbAccessory accessory = ReflectionHelpers.callConstructor(UsbAccessory.class,
				ClassParameter.from(String.class, manufacturer), ClassParameter.from(String.class, "ND-HUD1"),
				ClassParameter.from(String.class, "Head-up display"), ClassParameter.from(String.class, "1.0"),
				ClassParameter.from(String.class, "http://hud.example"), ClassParameter.from(String.class, "0001"));
		Intent i = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
		i.putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
		return i;
	}

	@Test
	public void headUpDisplayConnectsWhenAttached() {
		host = AppHost.start(null);
		host.activity.newIntent(accessoryAttached("Other Corp"));
		// An accessory from another manufacturer does not connect the display.
		assertFalse(PHUDConnectManager.pIsConnected());
		host.activity.newIntent(accessoryAttached("Pioneer"));
		// The expected manufacturer is not enough while HudConnectService has no device attached.
		assertFalse(PHUDConnectManager.pIsConnected());
		HudConnectService.attachDevice(true);
		host.activity.newIntent(accessoryAttached("Pioneer"));
		// It connects only once a device is attached and the accessory intent arrives again.
		assertTrue(PHUDConnectManager.pIsConnected());
	}
}
