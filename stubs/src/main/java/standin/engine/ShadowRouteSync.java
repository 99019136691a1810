/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated managed
 * route calls, which take the same text and bytes as the SWIG ones (RouteSyncMgr).
 */
package standin.engine;

import com.elrorio.cpik.routesync.RouteSync;
import com.swig.cpik.trip.RouteSyncMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

@Implements(RouteSync.class)
public class ShadowRouteSync {
	@Implementation
	protected static int sendManagedRouteByText(String route, int compliance, double allowanceInTenthsOfMiles) {
		if (route == null || route.isEmpty()) {
			return RouteSyncMgr.ROUTE_INVALID;
		}
		return RouteSyncMgr.SendManagedRoute(route, compliance, allowanceInTenthsOfMiles / 10);
	}

	@Implementation
	protected static int sendManagedRouteByBytes(byte[] route) {
		if (route == null) {
			return RouteSyncMgr.ROUTE_INVALID;
		}
		return RouteSyncMgr.SendManagedRoute(new String(route, StandardCharsets.UTF_8), 0, 0);
	}
}
