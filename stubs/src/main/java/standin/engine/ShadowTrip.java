/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated trip
 * calls, on the same trip as the SWIG ones (SwigTripMgr). A stop is placed by geocoding it; one
 * that can't be placed is not added and gets an error.
 */
package standin.engine;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.TruckDimensions;
import com.elrorio.cpik.guidance.Guidance.RoadPriority;
import com.elrorio.cpik.trip.RoutingProfile;
import com.elrorio.cpik.trip.Trip;
import com.elrorio.cpik.trip.TripEnums;
import com.elrorio.cpik.trip.TruckRoutingProfile;
import com.swig.cpik.trip.CPIKVehicleType;
import com.swig.cpik.trip.Geocoder;
import com.swig.cpik.trip.SwigHazmatList;
import com.swig.cpik.trip.SwigHazmatType;
import com.swig.cpik.trip.SwigLocationCoordinate;
import com.swig.cpik.trip.SwigStop;
import com.swig.cpik.trip.SwigStopList;
import com.swig.cpik.trip.SwigTripMgr;
import com.swig.cpik.trip.SwigTripProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

@Implements(Trip.class)
public class ShadowTrip {

	private static SwigTripMgr trip() {
		return Engine.cpik().GetTripMgr();
	}

	static Stop toStop(SwigStop s) {
		return ReflectionHelpers.callConstructor(Stop.class, ClassParameter.from(SwigStop.class, s));
	}

	/**
	 * @return the stop where the geocoder places it, null when it can't
	 */
	static SwigStop place(Stop stop) {
		SwigStop s = stop.getSwigStop();
		SwigStop placed = s.Geocode(ReflectionHelpers.<Integer>callInstanceMethod(GeocodeSearchType.BEST_MATCH, "getValue"));
		s.delete();
		if (placed.GetLatitude() == 0 && placed.GetLongitude() == 0) {
			placed.delete();
			return null;
		}
		return placed;
	}

	/**
	 * Adds the stops that can be placed, in one go.
	 *
	 * @return an error for each stop that can't be placed
	 */
	private static CopilotError[] add(int purpose, List<SwigStop> stops, boolean preview) {
		List<CopilotError> errors = new ArrayList<CopilotError>();
		SwigStopList placed = new SwigStopList();
		for (SwigStop s : stops) {
			if (s == null) {
				errors.add(Engine.error(CopilotError.CPError.GEOCODE_FAILED, "stop not found"));
			} else {
				placed.Add(s);
			}
		}
		if (placed.Count() > 0) {
			trip().AddStops(placed, purpose, preview);
		}
		placed.delete();
		return errors.toArray(new CopilotError[errors.size()]);
	}

	@Implementation
	protected static CopilotError AddStop(int purpose, Stop stop, boolean preview) {
		if (stop == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no stop");
		}
		List<SwigStop> one = new ArrayList<SwigStop>();
		one.add(place(stop));
		CopilotError[] errors = add(purpose, one, preview);
		return errors.length == 0 ? null : errors[0];
	}

