package com.elrorio.cpik.customers;

import com.swig.cpik.customer.SwigCallbackMgrCustomer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for listeners that want to receive companion events, such as
 * the request to return to the host application.
 * 
 * <br>
 * Note: A listener is registered via
 * {@link IRoadCompanionListener#registerListener(IRoadCompanionListener)}
 * <br>
 * and may override {@link #onReturnToHost()} and the other event methods.
 * 
 */
public abstract class IRoadCompanionListener extends SwigCallbackMgrCustomer {
	
     /**
      * The static field keeps the sender reachable from Java while the native side holds only its
      * pointer.
      */
     private static CustomerCBSender customerCBSender = null;

     // Called from native code; creates the callback sender and returns its native pointer
     private static long initializeCB(){
    	 // A second call replaces the sender, so only the most recent one stays referenced here.
    	 customerCBSender = new CustomerCBSender();
    	 return SwigCallbackMgrCustomer.getCPtr(customerCBSender);
     }

	
	  
	/** Listeners that are notified of companion events */
	private static CopyOnWriteArrayList<IRoadCompanionListener> m_listeners = new CopyOnWriteArrayList<IRoadCompanionListener>();

	/***
	 * Called when the user requests to return to the host application.
	 */
	public void onReturnToHost() {
		
	}
	
	/***
	 * Called on a long press of the return to host action.
	 * @hide
	 */
	public void onReturnToHostLongPress() {
		
	}
	
	/**
	 * Called when the music player button is clicked.
	 * @hide
	 */
	public void onMusicPlayerClicked(){
		
	}
	
	 /***
	  * Called when the back key is pressed for a long duration.
	  * 
	  * @hide
	  */
	  public void onBackKeyLongPress(){
		  
	  }

	/**
	 * 
	 * Registers a new {@link IRoadCompanionListener}, which will be notified
	 * of companion events.
	 * 
	 * @param listener
	 *            - The new IRoadCompanionListener that will receive the events.
	 * @return True if successful and false otherwise.
	 */
	public final static boolean registerListener(IRoadCompanionListener listener) {
		// There is no null or duplicate check. A listener added twice is notified twice, and add
		// on this list always returns true.
		return m_listeners.add(listener);
	}

	/**
	 * Unregisters a previously registered {@link IRoadCompanionListener}.
	 * 
	 * @param listener
	 *            - The previously registered {@link IRoadCompanionListener} that
	 *            should be removed.
	 * @return True if successfully removed, false otherwise.
	 */
	public final static boolean unregisterListener(IRoadCompanionListener listener) {
		// Removes only the first occurrence, so a listener added twice needs two calls.
		return m_listeners.remove(listener);
	}

	/**
	 * @hide
	 */
	protected static void signalReturnToApp() {
		
		// Listeners are notified in registration order. An exception from one stops the loop, and
		// later listeners miss the event.
		for (IRoadCompanionListener l : m_listeners) {
			l.onReturnToHost();
		}
	}
	
	/**
	 * @hide
	 */

	protected static void signalReturnToAppLongPress(){
		for (IRoadCompanionListener l: m_listeners){
			l.onReturnToHostLongPress();
		}
	}
	
	/**
	 * @hide
	 */

	protected static void signalMusicPlayer(){
		for (IRoadCompanionListener l: m_listeners){
			l.onMusicPlayerClicked();
		}
	}
	
	/**
	 * @hide
	 */
	protected static void signalBackKeyLongPress(){
		for (IRoadCompanionListener l: m_listeners){
			l.onBackKeyLongPress();
		}
	}

}
