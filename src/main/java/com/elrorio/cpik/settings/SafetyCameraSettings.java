package com.elrorio.cpik.settings;

/**
 * A class that contains safety camera alert settings.
 */
public class SafetyCameraSettings {
	private boolean m_bIsEnabled;
	/**
	 * Stored as the raw int (1, 2 or 4) rather than the enum; alertRange() maps it back.
	 */
	private int m_alertRange;

	public static enum AlertRange {
		/**
		 * The values are 1, 2 and 4, not ordinals. The switch in alertRange must list the same
		 * numbers.
		 */
		SHORT(1)
		, MEDIUM(2)
		, LONG(4);

		private final int m_value;
		AlertRange(int value) {
			m_value = value;
		}

		int value() { return m_value; }
	}

	/**
	 * Constructor.
	 * @param isEnabled Safety camera alerts enabled?
	 * @param range The distance from the route at which camera alerts will be issued.
	 */
	public SafetyCameraSettings(boolean isEnabled, AlertRange range) {
		m_bIsEnabled = isEnabled;
		m_alertRange = range.value();
	}

	/**
	 * Determine whether safety camera alerts are enabled.
	 * @return A boolean indicating whether safety camera alerts are enabled.
	 */
	public boolean isEnabled() {
		return m_bIsEnabled;
	}

	/**
	 * Enable or disable alerts.
	 * @param bEnable true if alerts are to be enabled; false otherwise.
	 */
	public void enableAlerts(boolean bEnable) {
		m_bIsEnabled = bEnable;
	}

	/**
	 * Determine the distance from the current route at which alerts will be reported.
	 * @return The value from the alert range enumerator corresponding to the stored range value. If the value is
	 * not in the range of one of the enumeration values, SHORT is returned.
	 */
	public AlertRange alertRange() {
		AlertRange range;
		switch(m_alertRange) {
		case 1:
			range = AlertRange.SHORT; break;
		case 2:
			range = AlertRange.MEDIUM; break;
		case 4:
			range = AlertRange.LONG; break;
		// Any other stored value, e.g. 0 or 3, reads as SHORT.
		default:
			range = AlertRange.SHORT;
		}
		return range;
	}

	/**
	 * Set alert range.
	 * @param range The distance from the currently displayed route
	 * at which safety camera alerts will be produced.
	 */
	public void setAlertRange(AlertRange range) {
		m_alertRange = range.value();
	}
}
