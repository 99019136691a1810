/*
 * Wraps a speech engine behind one shared instance whose subclass is picked from the API level and
 * from whether a separate speech package is installed. The instance is built with a no-argument
 * constructor and holds no engine until init runs, so every passthrough method depends on init
 * having been called first. Subclasses record the engine's asynchronous start result in the two
 * flags, which callers read through onInitCalled and onInitRetVal.
 */
package com.elrorio.copilot.tts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;


import java.util.HashMap;
import java.util.Locale;

public abstract class ALKTextToSpeech{

	protected TextToSpeech mTts;
	protected Context mAct;
	protected boolean onInitCalled = false;
	protected boolean onInitRetVal = false;
	
	private static ALKTextToSpeech sInstance = null;
	
	public static ALKTextToSpeech getInstance(final Context theAct) {
		if ( sInstance == null ) {
        	
            String className = null; 
            // Below API level 8 the older system wrapper is the default, replaced by the beta
            // wrapper when getApplicationInfo finds the com.google.tts package instead of throwing
            // NameNotFoundException.
            if ( Build.VERSION.SDK_INT < 8 ) {
            	PackageManager pm = theAct.getPackageManager();
            	className = "ALKTextToSpeechSystemOld"; 
            	try {
					pm.getApplicationInfo("com.google.tts", 0);
					className = "ALKTextToSpeechBeta"; 
				} catch (PackageManager.NameNotFoundException e) {
					//DONT DO ANYTHING, WE JUST DON'T HAVE THE BETA APP THERE
				}
            } else {
            	className = "ALKTextToSpeechSystemNew";
            }
            
            // A class that cannot be loaded or instantiated is rethrown as IllegalStateException
            // and leaves the cache empty; once an instance exists, later calls ignore the context
            // argument.
            try {
                final String classPath = 
                    ALKTextToSpeech.class.getPackage().getName() + 
                    "." + className; 
                final Class<? extends ALKTextToSpeech> clazz = 
                    Class.forName(classPath).asSubclass(ALKTextToSpeech.class);
                sInstance = clazz.newInstance(); 
            } catch (Exception e) { 
                throw new IllegalStateException(e);
            } 
        } 
        
        return sInstance; 
	}

	public abstract void init(final Context context);
	public abstract boolean areDefaultsEnforced();
	public abstract String getEngine();
	public abstract int setEngine(final String engine);
	
	public boolean onInitCalled() {
		return onInitCalled;
	}
	
	public boolean onInitRetVal() {
		return onInitRetVal;
	}


	/*
	 * Just passthrough calls
	 */
	public Locale getLanguage() {
		return mTts.getLanguage();
	}

	public boolean isSpeaking() {
		return mTts.isSpeaking();
	}

	public int setLanguage(Locale loc) {
		return mTts.setLanguage(loc);
		
	}

	public void shutdown() {
		mTts.shutdown();
	}


	public int speak(String text, int queueMode,
			HashMap<String, String> params) {
		return mTts.speak(text,queueMode,params);
	}

	public int stop() {
		return mTts.stop();
	}

	public int synthesizeToFile(String text,
			HashMap<String, String> params, String filename) {
		return mTts.synthesizeToFile(text, params, filename);
	}
}
