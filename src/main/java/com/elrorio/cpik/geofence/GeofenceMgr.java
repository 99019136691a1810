package com.elrorio.cpik.geofence;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.SwigALKustringList;
import com.swig.cpik.geofence.SwigCallbackMgrGeofence;
import com.swig.cpik.geofence.SwigGeofence;
import com.swig.cpik.geofence.SwigGeofenceList;
import com.swig.cpik.geofence.SwigGeofenceSet;
import com.swig.cpik.geofence.SwigGeofenceSetList;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adding and deleting Geofences can be done through this class.
 * 
 */
public class GeofenceMgr {
	
	/**
	 * This static reference keeps the sender alive while native code holds the pointer returned by
	 * initializeCB.
	 */
	private static GeofenceCBSender geofenceCB;

	// Creates a GeofenceCBSender instance and returns pointer to JNI
	private static long initializeCB() {
		geofenceCB = new GeofenceCBSender();
		return SwigCallbackMgrGeofence.getCPtr(geofenceCB);
	}
	
	/**
	 * Takes an XML Document filled with Geofence data and adds all geofences
	 * in the document.
	 * xmlDocument should have the Geofences that you wish to be added
	 */
	public static void addGeofencesXML(String xmlDocument) {
		// This needs to be made sure to be active.
		if (CopilotMgr.isActive()) {
			// When CoPilot is inactive the call is silently dropped, and the caller gets no
			// indication.
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGeofenceMgr()
					.AddGeofencesFromXML(xmlDocument);
		}
	}

	/**
	 * Adds a GeofenceSet created from Java.
	 * 
	 * @param geofenceSet
	 */
	public static void addGeofenceSet(GeofenceSet geofenceSet) {
		if (CopilotMgr.isActive()) {
			SwigGeofenceSet swigWrapper = geofenceSet.getSwigGeofenceSet();
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGeofenceMgr()
					.AddGeofenceSet(swigWrapper);
			// delete frees the native object right away, so swigWrapper must not be used after
			// this line.
			swigWrapper.delete();
		}
	}

	/**
	 * Adds the given Geofences to the set with the given name.
	 * 
	 * @param setName
	 * @param fenceList
	 */
	public static void addGeofences(String setName, List<Geofence> fenceList) {
		if (CopilotMgr.isActive()) {
			SwigGeofenceList list = new SwigGeofenceList();
			
			// A null fenceList throws NullPointerException. Geofences whose getSwigGeofence
			// returns null are skipped without notice.
			for (int i = 0; i < fenceList.size(); i++) {
				SwigGeofence geofence = fenceList.get(i).getSwigGeofence();
				if (geofence != null) {
					list.Add(geofence);
				}
			}
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGeofenceMgr()
					.AddGeofence(setName, list);
		}
	}

	/**
	 * Returns a GeofenceSet with the given name or, if no set with such a name
	 * exists, an empty GeofenceSet object.
	 * 
	 * @param setName
	 * @return the set, or null if CoPilot is not active
	 */
	public static GeofenceSet getGeofenceSet(String setName) {
		// Null here means inactive. A missing set gives an empty GeofenceSet instead, so callers
		// must tell the two apart.
		if (!CopilotMgr.isActive()) {
			return null;
		}
		SwigGeofenceSet swigWrapper = CPIKGlobals.GetCPIKGlobals().GetCPIK()
				.GetGeofenceMgr().GetGeofenceSet(setName);
		GeofenceSet set;
		if (swigWrapper != null) {
			// The wrapper is deleted right after construction, so GeofenceSet must not keep a
			// reference to it.
			set = new GeofenceSet(swigWrapper);
			swigWrapper.delete();
		} else {
			set = new GeofenceSet();
		}
		return set;
	}

	/**
	 * Returns a Geofence with the given name in the given set or, if no
	 * Geofence with such a name exists, an empty Geofence object.
	 * 
	 * @param setName
	 * @param geofName
	 * @return the geofence, or null if CoPilot is not active
	 */
	public static Geofence getGeofence(String setName, String geofName) {
		Geofence geofence;
		if (!CopilotMgr.isActive()) {
			return null;
		}
		SwigGeofence swigWrapper = CPIKGlobals.GetCPIKGlobals().GetCPIK()
				.GetGeofenceMgr().GetGeofence(setName, geofName);
		if (swigWrapper != null) {
			// The wrapper is deleted right after construction, so Geofence must not keep a
			// reference to it.
			geofence = new Geofence(swigWrapper);
			swigWrapper.delete();
		} else {
			geofence = new Geofence();
		}
		return geofence;
	}

	/**
	 * Returns a list of all GeofenceSet Objects currently contained in the
	 * Manager
	 * 
	 * @return the list of sets, empty if CoPilot is not active
	 */
	public static List<GeofenceSet> getGeofences() {
		// Inactive and "no sets" both return an empty list.
		List<GeofenceSet> retList = new ArrayList<GeofenceSet>();
		if (CopilotMgr.isActive()) {
			SwigGeofenceSetList list = CPIKGlobals.GetCPIKGlobals().GetCPIK()
					.GetGeofenceMgr().GetAllGeofences();
			for (int i = 0; i < list.Count(); i++) {
				SwigGeofenceSet swigWrapper = list.Get(i);
				retList.add(new GeofenceSet(swigWrapper));
				// Each element wrapper is freed after it is copied into a GeofenceSet, and the
				// list is freed after the loop.
				swigWrapper.delete();
			}
			list.delete();
		}
		return retList;
	}

	/**
	 * Deletes all Geofences with the names contained in fenceList from the set
	 * setName. A null setName is passed as an empty string and a null
	 * fenceList as an empty list.
	 * 
	 * @param setName
	 * @param fenceList
	 */
	public static void deleteGeofences(String setName, List<String> fenceList) {
		if (CopilotMgr.isActive()) {
			// Nulls are replaced so that the native call never receives null arguments.
			if (setName == null) {
				setName = "";
			}
			if (fenceList == null) {
				fenceList = new ArrayList<String>();
			}

			SwigALKustringList swigStringList = new SwigALKustringList();

			for (int i = 0; i < fenceList.size(); i++) {
				swigStringList.Add(fenceList.get(i));
			}
			CPIKGlobals.GetCPIKGlobals().GetCPIK()
					.GetGeofenceMgr()
					.DeleteGeofences(setName, swigStringList);
		}
	}
}
