/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated
 * guidance calls, answered from the same trip and guidance as the SWIG ones and filled in the way
 * the engine fills the deprecated types. Without map data the current road has no link or grid
 * (-1); external positions replace the device's between prepare and finish.
 */
package standin.engine;

import android.location.Location;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotGuidanceInfo;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.CopilotTurnInfo;
import com.elrorio.cpik.PositionInfo;
import com.elrorio.cpik.SafetyCamera;
import com.elrorio.cpik.guidance.ChevronDisplayType;
import com.elrorio.cpik.guidance.Guidance;
import com.elrorio.cpik.guidance.Guidance.RoadPriority;
import com.elrorio.cpik.guidance.Lane;
import com.elrorio.cpik.guidance.LaneAssistInfo;
import com.elrorio.cpik.guidance.Road;
import com.elrorio.cpik.guidance.TruckRoad;
import com.swig.cpik.SwigCopilotMgr;
import com.swig.cpik.guidance.SwigGPSFixMode;
import com.swig.cpik.guidance.SwigGuidanceMgr;
import com.swig.cpik.guidance.SwigLaneInfoList;
import com.swig.cpik.guidance.SwigLocation;
import com.swig.cpik.guidance.SwigRoad;
import com.swig.cpik.guidance.SwigSafetyCamInfo;
import com.swig.cpik.guidance.SwigTMCList;
import com.swig.cpik.guidance.SwigTurnInfo;
import com.swig.cpik.trip.SwigHazmatList;
import com.swig.cpik.trip.SwigLocationCoordinateList;
import com.swig.cpik.trip.SwigVehicleList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.AbstractList;
import java.util.Date;
import java.util.Locale;

@Implements(Guidance.class)
public class ShadowGuidance {
	/** The link and grid of a road the engine has no map data for. */
	static final int NO_LINK = -1;

	private static SwigGuidanceMgr guidance() {
		return Engine.cpik().GetGuidanceMgr();
	}

	/**
	 * @return the deprecated form of a turn instruction
	 */
	public static CopilotTurnInfo turnInfo(SwigTurnInfo turn) {
		CopilotTurnInfo info = new CopilotTurnInfo();
		ReflectionHelpers.setField(info, "approachingTurnStreetName", turn.GetStreetName());
		ReflectionHelpers.setField(info, "distanceToApproachingTurn", turn.GetDistanceToNextTurn());
		ReflectionHelpers.setField(info, "distanceToNextTurn", turn.GetDistanceToTurnAfterNext());
		ReflectionHelpers.setField(info, "approachingTurnIcon", turn.GetTurnImage().swigValue());
		ReflectionHelpers.setField(info, "nextTurnIcon", turn.GetTurnAfterNextImage().swigValue());
		ReflectionHelpers.setField(info, "unnamedRoad", turn.IsUnnamedRoad());
		ReflectionHelpers.setField(info, "roundAbout", turn.IsRoundabout());
		ReflectionHelpers.setField(info, "roundAboutExitNumber", turn.GetRoundAboutExitNumber());
		return info;
	}

	/**
	 * @return the deprecated guidance update: the turn ahead and the speed at the position, on the
	 *         current road that has no name, link or grid without map data
	 */
	public static CopilotGuidanceInfo guidanceInfo(SwigTurnInfo turn, SwigLocation position) {
		CopilotGuidanceInfo info = new CopilotGuidanceInfo();
		String distance = turn.GetDistanceToNextTurn();
		double speed = position == null ? 0 : position.GetSpeed();
		ReflectionHelpers.setField(info, "m_sGuidanceInstruction", turn.GetGuidanceInstruction());
		ReflectionHelpers.setField(info, "m_sExitNumber", turn.GetExitNumber());
		ReflectionHelpers.setField(info, "m_sExitRoadName", turn.GetExitRoadName());
		ReflectionHelpers.setField(info, "m_sApproachingTurnDist", distance);
		ReflectionHelpers.setField(info, "m_dApproachingTurnDist", distance.isEmpty() ? 0 : Double.parseDouble(distance.split(" ")[0]));
		ReflectionHelpers.setField(info, "m_sCurrentSpeed", String.format(Locale.US, "%.0f mph", speed));
		ReflectionHelpers.setField(info, "m_dCurrentSpeed", speed);
		ReflectionHelpers.setField(info, "m_iGrid", NO_LINK);
		ReflectionHelpers.setField(info, "m_iLink", NO_LINK);
		ReflectionHelpers.setField(info, "m_bUnnamedRoad", true);
		return info;
	}

	/**
	 * @return the deprecated form of lane assist: the lanes in laneList only
	 */
	public static LaneAssistInfo laneAssist(SwigLaneInfoList lanes) {
		LaneAssistInfo info = new LaneAssistInfo();
		info.laneList = new Lane[(int) lanes.Count()];
		for (int i = 0; i < info.laneList.length; i++) {
			info.laneList[i] = ReflectionHelpers.callConstructor(Lane.class,
					ClassParameter.from(int.class, lanes.Get(i).GetTurnCode().swigValue()),
					ClassParameter.from(int.class, lanes.Get(i).GetLaneMarker().swigValue()),
					ClassParameter.from(boolean.class, lanes.Get(i).ShouldUseThisLane()));
		}
		return info;
	}

