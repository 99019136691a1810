package com.elrorio.startup;

import android.app.Activity;

/**
 * Base of the part of the app that hosts the native engine. It is no Android Fragment: the
 * subclass supplies the context, and this class hands the VM and itself to the engine.
 */
public abstract class AlkNativeFragment {

	/**
	 * Read from the manifest meta-data ALK_isCustomFragment and ALK_useInternalStorage.
	 */
	protected boolean m_bIsCustomFragment = false;
	protected boolean m_bUseInternalStorage = false;

	private Activity mActivity = null;

	/**
	 * The activity that shows the engine attaches itself here, for the requests that need an
	 * activity (dialogs of other apps, results handed back).
	 */
	public void onAttach(Activity activity) {
		mActivity = activity;
	}

	public void onDetach() {
		mActivity = null;
	}

	/**
	 * @return the attached activity, or null while none is attached
	 */
	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Hands the Java VM and this object to the loaded native library. False means the engine could
	 * not be linked and start-up must stop.
	 */
	protected native boolean setJVMandFragmentToNativeApp();
}
