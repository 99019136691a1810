/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated
 * geocoding calls. Without map data a stop is placed only where its coordinates say; a reverse
 * geocode gives the stop at the coordinates, and a free-form search understands "lat,lon".
 */
package standin.engine;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.guidance.Geocode;
import com.swig.cpik.trip.SwigStop;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocode.class)
public class ShadowGeocode {

	private static boolean onEarth(double lat, double lon) {
		return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 && (lat != 0 || lon != 0);
	}

	private static Stop at(double lat, double lon) {
		SwigStop s = new SwigStop();
		s.SetLatitude(lat);
		s.SetLongitude(lon);
		s.SetName(String.format(java.util.Locale.US, "%.5f, %.5f", lat, lon));
		Stop stop = ShadowTrip.toStop(s);
		s.delete();
		return stop;
	}

	@Implementation
	protected static CopilotError GeocodeStop(Stop stop, CopilotLatLon out) {
		if (stop == null || out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no stop or coordinate");
		}
		SwigStop placed = ShadowTrip.place(stop);
		if (placed == null) {
			return Engine.error(CopilotError.CPError.GEOCODE_FAILED, "stop not found");
		}
		out.dLatitude = placed.GetLatitude();
		out.dLongitude = placed.GetLongitude();
		placed.delete();
		return new CopilotError();
	}

	@Implementation
	protected static Stop ReverseGeocodeLatLon(CopilotLatLon latlon, CopilotError error) {
		if (!onEarth(latlon.dLatitude, latlon.dLongitude)) {
			error.fill(Engine.error(CopilotError.CPError.GEOCODE_FAILED, "no place at " + latlon));
			return null;
		}
		return at(latlon.dLatitude, latlon.dLongitude);
	}

	@Implementation
	protected static CopilotError ReverseGeocodeLatLon_deprecated(CopilotLatLon latlon, Stop out) {
		if (latlon == null || out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no coordinate or stop");
		}
		if (!onEarth(latlon.dLatitude, latlon.dLongitude)) {
			return Engine.error(CopilotError.CPError.GEOCODE_FAILED, "no place at " + latlon);
		}
		Stop found = at(latlon.dLatitude, latlon.dLongitude);
		out.setName(found.getName());
		out.setLatitude(found.getLatitude());
		out.setLongitude(found.getLongitude());
		return new CopilotError();
	}

	@Implementation
	protected static StopList GeocodeFreeFormat(String text) {
		StopList found = new StopList();
		String[] f = text == null ? new String[0] : text.split(",");
		if (f.length == 2) {
			try {
				double lat = Double.parseDouble(f[0].trim());
				double lon = Double.parseDouble(f[1].trim());
				if (onEarth(lat, lon)) {
					found.add(at(lat, lon));
				}
			} catch (NumberFormatException e) {
				// not a coordinate: without map data nothing else is found
			}
		}
		return found;
	}
}