	private static int[] values(SwigHazmatList list) {
		int[] v = new int[(int) list.Count()];
		for (int i = 0; i < v.length; i++) {
			v[i] = list.Get(i).swigValue() - 1;
		}
		return v;
	}

	/**
	 * Fills a deprecated road or truck road through its public fields and the methods the engine
	 * calls.
	 */
	private static void fill(Object road, SwigRoad r) {
		String[] truckFlags = { "isTruckDesignated", "isInNationalNetwork", "isPropaneRestricted", "trailersForbidden",
				"isCommercialProhibited", "isOvertakingProhibited", "isStateOversized", "hasOversizedAccess" };
		boolean[] truckValues = { r.GetIsTruckDesignated(), r.GetIsInNationalNetwork(), r.GetPropaneRestricted(), r.GetTrailersForbidden(),
				r.GetCommercialProhibited(), r.GetOvertakingProhibited(), r.GetIsStateOversized(), r.GetOversizedAccess() };
		for (int i = 0; i < truckFlags.length; i++) {
			ReflectionHelpers.setField(road, truckFlags[i], truckValues[i]);
		}
		ReflectionHelpers.setField(road, "speedLimit", r.GetSpeedLimit());
		ReflectionHelpers.callInstanceMethod(road, "passHazmatRestrictions", ClassParameter.from(int[].class, values(r.GetHazmatList())));
		ReflectionHelpers.callInstanceMethod(road, "passDimensionRestrictions", ClassParameter.from(short.class, r.GetHeight()),
				ClassParameter.from(short.class, r.GetLength()), ClassParameter.from(short.class, r.GetWidth()),
				ClassParameter.from(short.class, r.GetWeight()), ClassParameter.from(short.class, r.GetWeightPerAxle()));
	}

	/**
	 * @return the road at the link and grid: the current one, or an unknown road
	 */
	private static SwigRoad road(int link, int grid) {
		if (link == NO_LINK && grid == NO_LINK) {
			return guidance().GetCurrentRoadInfo();
		}
		SwigRoad unknown = new SwigRoad();
		unknown.SetIsUnnamedRoad(true);
		return unknown;
	}

	@Implementation
	protected static ChevronDisplayType GetChevronDisplaySetting(int value) {
		return ReflectionHelpers.callStaticMethod(ChevronDisplayType.class, "getChevronDisplayTypeFromInt",
				ClassParameter.from(int.class, value));
	}

	@Implementation
	protected static int GetDistanceToSayTurnNow() {
		return Engine.cpik().GetCopilotMgr().ConfigGetIntVal(SwigCopilotMgr.USER_SETTINGS, "DistanceToSayTurnNow");
	}

	@Implementation
	protected static void SetDistanceToSayTurnNow(int distance) {
		Engine.cpik().GetCopilotMgr().ConfigSetIntVal(SwigCopilotMgr.USER_SETTINGS, "DistanceToSayTurnNow", distance);
	}

