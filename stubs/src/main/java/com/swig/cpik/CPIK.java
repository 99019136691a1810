/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the engine, with
 * its managers and the directors the app's Java code handed it.
 */
package com.swig.cpik;

import com.swig.cpik.customer.SwigCallbackMgrCustomer;
import com.swig.cpik.geofence.SwigCallbackMgrGeofence;
import com.swig.cpik.geofence.SwigGeofenceMgr;
import com.swig.cpik.guidance.SwigCallbackMgrGuidance;
import com.swig.cpik.guidance.SwigGuidanceMgr;
import com.swig.cpik.licensing.SwigCallbackMgrLicense;
import com.swig.cpik.mapdata.SwigCallbackMgrMapData;
import com.swig.cpik.mapdata.SwigMapDataMgr;
import com.swig.cpik.speech.SwigCallbackMgrSpeech;
import com.swig.cpik.trip.SwigCallbackMgrTrip;
import com.swig.cpik.trip.SwigTripMgr;

import java.lang.reflect.Method;

public class CPIK {
	private final SwigCopilotMgr mCopilotMgr = new SwigCopilotMgr();
	private final SwigTripMgr mTripMgr = new SwigTripMgr(this);
	private final SwigGuidanceMgr mGuidanceMgr = new SwigGuidanceMgr(this);
	private final SwigGeofenceMgr mGeofenceMgr = new SwigGeofenceMgr(this);
	private final SwigMapDataMgr mMapDataMgr = new SwigMapDataMgr(this);

	public SwigCallbackMgrCopilot copilotCB;
	public SwigCallbackMgrTrip tripCB;
	public SwigCallbackMgrGuidance guidanceCB;
	public SwigCallbackMgrGeofence geofenceCB;
	public SwigCallbackMgrMapData mapDataCB;
	public SwigCallbackMgrLicense licenseCB;
	public SwigCallbackMgrSpeech speechCB;
	public SwigCallbackMgrCustomer customerCB;

	public SwigCopilotMgr GetCopilotMgr() {
		return mCopilotMgr;
	}

	public SwigTripMgr GetTripMgr() {
		return mTripMgr;
	}

	public SwigGuidanceMgr GetGuidanceMgr() {
		return mGuidanceMgr;
	}

	public SwigGeofenceMgr GetGeofenceMgr() {
		return mGeofenceMgr;
	}

	public SwigMapDataMgr GetMapDataMgr() {
		return mMapDataMgr;
	}

	/**
	 * What the engine does as it starts: it asks the app's Java side for its event senders, the
	 * way the native engine calls those Java entry points by name.
	 */
	public void start() {
		copilotCB = (SwigCallbackMgrCopilot) director("com.elrorio.cpik.CopilotMgr", "initializeCB");
		tripCB = (SwigCallbackMgrTrip) director("com.elrorio.cpik.route.RouteMgr", "initializeCB");
		guidanceCB = (SwigCallbackMgrGuidance) director("com.elrorio.cpik.guidance.GuidanceMgr", "getCBSender");
		geofenceCB = (SwigCallbackMgrGeofence) director("com.elrorio.cpik.geofence.GeofenceMgr", "initializeCB");
		mapDataCB = (SwigCallbackMgrMapData) director("com.elrorio.cpik.mapdata.MapDataMgr", "initializeCB");
		licenseCB = (SwigCallbackMgrLicense) director("com.elrorio.cpik.licensing.License", "initializeCB");
		speechCB = (SwigCallbackMgrSpeech) director("com.elrorio.cpik.speech.SpeechMgr", "initializeCB");
		customerCB = (SwigCallbackMgrCustomer) director("com.elrorio.cpik.customers.IRoadCompanionListener", "initializeCB");
		if (tripCB != null) {
			tripCB.sendReadyToAddStopsCB();
		}
		if (licenseCB != null) {
			licenseCB.sendOnLicensingReadyCB();
		}
	}

	/**
	 * Calls a static Java entry point that returns a director's pointer and finds the director.
	 */
	public static Object director(String className, String methodName) {
		try {
			Class<?> c = Class.forName(className, true, CPIK.class.getClassLoader());
			Method m = c.getDeclaredMethod(methodName);
			m.setAccessible(true);
			Object pointer = m.invoke(null);
			return SwigPointers.get((Long) pointer);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("engine cannot reach " + className + "." + methodName, e);
		}
	}

	/**
	 * Calls a static Java method of the app by name, as the native engine does.
	 */
	public static void callJava(String className, String methodName, Class<?>[] types, Object... args) {
		try {
			Class<?> c = Class.forName(className, true, CPIK.class.getClassLoader());
			Method m = c.getDeclaredMethod(methodName, types);
			m.setAccessible(true);
			m.invoke(null, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("engine cannot reach " + className + "." + methodName, e);
		}
	}
}
