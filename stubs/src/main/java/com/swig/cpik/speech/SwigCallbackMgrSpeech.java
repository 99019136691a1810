/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports speech and voice downloads.
 */
package com.swig.cpik.speech;

import com.swig.cpik.SwigPointers;

public class SwigCallbackMgrSpeech {
	public SwigCallbackMgrSpeech() {
	}

	public static long getCPtr(SwigCallbackMgrSpeech obj) {
		return SwigPointers.of(obj);
	}

	public void sendBeforeSpeakUniversalCB() {
	}

	public void sendBeforeSpeakTurnInstructionCB() {
	}

	public void sendAfterSpeakUniversalCB() {
	}

	public void sendAfterSpeakTurnInstructionCB() {
	}

	public void sendVoiceDownloadStatusUpdateCB(SwigDownloadStatus status, SwigVoiceInfo voice) {
	}
}
