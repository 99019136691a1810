package com.elrorio.copilot;

import android.content.Context;
import android.media.AudioManager;

import com.elrorio.log.ALKLog;

/**
 * The app's audio: the stream CoPilot plays on, its volume, and muting other apps' audio (through
 * transient audio focus) while CoPilot speaks.
 */
public class AlkAudioManager implements AudioManager.OnAudioFocusChangeListener {
	private static final String TAG = "AlkAudioManager";

	/**
	 * The stream CoPilot plays speech and sounds on; setAudioStream changes it.
	 */
	public static int COPILOT_AUDIO_STREAM = AudioManager.STREAM_MUSIC;

	private static AlkAudioManager mSelf = null;

	private final AudioManager mAudioManager;
	private boolean mMuted = false;

	private AlkAudioManager(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Creates the single instance on the app's context.
	 */
	public static void init() {
		mSelf = new AlkAudioManager(CopilotApplication.getContext());
	}

	public static AlkAudioManager getSelf() {
		return mSelf;
	}

	/**
	 * Asks other apps to be quiet while CoPilot plays. A second call before the unmute does nothing.
	 */
	public synchronized void muteAudioForCopilotPlayback() {
		if (!mMuted) {
			int result = mAudioManager.requestAudioFocus(this, COPILOT_AUDIO_STREAM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
			mMuted = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
			if (!mMuted) {
				ALKLog.w(TAG, "audio focus not granted");
			}
		}
	}

	/**
	 * Gives the audio back to other apps.
	 */
	public synchronized void unMuteAudioForCopilotPlayback() {
		if (mMuted) {
			mAudioManager.abandonAudioFocus(this);
			mMuted = false;
		}
	}

	public void setAudioStream(int stream) {
		COPILOT_AUDIO_STREAM = stream;
	}

	public int getMaxVolume() {
		return mAudioManager.getStreamMaxVolume(COPILOT_AUDIO_STREAM);
	}

	public int getVolume() {
		return mAudioManager.getStreamVolume(COPILOT_AUDIO_STREAM);
	}

	public void setVolume(int volume) {
		mAudioManager.setStreamVolume(COPILOT_AUDIO_STREAM, volume, 0);
	}

	/**
	 * One step louder, up to the stream's maximum; the system shows the new volume.
	 */
	public void adjustVolumeUp() {
		mAudioManager.setStreamVolume(COPILOT_AUDIO_STREAM, Math.min(getVolume() + 1, getMaxVolume()), AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * One step quieter, down to 0.
	 */
	public void adjustVolumeDown() {
		mAudioManager.setStreamVolume(COPILOT_AUDIO_STREAM, Math.max(getVolume() - 1, 0), AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		ALKLog.v(TAG, "audio focus change " + focusChange);
	}
}
