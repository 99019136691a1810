package com.elrorio.cpik;

import android.util.Log;
import android.view.View;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.IBillingProviderInterface;
import com.elrorio.copilot.NativeApp;
import com.elrorio.cpik.settings.ConfigEditor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contains methods to configure the Copilot service
 * defined by a series of {@link #setCopilotStartupParameters(CopilotStartupParams) startup parameters}.
 * 
 * <code>Copilot</code> also defines static methods for configuring the service
 * once it is running.
 * 
 * All members are static and no instances of this class are created.
 *
 */
@Deprecated
public final class Copilot
{

	/**
	 * Dispatch loops iterate over a snapshot of this list. A listener may register or unregister
	 * from inside a callback without a ConcurrentModificationException, but the change only
	 * affects later events.
	 */
	private static CopyOnWriteArrayList<AbstractCopilotEventListener> mEventListeners = new CopyOnWriteArrayList<AbstractCopilotEventListener>();
	
  // //////////////////////////////////////////////////////////////////////////
  // Launch, Shutdown, Configure
  // //////////////////////////////////////////////////////////////////////////
  
  
	private static native CopilotError CPIK_ViewStopOnMap( Stop stop );
	private static native CopilotError CPIK_GetVersionInfo( CopilotVersion outCopilotVersion );
	private static native void CPIK_SuspendGPSProcessing();
	private static native void CPIK_ResumeGPSProcessing();

  // //////////////////////////////////////////////////////////////////////////
  // Callback Functions
  // //////////////////////////////////////////////////////////////////////////
  
  @Deprecated
  public static void signalCPStartup()
  {
	  // Listeners are called in registration order on the caller's thread. An exception thrown by
	  // one listener propagates and skips the listeners after it.
	  for(AbstractCopilotEventListener el : mEventListeners)
	  {
		  el.onCPStartup();
	  }
  }

  /**
   * Same dispatch rules as signalCPStartup.
   */
  @Deprecated
  public static void signalCPShutdown()
  {
	  for(AbstractCopilotEventListener el : mEventListeners)
	  {
		  el.onCPShutdown();
	  }
  }
  
  /**
   * Returns the Copilot <code>View</code>
   * 
   * @return The Copilot <code>View</code>, or <code>null</code> if the application is not available
   * @deprecated 
   * Use the reference to CopilotView, which is set by the host Activity when it is initialized.
   */
  @Deprecated
  public static View getView()
  {
    // Returns null rather than throwing when no application instance exists. getSelf() is read
    // twice, once for the check and once for the call.
    return CopilotApplication.getSelf()==null?null:CopilotApplication.getSelf().getViewGroup();
  }
  
  /**
   * Pass-through method to report if the service has been launched
   * 
   * @return If <code>true</code>, the service is active
   * @deprecated
   * Use {@link CopilotMgr#isActive()} instead
   */
  @Deprecated
  public static boolean isActive()
  {
	  return CopilotMgr.isActive();
  }
  
  /**
   * Registers an {@link AbstractCopilotEventListener} implementation.  Implementing this abstract class enables you to monitor received callbacks which are also triggered by the native application during specific events.
   * 
   * @param cl The reference to the {@link com.elrorio.cpik.AbstractCopilotEventListener} implementation.
   * 
   * @see #unregisterListener(AbstractCopilotEventListener)
   * @deprecated Use {@link CopilotListener#registerListener(AbstractCopilotEventListener)} instead 
   */
  @Deprecated
  public static void registerListener( AbstractCopilotEventListener cl )
  {
	  // Skips a listener already in the list (by equals), so each listener receives an event once
	  // however often it is registered.
	  if( !mEventListeners.contains( cl ) )
			  mEventListeners.add(cl);
  }
  
  /**
   * Unregisters an {@link AbstractCopilotEventListener} implementation.
   * 
   * @param cl The reference to the {@link com.elrorio.cpik.AbstractCopilotEventListener} implementation.
   * 
   * @see #registerListener(AbstractCopilotEventListener)
 * @deprecated Use {@link CopilotListener#unregisterListener(AbstractCopilotEventListener)} 
 *   instead
   */
  @Deprecated
  public static boolean unregisterListener( AbstractCopilotEventListener cl )
  {
	  // Returns false when the listener was never registered or was already removed.
	  return mEventListeners.remove(cl);
  }
  
  
  /**
   * Sets the startup parameters for the CoPilot service. This must be 
   * called before the service is launched; if the service is already active 
   * the parameters are ignored and a warning is logged.
   *
   * @param params - {@link com.elrorio.cpik.CopilotStartupParams} object containing information needed for startup.
 * @deprecated Use {@link CopilotStartService#setCopilotStartupParameters(CopilotStartupParams)} instead  
   **/
  @Deprecated
  public static void setCopilotStartupParameters( CopilotStartupParams params )
  {
	// Parameters are only stored while the service is inactive. Once it is active they are dropped
	// and only the warning is logged.
	if( isActive() )
		Log.w("Copilot", "Copilot is already active.  Startup parameters must be set before launching the service.");
	else
		CopilotApplication.setStartupParams(params);
  }

  /**
   * Signals the native side to go to a stop 
   *
   * @param cpStop {@link CopilotStop} object containing information about the stop.
   * @deprecated 
   * <p> Because the {@link CopilotStop} class is deprecated, there is no public way to create
   * the search parameter, so this method will do nothing useful. 
   * <p> Instead, use:<br>
   * {@link NativeApp#centerOnStop(Stop)}
   **/
  @Deprecated
  public static CopilotError viewStopOnMap( CopilotStop cpStop )
  {
	  // Checked before the native call, so nothing reaches the native side before startup.
	  if( !CopilotMgr.isActive() )
			return new CopilotError( CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),  "CoPilot has not been started" );

	  // A null cpStop is passed on to the native call as a null Stop rather than rejected here.
	  Stop stop = null;
	  if( cpStop != null ) stop = cpStop.getStop();
    
	  return CPIK_ViewStopOnMap(stop);        
  }

  /**
   * Pass-through function to get information about the version of the SDK 
   *	and native core library
   *
   * @param outCopilotVersion   [out] - This argument will have the version
   *			information copied into its fields upon a successful outcome.
   *
   * @return a CopilotError object indicating success or failure.
   * 
   * @see #CPIK_GetVersionInfo(CopilotVersion)
 * @deprecated Use {@link CopilotVersion#getVersion()} instead  
   **/
  @Deprecated
  public static CopilotError getVersionInfo( CopilotVersion outCopilotVersion )
  {
	  // Returns an error object instead of calling the native side. outCopilotVersion is left
	  // untouched in that case.
	  if( !CopilotMgr.isActive() )
		  return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
    
	  return CPIK_GetVersionInfo( outCopilotVersion );
  }

  /**
   * Sets the volume between 0 (muted) and 1 (full volume)
   * 
   * @param newVolume
   * @deprecated Use {@link ConfigEditor#setVolume(double)} instead.
   */
  @Deprecated
  public static void setVolume(double newVolume)
  {
  	// Delegates directly with no range check here, so values outside 0 to 1 reach ConfigEditor
  	// unchanged.
  	ConfigEditor.setVolume(newVolume);
  }
  
  /**
   * Gets the volume setting
   * 
   * @return Returns the volume - a number between 0 (muted) and 1 (full volume)
   * @deprecated Use {@link ConfigEditor#getVolume()} instead
   */
  @Deprecated
  public static double getVolume()
  {
	  return ConfigEditor.getVolume();
  }  

  /**
   * Sets the status of CoPilot to resume GPS processing
   * with the native core. This is to be used in the {@link android.app.Activity Activity}
   * object's onResume() method for resuming activity. 
   * 
   * @deprecated Changes how updates are pulled from the GPS
   */
  @Deprecated
  public static void resumeGPSProcessing()
  {
	// Silently does nothing unless the service is active and an application instance exists.
	// Java-side GPS updates are registered before the native side resumes processing.
	if( CopilotMgr.isActive() && CopilotApplication.getSelf() != null)
	{
		CopilotApplication.getSelf().registerGpsUpdates();
		CPIK_ResumeGPSProcessing();
	}
  }

  /**
   * Sets the status of CoPilot to suspend GPS processing
   * with the native core. This is to be used in the {@link android.app.Activity Activity}
   * object's onPause() method for pausing activity. 
   * 
   * @deprecated Changes how updates are pulled from the GPS
   */
  @Deprecated
  public static void suspendGPSProcessing()
  {
	// Mirror of resumeGPSProcessing in reverse order: Java-side updates stop first, then native
	// processing is suspended.
	if( CopilotMgr.isActive() && CopilotApplication.getSelf() != null)
	{
		CopilotApplication.getSelf().unRegisterGpsUpdates();
		CPIK_SuspendGPSProcessing();
	}
  }
  /**
   * Sets the billing provider interface to track POI search usage
   * @param provider
   * @deprecated Use {@link NativeApp#setBillingInterface(IBillingProviderInterface)} instead.
   */
  @Deprecated
  public static void setBillingProvider(com.elrorio.copilot.IBillingProviderInterface provider){
	  NativeApp.setBillingInterface(provider);
  }
  
	/**
	 * A single StopClickedInfo is built and the same instance goes to every listener, so a change
	 * one listener makes is visible to the ones after it.
	 */
	static void stopClicked(Stop s)
	{
		StopClickedInfo sci = new StopClickedInfo(s);
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.onMapStopClicked(sci);
		}
	}
	
	/**
	 * Each of the following dispatchers calls the matching method on every registered listener, in
	 * registration order.
	 */
	private static  void beforeSpeakTurnInstruction()
	{
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.beforeSpeakTurnInstruction();
		}
	}
	private static void afterSpeakTurnInstruction()
	{
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.afterSpeakTurnInstruction();
		}		
	}
	private static void beforeSpeakUniversal()
	{
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.beforeSpeakUniversal();
		}		
	}
	private static void afterSpeakUniversal()
	{
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.afterSpeakUniversal();
		}		
	}
	private static void beganCalculatingRoute()
	{
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.beganCalculatingRoute();
		}		
	}
	private static void finishedCalculatingRoute()
	{
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.finishedCalculatingRoute();
		}
	}
	/**
	 * signals listeners that the native side will minimize 
	 */
	public static void signalMinimize()
	{
		// Not deprecated, unlike the other public signals. It is also reached from
		// CopilotCBSender.sendCPMinimizeCB.
		for(AbstractCopilotEventListener el : mEventListeners)
		{
			el.onMinimize();
		}				
	}	
	
	
	// //////////////////////////////////////////////////////////////////////////
	// Cellular Data Usage methods
	// //////////////////////////////////////////////////////////////////////////
	private static final String sSectionName = "CellDataUsage";
	/**
	 * Key names within the "CellDataUsage" config section. Each setter and its getter must use the
	 * same key, so renaming a value breaks reading back what was stored.
	 */
	private static final String sGlobalUsage = "GlobalUsage";
	private static final String sFeedback = "Feedback";
	private static final String sMapDownloads = "MapDownloads";
	private static final String sNewsUpdates = "News&Updates";
	private static final String sSearch = "Search";
	private static final String sSocial = "Social";
	private static final String sSystemFiles = "SystemFiles";
	private static final String sTrafficService = "TrafficServices";
	
	/**
	 * Globally set whether the application should ever use cellular data
	 * @param bEnable Whether to permit the application to ever use cellular data. False will override
	 * all other booleans. True will defer to other flags.
	 * @deprecated Use {@link NativeApp#setAllowCellularData(boolean)} instead
	 */
	@Deprecated
	public static void allowCellularDataForGlobalUsage(boolean bEnable)
	{
		// Per the documented contract, false here overrides every per-feature flag below, and true
		// defers to them.
		CopilotApplication.configSetBoolVal(sSectionName, sGlobalUsage, bEnable);
	}
	/**
	 * Sets whether feedback should be allowed to use cellular data
	 * @param bEnable Whether to permit feedback to use cellular data.
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */
	@Deprecated
	public static void allowCellularDataForFeedback(boolean bEnable)
	{
		// Each per-feature setter writes only its own key. These settings only take effect while
		// GlobalUsage is true.
		CopilotApplication.configSetBoolVal(sSectionName, sFeedback, bEnable);
	}	
	/**
	 * Sets whether map downloads should be allowed to use cellular data
	 * @param bEnable Whether to permit map downloads to use cellular data. 
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */	
	@Deprecated
	public static void allowCellularDataForMapDownloads(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(sSectionName, sMapDownloads, bEnable);
	}	
	/**
	 * Sets whether news and updates should be allowed to use cellular data
	 * @param bEnable Whether to permit news and updates to use cellular data. 
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */	
	@Deprecated
	public static void allowCellularDataForNewsAndUpdates(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(sSectionName, sNewsUpdates, bEnable);
	}	
	/**
	 * Sets whether searching should be allowed to use cellular data
	 * @param bEnable Whether to permit searching to use cellular data. 
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */		
	@Deprecated
	public static void allowCellularDataForSearch(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(sSectionName, sSearch, bEnable);
	}	
	/**
	 * Sets whether social should be allowed to use cellular data
	 * @param bEnable Whether to permit social to use cellular data. 
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */		
	@Deprecated
	public static void allowCellularDataForSocial(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(sSectionName, sSocial, bEnable);
	}	
	/**
	 * Sets whether system files should be allowed to use cellular data
	 * @param bEnable Whether to permit system files to use cellular data. 
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */		
	@Deprecated
	public static void allowCellularDataForSystemFiles(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(sSectionName, sSystemFiles, bEnable);
	}	
	/**
	 * Sets whether traffic services should be allowed to use cellular data
	 * @param bEnable Whether to permit traffic services to use cellular data. 
	 * This is only effective if User Data Usage is set to true.
	* @deprecated Use {@link NativeApp#setNeedsNetwork(int, boolean)} instead
	 */		
	@Deprecated
	public static void allowCellularDataForTrafficServices(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(sSectionName, sTrafficService, bEnable);
	}

	// //////
	// Getters
	// //////
	
	/**
	 * Gets a boolean indicating whether feedback can use cellular data 
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */
	@Deprecated
	public static boolean isAllowingCellularDataForFeedback()
	{
		// Reads the stored key only. The result does not take GlobalUsage into account.
		return CopilotApplication.configGetBoolVal(sSectionName, sFeedback);
	}

	/**
	 * Gets a boolean indicating whether the application can use cellular data
	 * at all.
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */	
	@Deprecated
	public static boolean isAllowingCellularDataForGlobalUsage()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sGlobalUsage);
	}

	/**
	 * Gets a boolean indicating whether map downloads can use cellular data
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */	
	@Deprecated
	public static boolean isAllowingCellularDataForMapDownloads()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sMapDownloads);
	}
	
	/**
	 * Gets a boolean indicating whether news and updates can use cellular data
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */	
	@Deprecated
	public static boolean isAllowingCellularDataForNewsAndUpdates()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sNewsUpdates);
	}	

	/**
	 * Gets a boolean indicating whether search can use cellular data
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */	
	@Deprecated
	public static boolean isAllowingCellularDataForSearch()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sSearch);
	}
	
	/**
	 * Gets a boolean indicating whether social can use cellular data
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */		
	@Deprecated
	public static boolean isAllowingCellularDataForSocial()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sSocial);
	}
	
	/**
	 * Gets a boolean indicating whether system files can use cellular data
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */		
	@Deprecated
	public static boolean isAllowingCellularDataForSystemFiles()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sSystemFiles);
	}
	
	/**
	 * Gets a boolean indicating whether traffic services can use cellular data
	 * @return boolean
	 * @deprecated Use {@link ConfigEditor#GetBoolVal(String, String)} instead
	 */	
	@Deprecated
	public static boolean isAllowingCellularDataForTrafficServices()
	{
		return CopilotApplication.configGetBoolVal(sSectionName, sTrafficService);
	}

}
