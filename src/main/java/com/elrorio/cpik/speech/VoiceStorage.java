package com.elrorio.cpik.speech;

/**
 * Deprecated. Download state reaches listeners as SpeechMgr.VoiceDownloadStatus.
 */
@Deprecated
public enum VoiceStorage {
  /**
   * Currently downloading the voice.
   */
  DOWNLOADING,
  /**
   * The voice can be downloaded, but has not been yet.
   */
  NEED_DOWNLOADING,
  /**
   * The voice is on the device.
   */
  ON_DEVICE
}
