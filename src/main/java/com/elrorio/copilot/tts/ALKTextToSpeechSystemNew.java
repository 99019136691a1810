/*
 * Adapts the platform TextToSpeech to the shared wrapper, delegating engine queries to the
 * platform calls, recording the start status and registering itself for utterance completion once
 * init reports back.
 */
package com.elrorio.copilot.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.elrorio.copilot.AlkAudioManager;

public class ALKTextToSpeechSystemNew extends ALKTextToSpeech 
implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	@Override
	public void init(final Context context) {
		mTts = new TextToSpeech( context, this );
		mAct = context;
	}

	@Override
	public boolean areDefaultsEnforced() {
		return mTts.areDefaultsEnforced();
	}
	
	@Override
	public String getEngine() {
		return mTts.getDefaultEngine();
	}

	@Override
	public int setEngine(String engine) {
		return mTts.setEngineByPackageName(engine);
	}
	
	@Override
	public void onInit(int status) {
		onInitCalled = true;
		// Only TextToSpeech.SUCCESS counts as a successful start; any other status leaves
		// onInitRetVal false while onInitCalled still becomes true.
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
			// Reached only for the final-instruction id; audio is unmuted through the shared audio
			// manager.
			mTts.stop();
			AlkAudioManager.getSelf().unMuteAudioForCopilotPlayback();
		}			
	}

}
