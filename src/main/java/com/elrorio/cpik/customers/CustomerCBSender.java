package com.elrorio.cpik.customers;

import com.swig.cpik.customer.SwigCallbackMgrCustomer;

/**
 * Receives customer callbacks from native code and forwards them to the
 * registered {@link IRoadCompanionListener} instances.
 */
public class CustomerCBSender extends SwigCallbackMgrCustomer {
	
	/**
	 * Each override is called from native code and only fans the event out through the static
	 * signal methods of IRoadCompanionListener.
	 */
	@Override
	public void sendOnReturnToApp() {
		IRoadCompanionListener.signalReturnToApp();
	}
	
	@Override
	public void sendOnReturnToAppLongPress() {
		IRoadCompanionListener.signalReturnToAppLongPress();
	}
	

	@Override
	public void sendOnClickMusicPlayer() {
		IRoadCompanionListener.signalMusicPlayer();		
	}

	@Override
	public void sendOnBackKeyLongPress() {
		IRoadCompanionListener.signalBackKeyLongPress();
		
	}
	
}
