package com.elrorio.copilot.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrorio.copilot.NativeApp;

/** A Broadcast receiver for network connection events
 */
public class ConnectionReceiver extends BroadcastReceiver {
	/**
	 * True only when an active network exists and is connected; a missing service or no active
	 * network gives false.
	 */
	public static boolean networkConnectionExists( Context context )
	{
		// Check the connectivity service for the device
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
    	if( connectivityManager != null )
    	{
	    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
	    	if( info != null )
	    	{
	    		return info.isConnected();
	    	}
    	}
    	
    	// Default to false if problems
    	return false;
	}
	
    /**
     * Maps the changed network's state to a native status code and sends it as lparam of
     * EVENT_ANDROID_CONNECTIVITY_ACTION.
     */
    @Override
    public void onReceive( Context context, Intent intent ) 
    {
    	// Assume connectivity isn't available
    	int connectivityStatus = NativeEnumMask.CODE_CHC_STATE_NOT_AVAILABLE.getNativeValue();

    	// Get the NetworkInfo for the change
		NetworkInfo info = intent.getParcelableExtra( ConnectivityManager.EXTRA_NETWORK_INFO );
    	// EXTRA_NETWORK_INFO describes the network that changed, which need not be the active one.
    	// A broadcast without it gives no state.
    	switch( info == null ? NetworkInfo.State.UNKNOWN : info.getState() ) {
    	case CONNECTED:
    		// Successfully connected to the network
    		connectivityStatus = NativeEnumMask.CODE_CHC_STATE_CONNECTED.getNativeValue();
    		break;
    	case CONNECTING:
    		// Connection is being established
    		connectivityStatus = NativeEnumMask.CODE_CHC_STATE_CONNECTING.getNativeValue();
    		break;
		case DISCONNECTED:
		case DISCONNECTING:
		case SUSPENDED:
			// if the event was a disconnect it might also mean one of many networks just
			// got disconnected: check 
    		if ( !networkConnectionExists(context) ) {
    			connectivityStatus = NativeEnumMask.CODE_CHC_STATE_DISCONNECTED.getNativeValue();
    		} else {
    			// Another network is still connected, so no event is sent and the native side
    			// keeps its last status.
    			return;
    		} 
    		break;
		default:
    		// Unknown connectivity status
    		connectivityStatus = NativeEnumMask.CODE_CHC_STATE_NOT_AVAILABLE.getNativeValue();
    		break;
    	}
    	
    	NativeApp nativeApp = NativeApp.getNativeApp();
		// With no native app the status is dropped, not queued.
		if(nativeApp != null)
			nativeApp.sendEvent(
				NativeEnumMask.EVENT_ANDROID_CONNECTIVITY_ACTION.getNativeValue(), //Event code
				0, //eventIndex
				connectivityStatus, //lparam
				0, //rparam
				0, //extraparam 1
				0  //extraparam 2
			);
    	
    }
}
