package com.elrorio.cpik;

import com.elrorio.copilot.util.ALKEnum;
import com.elrorio.cpik.guidance.ChevronDisplayType;
import com.elrorio.cpik.guidance.GeocodingException;
import com.elrorio.cpik.guidance.Guidance;
import com.elrorio.cpik.guidance.GuidanceListener;
import com.elrorio.cpik.guidance.Traffic;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteException;
import com.elrorio.cpik.route.RouteListener;
import com.elrorio.cpik.route.RouteMgr;
import com.elrorio.log.ALKLog;

/**
 * Test methods used to make sure API behaves as documented.
 */
class APITests
{
	/**
	 * Test method to add a stop to the route
	 * @param iPurpose the purpose of the stop to add
	 * @param cpStop the stop to add
	 * @param bPreviewRoute unused
	 * @return null on success, Error information on failure
	 */
	private static CopilotError testAddStop( int iPurpose, Stop cpStop, boolean bPreviewRoute )
	{
		CopilotError cpReturn = null;
		RouteEnums.AddStopPurpose purp;
		try
		{
			// The purpose is converted before cpStop is checked. A bad purpose index is therefore
			// reported even when cpStop is also null.
			purp = ALKEnum.toEnum(RouteEnums.AddStopPurpose.class, iPurpose);
		} catch(ArrayIndexOutOfBoundsException e)
		{
			ALKLog.e("CPIK_TEST", e.getMessage());
			// Argument problems found here use a CPTestError ordinal. Failures from the route
			// manager use the CPError ordinal below, which keeps the two sources apart.
			cpReturn = new CopilotError(CopilotError.CPTestError.ILLEGAL_ARGUMENT_ERROR.ordinal(), "Bad AddStopPurpose");
			return cpReturn;
		}

		if( cpStop == null )
		{
			cpReturn = new CopilotError(CopilotError.CPTestError.ILLEGAL_ARGUMENT_ERROR.ordinal(), "cpStop is null");
		}
		else
		{
			try 
			{
				RouteMgr.addStop(purp, cpStop);
			} catch (RouteException e) {
				cpReturn = new CopilotError(CopilotError.CPError
						.EGeneralError.ordinal(), e.getMessage());
			} catch (CopilotException e) {
				e.printStackTrace();
				cpReturn = new CopilotError(CopilotError.CPError
						.EGeneralError.ordinal(), e.getMessage());
			}

		}

		return cpReturn;
	}


	/**
	 * Test method to get the stop list.
	 * @return the stop list, or null on error
	 */
	private static StopList testGetStopList()
	{
		StopList cpStopList = null;

		try {
			cpStopList = RouteMgr.getStopList();
		} catch (RouteException e) {
			e.printStackTrace();
		} catch (CopilotException e) {
			e.printStackTrace();
		}

		return cpStopList;
	}

	/**
	 * Test method to build a new stop from the data of the given stop.
	 * @param cpStop the stop whose data is copied
	 * @return the new stop, or null if geocoding fails
	 */
	private static Stop testGetStop( Stop cpStop )
	{
		Stop cpReturn = null;

		try {
			// cpStop must not be null, since its getters are called before the try can catch
			// anything. A GeocodingException leaves the result null.
			cpReturn = StopBuilder.fromCountryAndPostalCode(cpStop.getCountry(), cpStop.getZip())
					.setCounty(cpStop.getCounty())
					.setLatLong(cpStop.getCoordinate())
					.setName(cpStop.getName())
					.setState(cpStop.getState())
					.setStreetAddress(cpStop.getAddress())
					.setDestinationFlag(cpStop.isDestination())
					.getStop();
		} catch (GeocodingException e) {
			e.printStackTrace();
		}

		return cpReturn;
	}

	/**
	 * Test method to call the stop optimizer for the route
	 * @return true if successful
	 */
	private static boolean testOptimizeStops()
	{
		// The result of the optimizer is passed straight back, with no exception handling here.
		return RouteMgr.optimizeStops(true);
	}

	/**
	 * Define a _TruckWarningListener.
	 */
	private static GuidanceListener mTruckWarningListener = new GuidanceListener()
	{
		@Override
		public void onTruckWarningUpdate(TruckWarning info)
		{
			// This keeps only the most recent warning, and each callback replaces the previous
			// one.
			mTruckWarning = info;
		}
	};
	
	/**
	 * Test method to register for the truck warning listener.
	 */
	private static void testRegisterForTruckEvent()
	{
		GuidanceListener.registerListener(mTruckWarningListener);
	}
	
	/**
	 * Class to hold results of last Truck Warning.
	 */
	private static TruckWarning mTruckWarning = null;	
	
	/**
	 * Test method to get distance from truck restriction.
	 * Note following flaws:
	 * 1. does not verify Truck Warning has valid data to return
	 * @return distance, the current location is the start
	 */
	private static double getDistFromTruckWarning( )
	{
		return mTruckWarning.getDistanceFromCurrent();
	}

