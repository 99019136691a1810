/*
 * Adapts the platform TextToSpeech for older API levels the same way as the newer wrapper, except
 * that engine queries are answered with fixed values instead of reaching the engine.
 */
package com.elrorio.copilot.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.elrorio.copilot.AlkAudioManager;

public class ALKTextToSpeechSystemOld extends ALKTextToSpeech 
implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	@Override
	public void init(final Context context) {
		mTts = new TextToSpeech( context, this );
		mAct = context;
	}


	@Override
	public boolean areDefaultsEnforced() { 
		return false;
	}
	
	@Override
	public String getEngine() {
		return "com.svox.pico";
	}

	/**
	 * The argument is ignored and nothing reaches the engine; 0 is returned regardless.
	 */
	@Override
	public int setEngine(String engine) {
		return 0;
	}
	
	@Override
	public void onInit(int status) {
		onInitCalled = true;
		// As in the newer wrapper, only TextToSpeech.SUCCESS sets onInitRetVal true.
		onInitRetVal = (status == TextToSpeech.SUCCESS );

        if(mTts != null)
        {
            mTts.setOnUtteranceCompletedListener(this);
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
			mTts.stop();
			AlkAudioManager.getSelf().unMuteAudioForCopilotPlayback();
		}			
	}

}
