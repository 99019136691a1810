package com.elrorio.copilot;

/**
 * Start-up choices for the app. Subclasses override the answers; the defaults give the phone
 * layout.
 */
public class StartupParams {

	public StartupParams() {
	}

	/**
	 * @return true to use the tablet layout and its resolution scaling
	 */
	protected boolean useTabletLayout() {
		return false;
	}
}
