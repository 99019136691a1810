/*
 * Every override takes the same three steps in the same order: it passes the event to the matching
 * static signal on GuidanceListener, then calls the superclass handler with the same argument,
 * then calls delete() on any SWIG object it received. Calling delete() last keeps each object
 * valid while both the listener and the superclass read it. Events that carry only primitives or
 * nothing at all (lane-assist hide, distance to destination and both traffic-processed callbacks)
 * have no native object to free, so they end after the superclass call. No state is kept in this
 * class.
 */
package com.elrorio.cpik.guidance;

import com.swig.cpik.guidance.SwigBorderCrossData;
import com.swig.cpik.guidance.SwigCallbackMgrGuidance;
import com.swig.cpik.guidance.SwigETAInfo;
import com.swig.cpik.guidance.SwigETTInfo;
import com.swig.cpik.guidance.SwigLaneInfoList;
import com.swig.cpik.guidance.SwigLocation;
import com.swig.cpik.guidance.SwigOverSpeedLimitData;
import com.swig.cpik.guidance.SwigSafetyCamInfo;
import com.swig.cpik.guidance.SwigTruckWarning;
import com.swig.cpik.guidance.SwigTurnInfo;
import com.swig.cpik.trip.SwigStop;

/**
 * Package-private: receives guidance events from the core and forwards them
 * to GuidanceListener before releasing the native objects.
 */
class  GuidanceCBSender extends SwigCallbackMgrGuidance {

	@Override
	public void sendTruckWarningCB(SwigTruckWarning truckWarning){
		// The listener is signalled before the superclass handler, so application code sees each
		// event first.
		GuidanceListener.signalTruckWarningUpdate(truckWarning);
		super.sendTruckWarningCB(truckWarning);
		// delete() frees the native memory behind the wrapper, so a listener that keeps the object
		// after its signal returns holds a released object and must copy out what it needs during
		// the call.
		truckWarning.delete();

	}

	@Override
	public void sendTurnInstructionEvent(SwigTurnInfo turnInfoStr){
		GuidanceListener.signalTurnInstructionEvent(turnInfoStr);
		super.sendTurnInstructionEvent(turnInfoStr);
		turnInfoStr.delete();
	}
	
	@Override
	public void sendPositionUpdateEvent(SwigLocation position){
		GuidanceListener.signalPositionUpdate(position);
		super.sendPositionUpdateEvent(position);
		position.delete();
	}
	
	@Override
	public void sendLaneAssistShowEvent(SwigLaneInfoList laneList){
		GuidanceListener.signalOnShowLaneAssist(laneList);
		super.sendLaneAssistShowEvent(laneList);
		laneList.delete();
	}

	@Override
	public void sendLaneAssistHideEvent() {
		GuidanceListener.signalOnHideLaneAssist();
		// This event has no argument, so there is nothing to delete.
		super.sendLaneAssistHideEvent();
	}

	@Override
	public void sendETAUpdated(SwigETAInfo eta_Str){
		GuidanceListener.signalETAChanged(eta_Str);
		super.sendETAUpdated(eta_Str);
		eta_Str.delete();
	}
	
	@Override
	public void sendETTUpdated(SwigETTInfo swigETT_Str){
		GuidanceListener.signalEstimatedTravelTimeUpdated(swigETT_Str);
		super.sendETTUpdated(swigETT_Str);
		swigETT_Str.delete();
	}
	
	@Override
	public void sendDistanceToDestinationUpdatedEvent(double distanceToDest){
		GuidanceListener.signalDistanceToDestinationUpdated(distanceToDest);
		// The distance arrives as a plain double passed by value, so no native object needs
		// releasing.
		super.sendDistanceToDestinationUpdatedEvent(distanceToDest);
	}
	
	@Override
	public void sendSafetyCamEvent(SwigSafetyCamInfo swig_safetyEvent){
		GuidanceListener.signalSafetyCameraUpdate(swig_safetyEvent);
		super.sendSafetyCamEvent(swig_safetyEvent);
		swig_safetyEvent.delete();
	}
	
	@Override
	public void sendArrivedAtStopCB(SwigStop swigStop, boolean isDestination){
		// The listener takes the flag first, the reverse of this callback's argument order.
		GuidanceListener.signalArrivedAtStop(isDestination, swigStop);
		super.sendArrivedAtStopCB(swigStop, isDestination);
		swigStop.delete();
	}
	
	@Override
	public void sendOverSpeedLimitCB(SwigOverSpeedLimitData swigOverSpeedLimitData){
		GuidanceListener.signalOverSpeedLimitEvent(swigOverSpeedLimitData);
		super.sendOverSpeedLimitCB(swigOverSpeedLimitData);
		swigOverSpeedLimitData.delete();
	}
	
	@Override
	public void sendCrossedCountryBorderCB(SwigBorderCrossData swigBorderCrossData){
		GuidanceListener.signalCrossedCountryBorder(swigBorderCrossData);
		super.sendCrossedCountryBorderCB(swigBorderCrossData);
		swigBorderCrossData.delete();
	}
	
	@Override
	public void sendTrafficInfoProcessedForCurrentRouteCB() {
		GuidanceListener.signalTrafficInfoForCurrentRoute();
		super.sendTrafficInfoProcessedForCurrentRouteCB();
	}

	@Override
	public void sendTrafficInfoProcessedForAltRouteCB(int iTimeSavings){
		// The time savings value is a primitive int, so this callback ends without a delete.
		GuidanceListener.signalTrafficInfoProcessedForAltRoute(iTimeSavings);
		super.sendTrafficInfoProcessedForAltRouteCB(iTimeSavings);
	}
}
