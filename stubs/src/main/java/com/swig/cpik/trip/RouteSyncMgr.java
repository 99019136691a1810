/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): takes managed
 * routes, a list of points of which the destinations become the trip's stops. As text (and bytes,
 * the text in UTF-8) a route is written as routesync.RouteSync documents it, "lat,lon lat,lon ...",
 * and its last point is the destination; as JSON it is [{"lat":..,"lon":..,"destination":true}, ...].
 */
package com.swig.cpik.trip;

import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.SwigPointers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RouteSyncMgr {
	/** Answer to a route that cannot be read. */
	public static final int ROUTE_INVALID = -1;

	private static int send(List<SwigRouteSyncLocation> route, int compliance, double allowance) {
		return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().sendManagedRoute(route, compliance, allowance);
	}

	public static int SendManagedRoute(SwigRouteSyncLocationList list, int compliance, double allowance) {
		List<SwigRouteSyncLocation> route = new ArrayList<SwigRouteSyncLocation>();
		for (int i = 0; i < list.Count(); i++) {
			SwigRouteSyncLocation l = list.Get(i);
			SwigRouteSyncLocation copy = new SwigRouteSyncLocation();
			copy.SetLatitude(l.GetLatitude());
			copy.SetLongitude(l.GetLongitude());
			copy.SetIsDestination(l.GetIsDestination());
			route.add(copy);
		}
		return send(route, compliance, allowance);
	}

	public static int SendManagedRoute(String text, int compliance, double allowance) {
		List<SwigRouteSyncLocation> route = new ArrayList<SwigRouteSyncLocation>();
		String[] points = text.trim().split(" +");
		try {
			for (int i = 0; i < points.length; i++) {
				String[] f = points[i].split(",");
				if (f.length != 2) {
					return ROUTE_INVALID;
				}
				SwigRouteSyncLocation l = new SwigRouteSyncLocation();
				l.SetLatitude(Double.parseDouble(f[0]));
				l.SetLongitude(Double.parseDouble(f[1]));
				l.SetIsDestination(i == points.length - 1);
				route.add(l);
			}
		} catch (NumberFormatException e) {
			return ROUTE_INVALID;
		}
		return send(route, compliance, allowance);
	}

	public static int SendManagedRoute(SWIGTYPE_p_void data, int length) {
		byte[] bytes = (byte[]) SwigPointers.get(SWIGTYPE_p_void.getCPtr(data));
		if (bytes == null || length > bytes.length) {
			return ROUTE_INVALID;
		}
		return SendManagedRoute(new String(bytes, 0, length, StandardCharsets.UTF_8), 0, 0);
	}

	public static int SendManagedRouteJSON(String json) {
		List<SwigRouteSyncLocation> route = new ArrayList<SwigRouteSyncLocation>();
		try {
			JSONArray points = new JSONArray(json);
			for (int i = 0; i < points.length(); i++) {
				JSONObject p = points.getJSONObject(i);
				SwigRouteSyncLocation l = new SwigRouteSyncLocation();
				l.SetLatitude(p.getDouble("lat"));
				l.SetLongitude(p.getDouble("lon"));
				l.SetIsDestination(p.optBoolean("destination", i == points.length() - 1));
				route.add(l);
			}
		} catch (JSONException e) {
			return ROUTE_INVALID;
		}
		return send(route, 0, 0);
	}
}
