package com.elrorio.copilot.tts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.elrorio.copilot.AlkAudioManager;
import com.elrorio.copilot.CopilotApplication;
import com.elrorio.log.ALKLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Checks installed TTS engines for voice data, collects the locales they report and owns the
 * single ALKTextToSpeech instance used to speak.
 */
public class TTSHandler
{
    private static final String TAG = "CoPilot TTS";    
    /** Request code of the first engine's voice-data check; each further engine adds one. */
    public static final int VOICE_CHECK_REQUEST_CODE = 9000;

    private int voiceCheckResult = 0;    
    private boolean showPopup = false;
    private HashSet<ALKLocale> knownLocales = null;
    private ALKTextToSpeech mTts = null;
    private Context mAct = null;
    private TtsInstalledReceiver mTtsInstalledReceiver = null;
    
    /**
     * CheckVoiceData waits on this object once per engine, so another thread must notify it after
     * each engine's check result has been handled.
     */
    public Object syncObject = new Object();
    private List<String> engineList = null;
    
    public TTSHandler() {
        mAct = CopilotApplication.getContext();
    }
    
    /**
     * For a given app or activity, checks the TTS data.
     * 
     * @param forceCheck true if we want to force the spawning of a
     *   new activity or dialog box to determine the data this may include
     *   data checks as well as determining engine pico or google.   
     */
    public int CheckVoiceData(boolean forceCheck)
    {
        // A stored result of 0 counts as "not checked yet", so a check that ends with status 0 is
        // run again on the next call.
        if (forceCheck || voiceCheckResult == 0) {

            voiceCheckResult = 0;            
            /**
             * Gets the voice data that is available for a given app to determine
             * what languages are supported.            
             */
    
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

            // Each activity that answers CHECK_TTS_DATA is one installed engine; with none, the
            // stored result stays 0.
            List <ResolveInfo> engineInfos = mAct.getPackageManager().queryIntentActivities(checkIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if(engineInfos.size() != 0) {            	
            	
            	engineList = (engineList==null) ? new ArrayList<String>(engineInfos.size()) : engineList;
            	int NumEngines=0;
            	for (ResolveInfo engineInfo: engineInfos) {

            	    if (engineInfo.activityInfo != null) {
            	        
            	        String engineName = engineInfo.activityInfo.packageName;
            	        engineList.add(engineName);            	    	
              	    	checkIntent.setClassName(engineName, engineInfo.activityInfo.name);
              			try { 
                            /* Wait for the single activity (or dialog box) to return a response;
                               the lock is held from the start, so an early answer is not missed */
                            synchronized (syncObject) {
              				// request codes start at 9000, one per engine
              				CopilotApplication.getSelf().getActivity().startActivityForResult(checkIntent, NumEngines + VOICE_CHECK_REQUEST_CODE);
              				NumEngines++;
                                 try {
                                    // Blocks the calling thread until notified, so engines are
                                    // checked one at a time.
                                    syncObject.wait();
                                 } catch (InterruptedException e) {
                                	 ALKLog.w(TAG, e.toString());
                                 }
                            }
              			} catch (ActivityNotFoundException e) {
              				ALKLog.e(TAG, e.toString());
              				// No request code was used, so the name leaves the list again.
              				engineList.remove(engineList.size() - 1);
              			}            	    	
            	    }
            	}
            	
            	try {
            	    // Emptied after every engine has answered, so the next check builds the list
            	    // again and its indexes start at 0.
            	    engineList.clear();
            	} catch (Exception e) {
            	    ALKLog.e(TAG, e.toString());
            	}
            }
        }
        
        return voiceCheckResult;
    }

    public void setShowPopup(boolean bShow) {
        showPopup = bShow;
    }

    public boolean shouldShowPicoPopup() {
        return showPopup;
    }
    
    boolean installStarted = false;
    /**
     * installStarted is never reset, so only one receiver is registered and the installer starts
     * once per handler. The receiver is registered before the installer starts so the completion
     * broadcast is caught.
     */
    public void startPicoInstallation() {
        if (!installStarted) {
            installStarted = true;
            setShowPopup(false);

            mTtsInstalledReceiver = new TtsInstalledReceiver();
            mAct.registerReceiver(
                    mTtsInstalledReceiver,
                    new IntentFilter(TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED));
            // Install Pico
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            intent.setClassName("com.svox.pico", "com.svox.pico.DownloadVoiceData");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mAct.startActivity(intent);
        }
    }

    // this is the callback that is called after the voice data is checked
    // upon return, this code will create the TTS object.
    public void handleVoiceCheckResult(int requestCode, int resultCode, Bundle data)
    {
        // With no result Bundle, the result is ignored and voiceCheckResult is left as it was.
        int status = resultCode;
        if (data != null) {
            String engine = null;
            // A request code outside the range CheckVoiceData issued, or a null engineList, leaves
            // the method early without changing any state.
            int engineIndex = requestCode - VOICE_CHECK_REQUEST_CODE;
            try {
                engine = engineList.get(engineIndex);
            }
            catch (IndexOutOfBoundsException e) {

                ALKLog.e(TAG, e.toString());
                
                // in case of exception, we don't know what to do,
                // so the best we can do to just return, so as
                // to avoid a crash of the app.
                return;
            } catch (NullPointerException e) {
                ALKLog.e(TAG, e.toString());
                return;
            }

            // Only the Pico engine's result controls the install popup.
            if (engine.equals("com.svox.pico")) {
                setShowPopup(status != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
            }
            
            if (status == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Found at least one engine with the required data.
                
                List<String> result = data.getStringArrayList(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);

                // Voices are read from EXTRA_AVAILABLE_VOICES first. If that gives no locales,
                // EXTRA_VOICE_DATA_FILES_INFO is tried, and it may arrive as a String[] or an ArrayList.
                int nKnownLocales = populateKnownLocales(result, engine);

                if (nKnownLocales <= 0) {
                    
                    List<String> dataFilesInfo = null;
                    Object o = data.get(TextToSpeech.Engine.EXTRA_VOICE_DATA_FILES_INFO);
                    if (o instanceof String[]) {
                        dataFilesInfo = Arrays.asList(data.getStringArray(TextToSpeech.Engine.EXTRA_VOICE_DATA_FILES_INFO));
                    } else if (o instanceof ArrayList) {
                        dataFilesInfo = data.getStringArrayList(TextToSpeech.Engine.EXTRA_VOICE_DATA_FILES_INFO);
                    }
                    
                    nKnownLocales = populateKnownLocales(dataFilesInfo, engine);
                }
                
                if (nKnownLocales > 0) {
                    // Now, we initialize the TextToSpeech object.
                    initTextToSpeech();
                } else {
                    // A pass that yields no usable locale is reported as missing data.
                    status = TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA;
                }
            }
    
            // Once any engine has passed, later results from other engines cannot overwrite the
            // pass. Until then, the latest engine's status wins.
            if (voiceCheckResult != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                voiceCheckResult = status;
            }
        }
    }
    
    /**
     * Adds one ALKLocale per distinct string to knownLocales, which keeps growing across engines
     * and checks. Returns the number of distinct strings, or 0 for null or empty input.
     */
    private int populateKnownLocales(List<String> dataFilesInfo, String engine) {

        if (dataFilesInfo != null && dataFilesInfo.size() > 0) {
        
            // Use a HashSet because there will be duplicates
            if (knownLocales == null) {
                knownLocales = new HashSet<ALKLocale>(); 
            }
    
            HashSet<String> langs = new HashSet<String>();
            
            for (Iterator<String> it = dataFilesInfo.iterator(); it.hasNext();) {
                String nextDataString = it.next();
                langs.add(nextDataString);
            }
      
            // now populate knownLocales
            int nKnownLocales = 0;
            Iterator<String> it = langs.iterator();
            while (it.hasNext()) {
                Locale loc;
                String nextLocaleString = it.next();
                // "eng-USA" gives Locale("eng","USA"), and "deu-DEU-x" drops everything after the
                // second dash to give ("deu","DEU"). A bare "eng" gets country "usa", and any
                // other bare code gets no country.
                int sep = nextLocaleString.indexOf('-');
                if (sep == -1) {
                    if (nextLocaleString.equals("eng"))
                        loc = new Locale(nextLocaleString, "usa");
                    else 
                        loc = new Locale(nextLocaleString);
                } else {
                    String language = nextLocaleString.substring(0, sep);
                    int secondSep = nextLocaleString.indexOf('-', sep + 1);
                    if (secondSep == -1) {
                        loc = new Locale(language, nextLocaleString.substring(sep + 1));
                    } else {
                        loc = new Locale(language, nextLocaleString.substring(sep + 1, secondSep));
                    }
                }
                knownLocales.add(new ALKLocale(loc, engine));
                ++nKnownLocales;
            }
            
            return nKnownLocales;
        }
        
        return 0;
    }
    
    private void initTextToSpeech() {
        // already created?
        if (mTts == null) {
        	try { 
        	mTts = ALKTextToSpeech.getInstance(mAct);
            mTts.init(mAct);
        	}catch (IllegalStateException e) { 	}
        }
    }
    
    // wait until the TTS engine is initialized
    public boolean waitForInit() {
        if (mTts == null) return false;
        if (!mTts.onInitCalled()) {
            long startTime = System.currentTimeMillis();
            while (!mTts.onInitCalled())
            {
                if (System.currentTimeMillis() >= startTime + 15000) break;
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) { }
            }
            if (!mTts.onInitCalled()) {
                ALKLog.w(TAG, "waitForInit timed out");
                return false;
            } else return mTts.onInitRetVal();
        } else return mTts.onInitRetVal();
    }
    
    public void shutdown() {
        if (mTts != null) {
           mTts.shutdown();
        }
    }
    
    public void speak(String speech) {
        if (!waitForInit() || mTts == null) return;
        
        HashMap<String, String> myHash = new HashMap<String, String>();
        // Speech goes to the system stream, and playback audio is unmuted before the text is
        // queued.
        myHash.put("streamType", String.valueOf(AudioManager.STREAM_SYSTEM));
        myHash.put("utteranceId", "End of TTS Instruction");
        AlkAudioManager.getSelf().muteAudioForCopilotPlayback();
        // QUEUE_ADD appends to anything already queued rather than interrupting it.
        mTts.speak(speech, TextToSpeech.QUEUE_ADD, myHash);
    }
    
    public boolean isSpeaking() {
        if (!waitForInit() || mTts == null) return false;
        return mTts.isSpeaking();
    }
    
    public void stopSpeech() {
        if (!waitForInit() || mTts == null) return;
        mTts.stop();
    }
   
    public void synthesizeToFile(String strText, String strFile) {
        if (!waitForInit() || mTts == null) return;
        mTts.synthesizeToFile(strText, null, strFile);
    }
   
    /*
     * SETTINGS FUNCTION: Should indicate the languages available for that TTS engine.
     */
    public ALKLocale[] getAvailableLocales() {
        // ensure that CheckVoiceData(false) has already been called.
        if (CheckVoiceData(false) != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            return new ALKLocale[0];

        return knownLocales != null ? 
                         knownLocales.toArray(new ALKLocale[knownLocales.size()]) : 
                             new ALKLocale[0];
    }
    
    /*
     * SETTINGS FUNCTION: This should set the engine you are using, as well as the language (if applicable).
     */
    public void setLanguageAndEngine(ALKLocale alkLocale) {
        if (!waitForInit() || mTts == null) return;

        // When defaults are enforced, the requested engine and language are ignored.
        if (mTts.areDefaultsEnforced()) {
            return;
        }

        // The engine is set first so the language applies to the chosen engine.
        mTts.setEngine(alkLocale.mEngine);
        mTts.setLanguage(alkLocale.mLocale);
    }

    /**
     * Function to get the current locale that TTS is set to.
     */
    public ALKLocale getLocale() {
        if (!waitForInit() || mTts == null) return null;
        Locale rc = mTts.getLanguage();
        String engine = mTts.getEngine();
        return new ALKLocale(rc, engine);
    }

    /*
     * Function to determine if the TTS defaults are enforced
     * or not.
     */
    public boolean areDefaultsEnforced() {
        return mTts != null ? mTts.areDefaultsEnforced() : false;
    }
    
    /*
     * Function to determine if the TTS engine can be changed: always on SDK 8 or later,
     * otherwise only if the Google TTS package is installed.
     */
    public boolean canChangeEngine() {
        boolean bRet = false;
        // On SDK 8 or later
        if (Build.VERSION.SDK_INT >= 8) {
            bRet = true;
        } else {
           if (mAct != null) {
               PackageManager packageManager = mAct.getPackageManager();
               try {
                   packageManager.getApplicationInfo("com.google.tts", 0);
                   bRet = true;
               }
               catch (PackageManager.NameNotFoundException exc) {
               }
           }
       }
       return bRet;
    }
    
    /**
     * The field is cleared so repeated calls do nothing.
     */
    public void unregisterTtsInstalledReceiver() { 
        if (mTtsInstalledReceiver != null) {
            mAct.unregisterReceiver(mTtsInstalledReceiver);
            mTtsInstalledReceiver = null;
        }
    }
}