	/**
	 * @return the number of roads whose priority changed
	 */
	@Implementation
	protected static int AdjustRoadPriority(AbstractList<String> tmcCodes, RoadPriority priority, CopilotError error) {
		if (tmcCodes == null || priority == null) {
			error.fill(Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no TMC codes or priority"));
			return 0;
		}
		int adjusted = 0;
		for (String tmc : tmcCodes) {
			if (Engine.cpik().GetTripMgr().AdjustRoadPriorityWithTmcCode(tmc, ShadowTrip.nativeID(priority))) {
				adjusted++;
			} else {
				error.fill(Engine.error(CopilotError.CPError.ERoadWeightError, "no road with TMC code " + tmc));
			}
		}
		return adjusted;
	}

	@Implementation
	protected static void getRoadInfo(Road road, int link, int grid) {
		SwigRoad r = road(link, grid);
		fill(road, r);
		road.minimumAddress = r.GetMinimumAddress();
		road.maximumAddress = r.GetMaximumAddress();
		road.truckSpeedLimit = r.GetTruckSpeedLimit();
		road.isUrban = r.GetIsUrban();
		road.hasToll = r.GetHasToll();
		road.name = r.GetRoadName();
		road.state = r.GetState();
		road.country = r.GetCountry();
		road.region = r.GetRegion();
		road.isUnnamedRoad = r.GetIsUnnamedRoad();
		road.routeNumbers = new String[(int) r.GetRouteNumbers().Count()];
		for (int i = 0; i < road.routeNumbers.length; i++) {
			road.routeNumbers[i] = r.GetRouteNumbers().Get(i);
		}
		SwigVehicleList vehicles = r.GetVehicleTypes();
		int[] allowed = new int[(int) vehicles.Count()];
		for (int i = 0; i < allowed.length; i++) {
			allowed[i] = vehicles.Get(i).swigValue();
		}
		ReflectionHelpers.callInstanceMethod(road, "setAllowedVehicles", ClassParameter.from(int[].class, allowed));
		r.delete();
	}

	@Implementation
	protected static void getTruckRoadInfo(TruckRoad road, int link, int grid) {
		SwigRoad r = road(link, grid);
		fill(road, r);
		road.speedLimit = r.GetTruckSpeedLimit();
		r.delete();
	}

	@Implementation
	protected static Road getCurrentCopilotRoad() {
		SwigRoad r = guidance().GetCurrentRoadInfo();
		Road road = ReflectionHelpers.callConstructor(Road.class, ClassParameter.from(SwigRoad.class, r));
		r.delete();
		return road;
	}

	@Implementation
	protected static int getLink() {
		return NO_LINK;
	}

	@Implementation
	protected static int getGrid() {
		return NO_LINK;
	}

	@Implementation
	protected static CopilotError getRouteCoordinates(AbstractList<CopilotLatLon> out, boolean fromCurrentPosition, double lookAhead,
			double granularity) {
		if (out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no list to fill");
		}
		SwigLocationCoordinateList line = guidance().GetRouteCoordinateList(fromCurrentPosition, lookAhead, granularity);
		if (line.Count() == 0) {
			return Engine.error(CopilotError.CPError.NO_ROUTE, "no route");
		}
		for (int i = 0; i < line.Count(); i++) {
			out.add(new CopilotLatLon(line.Get(i).GetLatitude(), line.Get(i).GetLongitude()));
		}
		line.delete();
		return new CopilotError();
	}

	@Implementation
	protected static CopilotError getRouteTmcCodes(AbstractList<String> out, boolean removeDuplicates) {
		if (out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no list to fill");
		}
		SwigTMCList codes = guidance().GetTMCList(removeDuplicates);
		for (int i = 0; i < codes.Count(); i++) {
			out.add(codes.Get(i));
		}
		codes.delete();
		return new CopilotError();
	}

	@Implementation
	protected static CopilotTurnInfo getTurnInfo() {
		return turnInfo(guidance().GetTurnInstructionEvent());
	}

	@Implementation
	protected static LaneAssistInfo getLaneAssistInfo() {
		SwigLaneInfoList lanes = guidance().GetLaneAssistInfo();
		LaneAssistInfo info = laneAssist(lanes);
		lanes.delete();
		return info;
	}

	@Implementation
	protected static SafetyCamera getSafetyCameraEvent() {
		SwigSafetyCamInfo c = guidance().GetSafetyCameraInfo();
		return new SafetyCamera(c.IsShowing(), c.GetDistance(), c.GetSpeedLimit(), Integer.toString(c.GetID()));
	}

	@Implementation
	protected static PositionInfo getPosition() {
		PositionInfo info = new PositionInfo();
		SwigLocation l = guidance().GetCurrentLocation();
		info.getPosition().dLatitude = l.GetLatitude();
		info.getPosition().dLongitude = l.GetLongitude();
		ReflectionHelpers.setField(info, "m_dAltitude", l.GetAltitude());
		ReflectionHelpers.setField(info, "m_dHeading", l.GetHeading());
		ReflectionHelpers.setField(info, "m_dSpeedMPH", l.GetSpeed());
		ReflectionHelpers.setField(info, "m_dSpeed", l.GetSpeed());
		ReflectionHelpers.setField(info, "m_timeStamp", new Date(l.GetTimeStamp()));
		SwigGPSFixMode fix = l.GetGPSFixMode();
		ReflectionHelpers.setField(info, "m_iFixQuality",
				fix == SwigGPSFixMode.FixMode3D ? 2 : fix == SwigGPSFixMode.FixMode2D ? 1 : 0);
		ReflectionHelpers.setField(info, "m_sNumSatellites", (short) l.GetNumSatellites());
		l.delete();
		return info;
	}

	@Implementation
	protected static void prepareForExternalLocations() {
		Engine.get().log("externalGps");
		Engine.get().externalGps(true);
	}

	@Implementation
	protected static void finishExternalLocations() {
		Engine.get().log("deviceGps");
		Engine.get().externalGps(false);
	}

	@Implementation
	protected static CopilotError sendGPSLocation_deprecated(Location position) {
		if (!Engine.get().externalGps()) {
			return Engine.error(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, "not prepared for external locations");
		}
		if (position == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no location");
		}
		guidance().updatePosition(position.getLatitude(), position.getLongitude(), position.getAltitude(),
				position.getSpeed() * ShadowNativeApp.MPS_TO_MPH, position.getBearing(), position.getTime(), 2);
		return new CopilotError();
	}

	@Implementation
	protected static CopilotError sendNMEASentence_deprecated(String sentence) {
		if (!Engine.get().externalGps()) {
			return Engine.error(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, "not prepared for external locations");
		}
		if (!guidance().nmea(sentence)) {
			return Engine.error(CopilotError.CPError.BAD_PARAMETERS, "not a position: " + sentence.trim());
		}
		return new CopilotError();
	}

	@Implementation
	protected static double getDistanceToDestination_deprecated() {
		return guidance().GetDistanceToDestination();
	}

	@Implementation
	protected static Date getETA_deprecated() {
		return new Date(guidance().GetETA().GetMillisecondsSinceEpoch());
	}
}
