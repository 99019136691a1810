package com.elrorio.cpik.settings;

/**
 * A class for accessing speed alert settings in connected CoPilot.
 */
public class SpeedLimitSettings {
	/**
	 * Despite the name, this flag backs isSpeedLimitOnMap/showSpeedLimitOnMap; the screen warning
	 * uses m_bDisplayWarning.
	 */
	private boolean m_bIsEnabled;
	private boolean m_bDisplayWarning;
	private boolean m_bPlayAudioWarning;
	/**
	 * Starts at 0, which matches no constant, so threshold() returns t10 until setThreshold is
	 * called or the value is filled in.
	 */
	private int m_threshold;

	/**
	 * Speed alert threshold.
	 */
	public enum SpeedThreshold {
		/**
		 * The values go up in steps of 5 from 5 to 30. The threshold() switch must list exactly
		 * these numbers.
		 */
		t5(5),
		t10(10),
		t15(15),
		t20(20),
		t25(25),
		t30(30);

		private final int m_value;
		SpeedThreshold(int value) {
			m_value = value;
		}
		public int value() { return m_value; }
	}

	/**
	 * Determines whether the speed limit is displayed on the CoPilot map.
	 * @return True if the speed limit is always displayed on the CoPilot map.
	 */
	public boolean isSpeedLimitOnMap() {
		return m_bIsEnabled;
	}

	/**
	 * Sets whether to always display the speed limit on the map.
	 * @param bShow True to display the speed limit on the CoPilot map. False otherwise.
	 */
	public void showSpeedLimitOnMap(boolean bShow) {
		m_bIsEnabled = bShow;
	}

	/**
	 * Determines whether to display a warning when the speed limit is exceeded by a specified amount.
	 * @return True to display a warning on the screen when the speed limit has been exceeded. False otherwise.
	 */
	public boolean isSpeedAlertEnabled() {
		return m_bDisplayWarning;
	}

	/**
	 * Sets whether to display a warning when the speed limit is exceeded by a specified amount.
	 * @param bShow True to display a warning on the screen when the speed limit is exceeded by the specified amount.
	 */
	public void enableSpeedAlerts(boolean bShow) {
		m_bDisplayWarning = bShow;
	}

	/**
	 * Determines whether audio of a warning message will accompany a warning if speed alerts are enabled.
	 * @return True to play an audible warning when the speed limit has been exceeded. False otherwise.
	 */
	public boolean isAudioEnabled() {
		return m_bPlayAudioWarning;
	}

	/**
	 * Sets whether audio of a warning message will accompany a warning if speed alerts are enabled.
	 * @param bPlay True to play audio for speed warnings.
	 */
	public void enableAudio(boolean bPlay) {
		m_bPlayAudioWarning = bPlay;
	}

	/**
	 * Retrieves the SpeedThreshold enumerator specifying the speed threshold for display
	 * and if enabled, acoustical alerts.
	 * @return A value from the SpeedThreshold enumeration.
	 */
	public SpeedThreshold threshold() {
		SpeedThreshold speedThreshold;
		switch(m_threshold) {
		case 5:
			speedThreshold = SpeedThreshold.t5; break;
		case 10:
			speedThreshold = SpeedThreshold.t10; break;
		case 15:
			speedThreshold = SpeedThreshold.t15; break;
		case 20:
			speedThreshold = SpeedThreshold.t20; break;
		case 25:
			speedThreshold = SpeedThreshold.t25; break;
		case 30:
			speedThreshold = SpeedThreshold.t30; break;
		default:
			// Unmatched values, including the initial 0, fall back to t10, not to the smallest
			// threshold.
			speedThreshold = SpeedThreshold.t10; break;
		}
		return speedThreshold;
	}

	/**
	 * Sets the speed threshold for generating speed warnings.
	 * @param threshold A value from the SpeedThreshold enumeration.
	 */
	public void setThreshold(SpeedThreshold threshold) {
		m_threshold = threshold.value();
	}
}
