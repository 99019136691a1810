package com.elrorio.cpik.speech;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an abstract class to allow access to important events from the speech system.
 * When voices are downloaded, or when a turn instruction/utterance is done playing,
 * and other actions that should be reacted to. Instantiate an instance of this class
 * implementing the appropriate methods that should be called when the interesting events are
 * triggered by the lower level system.
 */
public abstract class SpeechListener {
  /**
   * Shared by all instances and not synchronized. Registering the same listener twice makes it
   * receive every event twice.
   */
  private static List<SpeechListener> listeners = new ArrayList<SpeechListener>();

  /**
   * This method, when overrided, will be called before a turn instruction is spoken.
   */
  public void onReadyToSpeakTurnInstruction() {
  }

  /**
   * This method, when overrided, will be called after a turn instruction has been spoken.
   */
  public void onSpeakTurnInstructionComplete() {
  }

  /**
   * This method, when overrided, will be called before a universal utterance is spoken.
   */
  public void onReadyToSpeakUtterance() {
  }

  /**
   * This method, when overrided, will be called after a universal utterance has been spoken.
   */
  public void onSpeakUtteranceComplete() {
  }

  /**
   * This method, when overrided, will be called whenever the download status of a voice changes.
   * 
   * @param status - An object to represent the current status of a request to download
   *        a voice.
   * @param voice - The object representing the voice being downloaded.
   */
  public void onVoiceDownloadStatusUpdate(SpeechMgr.VoiceDownloadStatus status, VoiceInfo voice) {
  }

  /**
   * This method will register a SpeechListener class that overrides the event-notification methods
   * defined in this abstraction class.
   * 
   * @param listener - a new concrete object that extends this class to listen for speech events.
   */
  public static void registerListener(SpeechListener listener) {
    // A null listener is ignored without error.
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * This method will un-register/remove a SpeechListener object that is currently in the list of
   * registered objects. It can be used to stop listening to the speech events.
   * 
   * @param listener - the registered object to remove from the list of listening objects.
   * @return true if the object was removed from the list of listeners, false if it was not in the
   *         list.
   */
  public static boolean unregisterListener(SpeechListener listener) {
    // Removes only one occurrence of a listener registered more than once. Null returns false.
    return listener != null ? listeners.remove(listener) : false;
  }

  // Now the internal methods used to round up the events in the lower level API.
  static void signalOnReadyToSpeakTurnInstruction() {
    // Listeners are called in registration order. A callback that registers or unregisters a
    // listener changes the list mid-iteration, and the ArrayList iterator throws
    // ConcurrentModificationException. An exception from one listener also stops delivery to the
    // rest.
    for (SpeechListener l : listeners) {
      l.onReadyToSpeakTurnInstruction();
    }
  }

  static void signalOnSpeakTurnInstructionComplete() {
    for (SpeechListener l : listeners) {
      l.onSpeakTurnInstructionComplete();
    }
  }

  static void signalOnReadyToSpeakUtterance() {
    for (SpeechListener l : listeners) {
      l.onReadyToSpeakUtterance();
    }
  }

  static void signalOnSpeakUtteranceComplete() {
    for (SpeechListener l : listeners) {
      l.onSpeakUtteranceComplete();
    }
  }

  /**
   * Every listener receives the same VoiceInfo instance.
   */
  static void signalOnVoiceDownloadStatusUpdate(SpeechMgr.VoiceDownloadStatus downloadStatus, VoiceInfo voice) {
    for (SpeechListener l : listeners) {
      l.onVoiceDownloadStatusUpdate(downloadStatus, voice);
    }
  }

}
