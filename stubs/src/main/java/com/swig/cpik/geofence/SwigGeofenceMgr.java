/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): geofences, circles
 * (radius in miles) in named sets. It keeps the sets it is given and reports each position that
 * enters or leaves an active fence, and each calculated route that passes through fences. As XML a
 * set is <GeofenceSet Name=".."><Geofence Name=".." Lat=".." Lon=".." Radius=".." Active="true"/></GeofenceSet>,
 * one or more of them, optionally inside one root element.
 */
package com.swig.cpik.geofence;

import com.swig.cpik.CPIK;
import com.swig.cpik.Geo;
import com.swig.cpik.SwigALKustringList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

public class SwigGeofenceMgr {
	private final CPIK mCPIK;
	private final Map<String, List<SwigGeofence>> mSets = new LinkedHashMap<String, List<SwigGeofence>>();
	private final Set<String> mInside = new HashSet<String>();

	public SwigGeofenceMgr(CPIK cpik) {
		mCPIK = cpik;
	}

	private static SwigGeofence copy(SwigGeofence f, String setName) {
		SwigGeofence c = new SwigGeofence();
		c.SetName(f.GetName());
		c.SetSetName(setName);
		c.SetLatitude(f.GetLatitude());
		c.SetLongitude(f.GetLongitude());
		c.SetRadius(f.GetRadius());
		c.SetActive(f.IsActive());
		return c;
	}

	/**
	 * Adds the fences to the set, replacing fences of the same name; the set is created if new.
	 */
	public synchronized void AddGeofence(String setName, SwigGeofenceList fences) {
		List<SwigGeofence> set = mSets.get(setName);
		if (set == null) {
			set = new ArrayList<SwigGeofence>();
			mSets.put(setName, set);
		}
		for (int i = 0; i < fences.Count(); i++) {
			SwigGeofence f = fences.Get(i);
			SwigGeofence old = find(set, f.GetName());
			if (old != null) {
				set.remove(old);
			}
			set.add(copy(f, setName));
		}
	}

	public synchronized void AddGeofenceSet(SwigGeofenceSet set) {
		AddGeofence(set.GetName(), set.GetGeofences());
	}