	@Implementation
	protected static CopilotError[] AddStops(int purpose, AbstractList<Stop> stops, boolean preview) {
		if (stops == null) {
			return new CopilotError[] { Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no stops") };
		}
		List<SwigStop> placed = new ArrayList<SwigStop>();
		for (Stop s : stops) {
			placed.add(s == null ? null : place(s));
		}
		return add(purpose, placed, preview);
	}

	@Implementation
	protected static CopilotError[] AddStopsFromGeoUris(int purpose, AbstractList<String> uris, boolean preview) {
		if (uris == null) {
			return new CopilotError[] { Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no URIs") };
		}
		List<SwigStop> placed = new ArrayList<SwigStop>();
		for (String uri : uris) {
			placed.add(uri == null ? null : Geocoder.fromGeoUri(uri));
		}
		return add(purpose, placed, preview);
	}

	@Implementation
	protected static boolean OptimizeStops(boolean keepFinalDestination) {
		return trip().OptimizeStops(keepFinalDestination);
	}

	@Implementation
	protected static boolean DoesCoPilotHaveAGPSFix() {
		return trip().DoesCopilotHaveAGPSFix();
	}

	@Implementation
	protected static boolean IsCopilotReadyToAddStops() {
		return trip().GetCopilotReadyToAddStops();
	}

	@Implementation
	protected static void PickStopFromGeoUri(String uri) {
		trip().PickStopFromGeoUri(uri);
	}

	@Implementation
	protected static void RemoveAllStops() {
		trip().RemoveAllStops();
	}

	@Implementation
	protected static boolean hasDestinationNative() {
		return trip().HasDestination();
	}

	@Implementation
	protected static CopilotError latLonAheadOnRouteNative(int minutes, CopilotLatLon out) {
		if (out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no coordinate to fill");
		}
		if (minutes < 0) {
			return Engine.error(CopilotError.CPError.BAD_PARAMETERS, "minutes ahead cannot be negative");
		}
		SwigLocationCoordinate c = trip().LatLonAheadOnRoute(minutes);
		if (c.GetLatitude() == 0 && c.GetLongitude() == 0) {
			return Engine.error(CopilotError.CPError.NO_ROUTE, "no route");
		}
		out.dLatitude = c.GetLatitude();
		out.dLongitude = c.GetLongitude();
		return null;
	}

	@Implementation
	protected static CopilotError GetStopList(AbstractList<Stop> out) {
		if (out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no list to fill");
		}
		SwigStopList stops = trip().GetStopList();
		for (int i = 0; i < stops.Count(); i++) {
			out.add(toStop(stops.Get(i)));
			stops.Get(i).delete();
		}
		stops.delete();
		return null;
	}

	private static SwigTripProfile toSwig(RoutingProfile p) {
		SwigTripProfile s = new SwigTripProfile();
		s.SetName(p.getName());
		s.SetVehicleType(CPIKVehicleType.swigToEnum(p.getVehicleType().ordinal()));
		s.SetRoutingType(p.getRouteType().ordinal());
		s.SetTollRoads(p.getTollRoads().ordinal());
		s.SetLondonCongZone(p.getLondonCongestionZone().ordinal());
		s.SetAvoidRtFrwy(p.getFreeways().ordinal());
		s.SetAvoidFerries(p.getAvoidFerries());
		s.SetUSIntBordersOpen(p.getBordersOpen());
		return s;
	}

	private static void fromSwig(SwigTripProfile s, RoutingProfile p) {
		p.setName(s.GetName());
		p.setVehicleType(TripEnums.VehicleType.intToVehicleType(s.GetVehicleType().swigValue()));
		p.setRouteType(TripEnums.RouteType.values()[s.GetRoutingType()]);
		p.setTollRoads(TripEnums.TollRoadsPref.values()[s.GetTollRoads()]);
		p.setLondonCongestionZone(TripEnums.RestrictedZonePref.values()[s.GetLondonCongZone()]);
		p.setFreeways(TripEnums.AvoidFavorPref.values()[s.GetAvoidRtFrwy()]);
		p.setAvoidFerries(s.GetAvoidFerries());
		p.setBordersOpen(s.GetUSIntBordersOpen());
	}

	@Implementation
	protected static void SetActiveRoutingProfile(RoutingProfile profile) {
		SwigTripProfile s = toSwig(profile);
		trip().SetActiveTripProfile(s);
		s.delete();
	}

	@Implementation
	protected static void SetActiveTruckRoutingProfile(TruckRoutingProfile profile) {
		SwigTripProfile s = toSwig(profile);
		s.SetVehicleType(CPIKVehicleType.Truck);
		TruckDimensions d = profile.getTruckDimensions();
		s.SetLengthRestr(d.lengthInInches);
		s.SetWidthRestr(d.widthInInches);
		s.SetHeightRestr(d.heightInInches);
		s.SetWeightRestr(d.weightInPounds);
		s.SetWeightPerAxleRestr(d.maxWeightPerAxleGroupInPounds);
		s.SetNumAxles(d.numAxles);
		s.SetLowEmissionZone(profile.getLowEmissionZone().ordinal());
		SwigHazmatList hazmat = new SwigHazmatList();
		hazmat.Add(SwigHazmatType.swigToEnum(profile.getHazmatType().ordinal() + 1));
		s.SetHazmatTypes(hazmat);
		trip().SetActiveTruckTripProfile(s);
		s.delete();
	}

	@Implementation
	protected static RoutingProfile GetActiveRoutingProfile() {
		SwigTripProfile s = trip().GetActiveTripProfile();
		RoutingProfile p = new RoutingProfile();
		fromSwig(s, p);
		s.delete();
		return p;
	}

	@Implementation
	protected static TruckRoutingProfile GetActiveTruckRoutingProfile() {
		SwigTripProfile s = trip().GetActiveTruckTripProfile();
		TruckRoutingProfile p = new TruckRoutingProfile();
		fromSwig(s, p);
		TruckDimensions d = p.getTruckDimensions();
		d.lengthInInches = s.GetLengthRestr();
		d.widthInInches = s.GetWidthRestr();
		d.heightInInches = s.GetHeightRestr();
		d.weightInPounds = s.GetWeightRestr();
		d.maxWeightPerAxleGroupInPounds = s.GetWeightPerAxleRestr();
		d.numAxles = s.GetNumAxles();
		p.setLowEmissionZone(TripEnums.RestrictedZonePref.values()[s.GetLowEmissionZone()]);
		SwigHazmatList hazmat = s.GetHazmatTypes();
		if (hazmat.Count() > 0 && hazmat.Get(0).swigValue() > 0) {
			p.setHazmatType(TripEnums.HazmatType.values()[hazmat.Get(0).swigValue() - 1]);
		}
		s.delete();
		return p;
	}

	/**
	 * @return the engine's number for the priority
	 */
	static int nativeID(RoadPriority priority) {
		return ReflectionHelpers.<Integer>callInstanceMethod(priority, "getNativeID");
	}

	@Implementation
	protected static int AdjustRoadPriorityWithTmcCode(Trip.TmcCodeAsAdjustableRoad road, RoadPriority priority, CopilotError error) {
		if (!trip().AdjustRoadPriorityWithTmcCode(road.getTmcCode(), nativeID(priority))) {
			error.fill(Engine.error(CopilotError.CPError.ERoadWeightError, "no road with TMC code " + road.getTmcCode()));
		}
		return 0;
	}

	@Implementation
	protected static int AdjustRoadPriorityWithLatLon(Trip.LatLonAsAdjustableRoad road, RoadPriority priority, CopilotError error) {
		CopilotLatLon at = road.getLatLon();
		if (at == null) {
			error.fill(Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no location"));
		} else if (!trip().AdjustRoadPriorityWithLatLon(at.dLatitude, at.dLongitude, road.getCutoffRadius(), nativeID(priority))) {
			error.fill(Engine.error(CopilotError.CPError.ERoadWeightError, "no road within " + road.getCutoffRadius() + " of " + at));
		}
		return 0;
	}
}
