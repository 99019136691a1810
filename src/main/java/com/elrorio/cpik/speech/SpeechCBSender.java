/*
 * Forwards each native speech callback to every registered SpeechListener through the matching
 * static signal method, converting voice download updates into Java types first.
 */
package com.elrorio.cpik.speech;

import com.swig.cpik.speech.SwigCallbackMgrSpeech;
import com.swig.cpik.speech.SwigDownloadStatus;
import com.swig.cpik.speech.SwigVoiceInfo;

class SpeechCBSender extends SwigCallbackMgrSpeech {
  @Override
  public void sendBeforeSpeakUniversalCB() {
    SpeechListener.signalOnReadyToSpeakUtterance();
  }

  @Override
  public void sendBeforeSpeakTurnInstructionCB() {
    SpeechListener.signalOnReadyToSpeakTurnInstruction();
  }

  @Override
  public void sendAfterSpeakUniversalCB() {
    SpeechListener.signalOnSpeakUtteranceComplete();
  }

  @Override
  public void sendAfterSpeakTurnInstructionCB() {
    SpeechListener.signalOnSpeakTurnInstructionComplete();
  }

  @Override
  public void sendVoiceDownloadStatusUpdateCB(SwigDownloadStatus dlStatus,
      SwigVoiceInfo swigVoiceInfo) {
    SpeechMgr.VoiceDownloadStatus status = SpeechMgr.VoiceDownloadStatus.getDownloadStatus(dlStatus);
    VoiceInfo voice = new VoiceInfo(swigVoiceInfo);
    // The native voice object is deleted only after VoiceInfo has been built from it, and it must
    // not be read after this line.
    swigVoiceInfo.delete();
    SpeechListener.signalOnVoiceDownloadStatusUpdate(status, voice);
  }
}
