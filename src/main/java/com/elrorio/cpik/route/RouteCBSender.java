package com.elrorio.cpik.route;

import com.swig.cpik.trip.SwigCallbackMgrTrip;

/**
 * Registered with the engine by RouteMgr; passes the engine's routing events to the RouteListeners.
 */
class RouteCBSender extends SwigCallbackMgrTrip
{
	@Override
	public void sendReadyToAddStopsCB()
	{
		RouteListener.signalReadyToAddStops();
	}

	@Override
	public void sendRouteCalcStartCB()
	{
		RouteListener.signalStartRouteCalculation();
	}

	@Override
	public void sendRouteCalcFinishCB()
	{
		RouteListener.signalCompleteRouteCalculation();
	}

	@Override
	public void sendRouteCalcFailedCB(int errorCode)
	{
		RouteListener.signalFailedRouteCalculation(errorCode);
	}
}
