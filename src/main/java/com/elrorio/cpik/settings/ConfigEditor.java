package com.elrorio.cpik.settings;

import com.elrorio.copilot.AlkAudioManager;
import com.elrorio.copilot.util.ALKEnum;
import com.elrorio.cpik.CopilotMgr;

/**
 * A class that allows programmatically setting connected CoPilot configuration options.
 */
public class ConfigEditor {
	/**
	 * Setters send ordinals (DAY=0, NIGHT=1, AUTO=2), so reordering these constants changes what
	 * setMapToMode receives.
	 */
	public static enum MapMode {
		DAY
		, NIGHT
		, AUTO
		, UNKNOWN
	}

	/**
	 * Enum to allow control of the audio stream used when delivering audio from connected CoPilot.
	 */
	public static enum AudioStream {
		/**
		 * The numbers equal Android's AudioManager stream constants of the same names, not
		 * ordinals; value() is what gets passed on.
		 */
		STREAM_ALARM(4),
		STREAM_DTMF(8),
		STREAM_MUSIC(3),
		STREAM_NOTIFICATION(5),
		STREAM_RING(2),
		STREAM_SYSTEM(1),
		STREAM_VOICE_CALL(0);

		private int value;

		AudioStream(int v) {
			value = v;
		}

		int value() {
			return value;
		}
	}

	/**
	 * Gets the connected CoPilot map mode.
	 * @return The current map mode, or UNKNOWN if CoPilot has not been started.
	 */
	public static MapMode getDayNightMode() {
		// Every public method here returns early with a fixed fallback when CoPilot is inactive;
		// setters then do nothing.
		if (!CopilotMgr.isActive()) return MapMode.UNKNOWN;

		return ALKEnum.toEnum(MapMode.class, getMapMode());
	}

	private static native int getMapMode();

	private static native void setMapToMode(int mode);

	/**
	 * Set the map mode to night.
	 */
	public static void setMapToNightBackground() {
		 if (!CopilotMgr.isActive()) return; 

		 setMapToMode(MapMode.NIGHT.ordinal());
	}

	/**
	 * Set the map mode to day.
	 */
	public static void setMapToDayBackground() {
		 if (!CopilotMgr.isActive()) return; 

		 setMapToMode(MapMode.DAY.ordinal());
	}

	/**
	 * Set the map mode to Auto.
	 */
	public static void setMapToAutoBackground() {
		 if (!CopilotMgr.isActive()) return; 

		 setMapToMode(MapMode.AUTO.ordinal());
	}

	/**
	 * Set the measurement units to metric for this app only, overriding system settings.
	 */
	public static void setUnitsToMetric() {
		 if (!CopilotMgr.isActive()) return; 

		 setUnits(true);
	}

	/**
	 * Set the measurement units to imperial for this app only, overriding system settings.
	 */
	public static void setUnitsToImperial() {
		 if (!CopilotMgr.isActive()) return; 

		 setUnits(false);
	}

	/**
	 * Indicates whether the connected CoPilot app is using metric measurement units for this app only.
	 * @return True if using metric measurement units or if CoPilot has not been started.
	 */
	public static boolean inMetric() {
		 // Reports true (metric) when inactive, while isMuted reports false in the same state.
		 if (!CopilotMgr.isActive()) return true;

		 return isMetricSystem();
	}

	/**
	 * Sets the audio stream used by connected CoPilot.
	 * @param audioStream The audio stream to use.
	 */
	public static void setAudioStream(ConfigEditor.AudioStream audioStream) {
		 if (!CopilotMgr.isActive()) return; 

		 AlkAudioManager.getSelf().setAudioStream(audioStream.value());
	}

	/**
	 * Sets the connected CoPilot volume.
	 * @param gain A value from 0.0 to 1.0 that specifies the volume as a fraction of total volume.
	 */
	public static void setVolume(double gain) {
		 if (!CopilotMgr.isActive()) return;

		 // Out-of-range gain is clamped rather than rejected, e.g. -0.2 becomes 0 and 1.7 becomes
		 // 1.0.
		 if(gain < 0)
			 gain = 0;
		 else if(gain > 1.0)
			 gain = 1.0;

		int iMaxVol = AlkAudioManager.getSelf().getMaxVolume();
		// Rounded to the nearest step, e.g. a maximum of 15 at gain 0.5 gives round(7.5) = 8.
		int newVol = (int) Math.round(iMaxVol * gain);
		AlkAudioManager.getSelf().setVolume(newVol);
	}

	/**
	 * Gets the connected CoPilot volume.
	 * @return A value from 0.0 to 1.0 that specifies the volume as a fraction of total volume, or -1.0 if CoPilot has not been started.
	 */
	public static double getVolume() {
		 if (!CopilotMgr.isActive()) return -1.0;

		 double currVol = AlkAudioManager.getSelf().getVolume();
		 double maxVol = AlkAudioManager.getSelf().getMaxVolume();
		 // Double division. Continuing the setVolume example, 8/15 ≈ 0.533, so setVolume followed
		 // by getVolume does not return the exact gain.
		 return currVol / maxVol;
	}

	private static native void setMute(boolean mute);

	/**
	 * Causes connected CoPilot to be muted or unmuted.
	 * @param bMute True to causes connected CoPilot to be muted or false to cause it to be unmuted.
	 */
	public static void setMuteState(boolean bMute) {
		 if (!CopilotMgr.isActive()) return;

		 setMute(bMute);
	}

	private static native boolean getIsMuted();

	/**
	 * Indicates whether connected CoPilot is muted.
	 * @return True if CoPilot is muted. If CoPilot has not been started, the return value is false.
	 */
	public static boolean isMuted() {
		 if (!CopilotMgr.isActive()) return false;

		 return getIsMuted();
	}

	private static native void setTurnInstructionCBDelay(int delay);

	/**
	 * Sets the number of seconds before an announcement about a maneuver is made.
	 * @param delay The number of seconds before the initial announcement of a maneuver.
	 * The TurnInstructionCallback is invoked on each second that CoPilot announces an upcoming maneuver.
	 * This setting affects the length of time passed to the callback handler.
	 */
	public static void setTurnInstructionCallbackDelay(int delay) {
		 if (!CopilotMgr.isActive()) return;

		 setTurnInstructionCBDelay(delay);
	}

	private static native int getTurnInstructionCBDelay();

	/**
	 * Gets the number of seconds before an announcement about a maneuver is made.
	 * @return The number of seconds before the initial announcement of a maneuver or -1 if CoPilot has not been started.
	 * The TurnInstructionCallback is invoked on each second that CoPilot announces an upcoming maneuver.
	 * This setting affects the length of time passed to the callback handler.
	 */
	public static int getTurnInstructionCallbackDelay() {
		 if (!CopilotMgr.isActive()) return -1;

		 return getTurnInstructionCBDelay();
	}

	private static native void setUnits(boolean metric);

	private static native boolean isMetricSystem();


}