	/**
	 * Test method to get latitude of truck restriction.
	 * Note following flaws:
	 * 1. does not verify Truck Warning has valid data to return
	 * @return latitude of intersection service warning applies to
	 */
	private static double getLatFromTruckWarning( )
	{
		return mTruckWarning.getLat();
	}

	/**
	 * Test method to get longitude of truck restriction
	 * Note following flaws:
	 * 1. does not verify Truck Warning has valid data to return
	 * @return longitude of intersection service warning applies to
	 */
	private static double getLonFromTruckWarning( )
	{
		return mTruckWarning.getLon();
	}

	/**
	 * Test method to get heading of truck restriction
	 * Note following flaws:
	 * 1. does not verify Truck Warning has valid data to return
	 * @return heading (in tenth of degrees from north)
	 */
	private static long getHeadingFromTruckWarning( )
	{
		// The value is in tenths of a degree from north, so 900 is due east.
		return mTruckWarning.getHeading();
	}
	
	/**
	 * Define a _TripListener.
	 */
	private static RouteListener mTripListener = new RouteListener()
	{
		@Override
		public void onReadyToAddStops()
		{
			// Nothing in this class resets the flag, so once set it stays true for the life of the
			// class.
			bTripRegisterSuccess = true;
		}
	};
	
	private static boolean bTripRegisterSuccess = false;

	/**
	 * Test method to register for events affecting the trip
	 */
	private static void testRegisterForTripListener() {
		RouteListener.registerListener(mTripListener);
	}
	
	private static void signalReadyToAddStops()
	{
		// This calls the listener directly, so the flag is set without any event from RouteMgr.
		mTripListener.onReadyToAddStops();
	}
	
	private static boolean testTripRegisterSuccess()
	{
		return bTripRegisterSuccess;
	}
	
	private static boolean isCopilotReadyToAddStops()
	{
		return RouteMgr.isCopilotReadyToAddStops();
	}
	
	private static boolean isCopilotReceivingGPS()
	{
		return RouteMgr.isReceivingGPSSignal();
	}
	
	private static void setTrafficMaxDistance(int iMaxDistance)
	{
		Traffic.setTrafficMaxDistance(iMaxDistance);
	}
	
	private static void setTrafficAlertEnabled(boolean bEnable)
	{
		Traffic.setTrafficAlertEnabled(bEnable);
	}
	
	private static void setTrafficRequestTimer(int iMilliSeconds)
	{
		Traffic.setTrafficRequestTimer(iMilliSeconds);
	}
	
	private static void setTrafficMinutesToAlert(int iMinutes)
	{
		Traffic.setTrafficMinutesToAlert(iMinutes);
	}
	
	private static boolean getTrafficAlertEnabled()
	{
		return Traffic.getTrafficAlertEnabled();
	}
	
	private static int getTrafficRequestTimer()
	{
		return Traffic.getTrafficRequestTimer();
	}
	
	private static int getTrafficMinutesToAlert()
	{
		return Traffic.getTrafficMinutesToAlert();
	}
	
	private static int getTrafficMaxDistance()
	{
		return Traffic.getTrafficMaxDistance();
	}
	
    private static void setCellularFeedback(boolean bEnable)
    {
    	Copilot.allowCellularDataForFeedback(bEnable);
    }

    private static void setCellularGlobalUsage(boolean bEnable)
    {
    	Copilot.allowCellularDataForGlobalUsage(bEnable);
    }

    private static void setCellularMapDownloads(boolean bEnable)
    {
    	Copilot.allowCellularDataForMapDownloads(bEnable);
    }

    private static void setCellularNewsAndUpdates(boolean bEnable)
    {
    	Copilot.allowCellularDataForNewsAndUpdates(bEnable);
    }

    private static void setCellularSearch(boolean bEnable)
    {
    	Copilot.allowCellularDataForSearch(bEnable);
    }

    private static void setCellularSocial(boolean bEnable)
    {
    	Copilot.allowCellularDataForSocial(bEnable);
    }

    private static void setCellularSystemFiles(boolean bEnable)
    {
    	Copilot.allowCellularDataForSystemFiles(bEnable);
    }

    private static void setCellularTrafficServices(boolean bEnable)
    {
    	Copilot.allowCellularDataForTrafficServices(bEnable);
    }

    private static boolean getCellularFeedback()
    {
    	return Copilot.isAllowingCellularDataForFeedback();
    }

    private static boolean getCellularGlobalUsage()
    {
    	return Copilot.isAllowingCellularDataForGlobalUsage();
    }

    private static boolean getCellularMapDownloads()
    {
    	return Copilot.isAllowingCellularDataForMapDownloads();
    }

    private static boolean getCellularNewsAndUpdates()
    {
    	return Copilot.isAllowingCellularDataForNewsAndUpdates();
    }

    private static boolean getCellularSearch()
    {
    	return Copilot.isAllowingCellularDataForSearch();
    }

    private static boolean getCellularSocial()
    {
    	return Copilot.isAllowingCellularDataForSocial();
    }

    private static boolean getCellularSystemFiles()
    {
    	return Copilot.isAllowingCellularDataForSystemFiles();
    }

