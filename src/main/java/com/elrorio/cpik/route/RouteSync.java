package com.elrorio.cpik.route;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.conversion.conversion_module;
import com.swig.cpik.trip.RouteSyncMgr;
import com.swig.cpik.trip.SWIGTYPE_p_void;
import com.swig.cpik.trip.SwigRouteSyncLocation;
import com.swig.cpik.trip.SwigRouteSyncLocationList;

import java.util.List;

/**
 * <b>RouteSync</b>
 *
 * Sends Managed Routes to CoPilot.
 */
public class RouteSync {
	/**
	 * <b>sendManagedRoute</b>
	 *
	 * This uses a list of locations to send a Managed Route to CoPilot
	 */
	public static int sendManagedRoute(List<RouteSyncLocation> latLonList,
			RouteEnums.ComplianceLevel compliance, double dOutOfRouteDistanceAllowance) {
		int result;
		// When CoPilot is not active this returns -1 before any argument check, so null arguments
		// do not throw then.
		if (!CopilotMgr.isActive()) {
			result = -1;
		} else {
			if (latLonList == null || compliance == null) {
				throw new IllegalArgumentException(
						"The list or compliance level cannot be null");
			}
			SwigRouteSyncLocationList swigRouteSyncLocationList = new SwigRouteSyncLocationList();
			for (int i = 0; i < latLonList.size(); i++) {
				SwigRouteSyncLocation swigRouteSyncLocation = new SwigRouteSyncLocation();
				swigRouteSyncLocation.SetLatitude(latLonList.get(i)
						.getLatitude());
				swigRouteSyncLocation.SetLongitude(latLonList.get(i)
						.getLongitude());
				swigRouteSyncLocation.SetIsDestination(latLonList.get(i)
						.getIsDestination());
				swigRouteSyncLocationList.Add(swigRouteSyncLocation);
			}
			// Each location wrapper is freed only after SendManagedRoute has returned, and the
			// list is freed last.
			result = RouteSyncMgr.SendManagedRoute(swigRouteSyncLocationList,
					compliance.getValue(), dOutOfRouteDistanceAllowance);
			for (int i = 0; i < swigRouteSyncLocationList.Count(); i++) {
				SwigRouteSyncLocation swigRouteSyncLocation = swigRouteSyncLocationList
						.Get(i);
				swigRouteSyncLocation.delete();
			}
			swigRouteSyncLocationList.delete();
		}
		return result;
	}

	/**
	 * <b>sendManagedRoute</b>
	 *
	 * This the method you use to pass in a list of lat longs as a string to send as a
	 * Managed Route
	 */
	public static int sendManagedRoute(String latLonList,
			RouteEnums.ComplianceLevel compliance, double outOfRouteDistanceAllowanceInMiles) {
		int result;
		if (!CopilotMgr.isActive()) {
			result = -1;
		} else {
			if (latLonList == null || latLonList.isEmpty() || compliance == null) {
				throw new IllegalArgumentException(
						"The list or compliance level cannot be null/empty");
			}
			// The compliance level is sent as its ordinal, not getValue as in the list overload,
			// so reordering the enum constants changes what is sent.
			result = RouteSyncMgr.SendManagedRoute(latLonList,
					compliance.ordinal(), outOfRouteDistanceAllowanceInMiles);
		}
		return result;
	}

	/**
	 * <b>sendManagedRoute</b>
	 *
	 * This uses a byte array to send a Managed Route to CoPilot
	 */
	public static int sendManagedRoute(byte[] latlongListData) {
		// No active check is made here; only null input gives -1. The array length is passed as
		// the data size.
		return latlongListData == null ? -1 : RouteSyncMgr
				.SendManagedRoute(new VoidPointer(
						conversion_module.arr2voidb(latlongListData), true),
						latlongListData.length);
	}

	/**
	 * <b>sendManagedRouteJSON</b>
	 *
	 * This uses a JSON string to send a Managed Route to CoPilot
	 */
	public static int sendManagedRouteJSON(String JSONString) {
		// No active check is made here; only null input gives -1.
		return JSONString == null ? -1 : RouteSyncMgr
				.SendManagedRouteJSON(JSONString);
	}

	/**
	 * Lets this class wrap a raw native pointer through the SWIGTYPE_p_void constructor.
	 */
	private static class VoidPointer extends SWIGTYPE_p_void {
		public VoidPointer(long cPtr, boolean futureUse) {
			super(cPtr, futureUse);
		}
	}

}
