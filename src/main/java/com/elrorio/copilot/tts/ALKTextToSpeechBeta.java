/*
 * Adapts the separate beta speech library to the shared wrapper: it creates the engine with itself
 * as listener, forwards engine queries to the library's extended calls, records the start outcome
 * and unmutes the app's audio after the final utterance.
 */
package com.elrorio.copilot.tts;

import android.content.Context;

import com.elrorio.copilot.CommonCopilotActivity;
import com.google.tts.TextToSpeechBeta;

public class ALKTextToSpeechBeta extends ALKTextToSpeech
implements TextToSpeechBeta.OnInitListener, TextToSpeechBeta.OnUtteranceCompletedListener{

	@Override
	public void init(final Context context) {
		mTts = new TextToSpeechBeta( context, this );
		// The context must be a CommonCopilotActivity, or this cast throws ClassCastException.
		mAct = (CommonCopilotActivity)context;
	}

	@Override
	public boolean areDefaultsEnforced() { 
		return ((TextToSpeechBeta)mTts).areDefaultsEnforcedExtended();
	}
	
	@Override
	public String getEngine() {
		return ((TextToSpeechBeta)mTts).getDefaultEngineExtended();
	}

	@Override
	public int setEngine(String engine) {
		return ((TextToSpeechBeta)mTts).setEngineByPackageNameExtended(engine);
	}
	
	@Override
	public void onInit(int status, int version) {
		onInitCalled = true;
		// 0 means success
		onInitRetVal = (status == 0 );

        if(mTts != null)
        {
            ((TextToSpeechBeta)mTts).setOnUtteranceCompletedListener(this);
        }
	}
	/*
	 * @see OnUtteranceCompletedListener#onUtteranceCompleted(String)
	 */
	@Override
	public void onUtteranceCompleted(String uttId) 
	{
		// unmute audio once the final instruction has been spoken
		if(uttId.contentEquals("End of TTS Instruction"))
		{
			// Only the final-instruction id reaches here; the engine is stopped before audio is
			// unmuted, and all other utterance ids are ignored.
			mTts.stop();
			mAct.getAlkAudioManager().unMuteAudioForCopilotPlayback();
		}			
	}

}
