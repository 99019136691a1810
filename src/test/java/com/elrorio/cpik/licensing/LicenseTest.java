/*
 * Exercises License, LicenseListener and the status classes under Robolectric: key checks and
 * activation results before and after AppHost starts, then feature, purchase and region-upgrade
 * calls sent through the engine's licenseCB. One anonymous listener records each event as a short
 * string in heard, so the tests can assert both order and content. Registration is static, so
 * tearDown unregisters the listener, clears the hook and stops the host, keeping one test from
 * leaking into the next.
 */
package com.elrorio.cpik.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrorio.copilot.AppHost;
import com.swig.cpik.licensing.ELicenseFeatureBit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.engine.Engine;

/**
 * Licence keys checked for their shape, never activated, and the licence events and
 * region-upgrade hook.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
	/**
	 * Both keys have the same grouped shape, so both pass the constructor; neither can activate
	 * without a connection.
	 */
	private static final String FLEET_KEY = "AB12C-DE34F-GH56I-JK78L-MN90P";
	private static final String TRUCK_KEY = "ZZ99Y-YY88X-XX77W-WW66V-VV55U";

	private AppHost host;
	/**
	 * Event log shared by the listener and the asserts; each callback appends a tag such as
	 * "ready" or "feature TRAFFIC".
	 */
	private final List<String> heard = new ArrayList<String>();
	private final LicenseListener listener = new LicenseListener() {
		@Override
		public void onLicensingReady() {
			heard.add("ready");
		}

		@Override
		public void onFeatureActivated(LicenseFeature feature) {
			heard.add("feature " + feature);
		}

		@Override
		public void onInAppPurchase(String productID, String orderID) {
			heard.add("purchase " + productID);
		}

		@Override
		public License mapRegionUpgradeKeyHook() {
			License upgrade = new License();
			upgrade.setLicenseKey(TRUCK_KEY);
			return upgrade;
		}
	};

	@After
	public void tearDown() {
		LicenseListener.unregisterListener(listener);
		LicenseListener.registerHook(null);
		if (host != null) {
			host.stop();
		}
	}

	@Test
	public void keysAreCheckedForShapeAndNeverActivated() throws Exception {
		// A two-group key is refused at construction with LicenseException, before any host
		// exists.
		try {
			new License("AB12C-DE34F");
			fail("a short key was taken");
		} catch (LicenseException expected) {
		}
		License fleet = new License(FLEET_KEY);
		// Before AppHost.start, activate reports FAILED_COPILOT_NOT_STARTED instead of checking
		// the key.
		assertEquals(LicensingActivationStatus.FAILED_COPILOT_NOT_STARTED, fleet.activate());
		// Registering before start lets the listener hear onLicensingReady, the only event this
		// test expects.
		LicenseListener.registerListener(listener);
		host = AppHost.start(null);
		assertTrue(License.isLicensingReady());
		// A License built with no key fails activation with FAILED_NO_LICENSE_KEY, and its status
		// reads as an invalid key.
		assertEquals(LicensingActivationStatus.FAILED_NO_LICENSE_KEY, new License().activate());
		assertEquals(LicenseStatus.FAILED_INVALID_LICENSE_KEY, new License().getLicenseStatus());
		// Each well-shaped key fails activation for lack of a connection, stays DEACTIVATED, and
		// cannot be deactivated because it was never activated.
		for (String key : Arrays.asList(FLEET_KEY, TRUCK_KEY)) {
			License license = new License(key);
			assertEquals(LicensingActivationStatus.FAILED_NO_CONNECTION, license.activate("device-1"));
			assertEquals(LicenseStatus.DEACTIVATED, license.getLicenseStatus());
			assertEquals(LicensingActivationStatus.FAILED_NOT_ACTIVATED, license.deactivate());
		}
		// setLicenseKey does not throw; the bad key is caught only when activate runs.
		fleet.setLicenseKey("not a key");
		assertEquals(LicensingActivationStatus.FAILED_INVALID_LICENSE_KEY, fleet.activate());
		// None of the failed calls above raised a feature or purchase event.
		assertEquals(Arrays.asList("ready"), heard);
		// An engine answer of nothing grants nothing.
		assertEquals(LicenseStatus.UNKNOWN, LicenseStatus.getLicenseStatus(null));
		assertEquals(FeatureStatus.UNKNOWN, FeatureStatus.getFeatureStatus(null));
	}

	@Test
	public void licenceEventsAndTheUpgradeHookReachTheApp() {
		LicenseListener.registerListener(listener);
		host = AppHost.start(null);
		// Drops the ready event so only the two callbacks sent below are compared.
		heard.clear();
		Engine.cpik().licenseCB.sendFeatureActivatedCB(ELicenseFeatureBit.LicenseFeature_TRAFFIC);
		Engine.cpik().licenseCB.sendInAppPurchaseCB("speedcams", "order-9");
		assertEquals(Arrays.asList("feature TRAFFIC", "purchase speedcams"), heard);
		// Being a registered listener does not make it the hook; only registerHook routes this
		// call to mapRegionUpgradeKeyHook.
		assertEquals("", Engine.cpik().licenseCB.callRegionUpgradeKeyHook());
		LicenseListener.registerHook(listener);
		assertEquals(TRUCK_KEY, Engine.cpik().licenseCB.callRegionUpgradeKeyHook());
	}
}
