package com.elrorio.copilot.util;

import java.util.Date;
import java.util.TimeZone;

/// bias is in minutes
/// daylightBias is [-60, 0]
/// isDaylight is true if currently in daylight savings
public class TimeZoneInfo {
	public long bias;
	public long daylightBias;
	public boolean isDaylight;
	public TimeZoneInfo() {
		bias = 0;
		daylightBias = 0;
		isDaylight = false;
	}
	public TimeZoneInfo(Date dateNow) {
		TimeZone localTimeZone = TimeZone.getDefault();
		// Minutes to add to local time to get UTC, for example UTC+2 gives -120. The raw offset
		// excludes daylight saving.
		bias = (localTimeZone.getRawOffset() / 60000) * -1;
		isDaylight = localTimeZone.inDaylightTime(dateNow);
		if(isDaylight) {
			// Always -60 during daylight time, whatever the zone's real shift.
			daylightBias = -60;
		}
	}
}