    private static boolean getCellularTrafficServices()
    {
    	return Copilot.isAllowingCellularDataForTrafficServices();
    }
    

    //POI Functions

    private static void setPOIDisplayType(int iValue)
    {
    	// iValue is used as an index into values(), so it must be from 0 to values().length - 1.
    	// Anything else throws ArrayIndexOutOfBoundsException.
    	MapDrawing.setPOIDisplaySetting(POIDisplayType.values()[iValue]);
    }

    private static int getPOIDisplayType()
    {
    	// This returns GetValue() of the current setting, not its ordinal. It matches what
    	// setPOIDisplayType took only if the two coincide.
    	return MapDrawing.getPOIDisplaySetting().GetValue();
    }
    
    //Info Bar Functions

    private static void setLeftInfoBar(int iValue)
    {
    	// As with the POI setting, iValue indexes values(), and an out-of-range index throws
    	// ArrayIndexOutOfBoundsException.
    	MapDrawing.setInfoLeftBarSetting(SideBarDisplayType.values()[iValue]);
    }

    private static void setRightInfoBar(int iValue)
    {
    	MapDrawing.setInfoRightBarSetting(SideBarDisplayType.values()[iValue]);
    }


    private static int getLeftInfoBar()
    {
    	// This returns GetValue() of the setting, not its index in values().
    	return MapDrawing.getInfoLeftBarSetting().GetValue();
    }

    private static int getRightInfoBar()
    {
    	return MapDrawing.getInfoRightBarSetting().GetValue();
    }
    
    //Guidance Functions

    private static void setChevronDisplayType(int iValue)
    {
        // iValue indexes ChevronDisplayType.values() and must be within its bounds.
        Guidance.setChevronDisplaySetting(ChevronDisplayType.values()[iValue]);
    }

    private static int getChevronDisplayType()
    {
        // This returns GetValue() of the setting, not its index in values().
        return Guidance.getChevronDisplaySetting().GetValue();
    }

    private static void setDistanceToSayTurnNow(int iValue)
    {
    	Guidance.setDistanceToSayTurnNow(iValue);
    }
    
    private static int getDistanceToSayTurnNow()
    {
    	return Guidance.getDistanceToSayTurnNow();
    }
    
    private static void setEarlyTurnWarning(boolean bEnable)
    {
    	// Guidance exposes separate enable and disable calls for this warning, so the flag picks
    	// one of them. The same applies to the far and near turn warnings below.
    	if(bEnable)
    	{
    		Guidance.enableEarlyTurnWarning();
    	}
    	else
    	{
    		Guidance.disableEarlyTurnWarning();
    	}
    }

    private static void setFarTurnWarning(boolean bEnable)
    {
    	if(bEnable)
    	{
    		Guidance.enableFarTurnWarning();
    	}
    	else 
    	{
    		Guidance.disableFarTurnWarning();
    	}
    }

    private static void setNearTurnWarning(boolean bEnable)
    {
    	if(bEnable)
    	{
    		Guidance.enableNearTurnWarning();
    	}
    	else 
    	{
    		Guidance.disableNearTurnWarning();
    	}
    }

    private static boolean getEarlyTurnWarning()
    {
    	return Guidance.isEarlyTurnWarningEnabled();
    }

    private static boolean getFarTurnWarning()
    {
    	return Guidance.isFarTurnWarningEnabled();
    }

    private static boolean getNearTurnWarning()
    {
    	return Guidance.isNearTurnWarningEnabled();
    }
    
    private static void setTurnRestrictions(boolean bEnable)
    {
    	Guidance.enableTurnRestrictions(bEnable);
    }
    
    private static void setSecondTurn(boolean bEnable)
    {
    	Guidance.showTurnAfterNext(bEnable);
    }

    private static boolean getTurnRestrictions()
    {
    	return Guidance.isTurnRestrictionEnabled();
    }
    
    private static boolean getSecondTurn()
    {
    	return Guidance.isTurnAfterNextEnabled();
    }
    
    private static void setClearTurn(boolean bEnable)
    {
    	Guidance.enableClearTurnView(bEnable);
    }
    
    private static void setClearTurnHighway(boolean bEnable)
    {
    	Guidance.enableClearTurnViewOnlyHighways(bEnable);
    }
    
    private static void setClearTurnDraw(int iValue)
    {
    	Guidance.setClearTurnInstructionDrawDistance(iValue); 	
    }
    
    private static void setClearTurnHide(int iValue)
    {
    	Guidance.setClearTurnInstructionHideDistance(iValue); 	
    }
    
    private static boolean getClearTurn()
    {
    	return Guidance.isClearTurnViewEnabled();
    }
    
    private static boolean getClearTurnHighway()
    {
    	return Guidance.isClearTurnViewEnabledOnlyForHighways();
    }
    
    private static int getClearTurnDraw()
    {
    	return Guidance.getClearTurnInstructionDrawDistance();
    }
    
    private static int getClearTurnHide()
    {
    	return Guidance.getClearTurnInstructionHideDistance();
    }
    

}