	/**
	 * Adds the sets the XML document describes; a document that cannot be read adds nothing.
	 */
	public synchronized void AddGeofencesFromXML(String xml) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			NodeList sets = doc.getElementsByTagName("GeofenceSet");
			for (int i = 0; i < sets.getLength(); i++) {
				Element setElement = (Element) sets.item(i);
				SwigGeofenceList fences = new SwigGeofenceList();
				NodeList fenceElements = setElement.getElementsByTagName("Geofence");
				for (int j = 0; j < fenceElements.getLength(); j++) {
					Element e = (Element) fenceElements.item(j);
					SwigGeofence f = new SwigGeofence();
					f.SetName(e.getAttribute("Name"));
					f.SetLatitude(Double.parseDouble(e.getAttribute("Lat")));
					f.SetLongitude(Double.parseDouble(e.getAttribute("Lon")));
					f.SetRadius(Double.parseDouble(e.getAttribute("Radius")));
					f.SetActive(!"false".equalsIgnoreCase(e.getAttribute("Active")));
					fences.Add(f);
				}
				AddGeofence(setElement.getAttribute("Name"), fences);
			}
		} catch (Exception e) {
			// an unreadable document adds nothing
		}
	}

	/**
	 * @return a copy of the set, null if there is none of that name
	 */
	public synchronized SwigGeofenceSet GetGeofenceSet(String setName) {
		List<SwigGeofence> fences = mSets.get(setName);
		if (fences == null) {
			return null;
		}
		SwigGeofenceSet set = new SwigGeofenceSet();
		set.SetName(setName);
		for (SwigGeofence f : fences) {
			set.GetGeofences().Add(copy(f, setName));
		}
		return set;
	}

	/**
	 * @return a copy of the fence, null if there is none of that name
	 */
	public synchronized SwigGeofence GetGeofence(String setName, String name) {
		List<SwigGeofence> fences = mSets.get(setName);
		SwigGeofence f = fences == null ? null : find(fences, name);
		return f == null ? null : copy(f, setName);
	}

	public synchronized SwigGeofenceSetList GetAllGeofences() {
		SwigGeofenceSetList list = new SwigGeofenceSetList();
		for (String name : mSets.keySet()) {
			list.Add(GetGeofenceSet(name));
		}
		return list;
	}

	/**
	 * Deletes the named fences of the set; a set left empty goes too.
	 */
	public synchronized void DeleteGeofences(String setName, SwigALKustringList names) {
		List<SwigGeofence> fences = mSets.get(setName);
		if (fences == null) {
			return;
		}
		for (int i = 0; i < names.Count(); i++) {
			SwigGeofence f = find(fences, names.Get(i));
			if (f != null) {
				fences.remove(f);
				mInside.remove(setName + "/" + f.GetName());
			}
		}
		if (fences.isEmpty()) {
			mSets.remove(setName);
		}
	}

	private static SwigGeofence find(List<SwigGeofence> fences, String name) {
		for (SwigGeofence f : fences) {
			if (f.GetName().equals(name)) {
				return f;
			}
		}
		return null;
	}

	private synchronized List<SwigGeofence> activeFences() {
		List<SwigGeofence> all = new ArrayList<SwigGeofence>();
		for (Map.Entry<String, List<SwigGeofence>> e : mSets.entrySet()) {
			for (SwigGeofence f : e.getValue()) {
				if (f.IsActive()) {
					all.add(copy(f, e.getKey()));
				}
			}
		}
		return all;
	}

	/**
	 * Reports the fences the position enters and leaves; the time goes as UTC date DDMMYY and time
	 * HHMMSS.
	 */
	public void positionChanged(double lat, double lon, long time) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(time);
		int date = c.get(Calendar.DAY_OF_MONTH) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.YEAR) % 100;
		int hms = c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
		for (SwigGeofence f : activeFences()) {
			String key = f.GetSetName() + "/" + f.GetName();
			boolean inside = Geo.miles(lat, lon, f.GetLatitude(), f.GetLongitude()) <= f.GetRadius();
			boolean was;
			synchronized (this) {
				was = inside ? !mInside.add(key) : mInside.remove(key);
			}
			if (mCPIK.geofenceCB == null || inside == was) {
				continue;
			}
			if (inside) {
				mCPIK.geofenceCB.sendOnGeofneceEntry(lat, lon, date, hms, f);
			} else {
				mCPIK.geofenceCB.sendOnGeofenceExit(lat, lon, date, hms, f);
			}
		}
	}

	/**
	 * Reports the fences a calculated route passes through, if any.
	 */
	public void routeCalculated(List<double[]> points) {
		SwigGeofenceList through = new SwigGeofenceList();
		for (SwigGeofence f : activeFences()) {
			if (passesThrough(points, f)) {
				through.Add(f);
			}
		}
		if (through.Count() > 0 && mCPIK.geofenceCB != null) {
			mCPIK.geofenceCB.sendOnGeofenceRouting(through);
		}
	}

	private static boolean passesThrough(List<double[]> points, SwigGeofence f) {
		for (int i = 0; i < points.size(); i++) {
			double[] a = points.get(i);
			double[] b = i + 1 < points.size() ? points.get(i + 1) : a;
			double length = Geo.miles(a[0], a[1], b[0], b[1]);
			int steps = Math.max(1, (int) Math.ceil(length / Math.max(f.GetRadius() / 2, 0.001)));
			for (int s = 0; s <= steps; s++) {
				double[] p = Geo.between(a[0], a[1], b[0], b[1], (double) s / steps);
				if (Geo.miles(p[0], p[1], f.GetLatitude(), f.GetLongitude()) <= f.GetRadius()) {
					return true;
				}
			}
		}
		return false;
	}
}
