/*
 * Pairs each motion lock level with an integer speed threshold; getSpeedThreshold scans values()
 * linearly.
 */
package com.elrorio.cpik;

/**
 * The speed thresholds for motion lock.
 */
public enum MotionLockSpeedThreshold
{
	LEVEL_NOT_SET(-1),
	LEVEL_1(5),
	LEVEL_2(10),
	LEVEL_3(15),
	LEVEL_4(20);
	private final int value;
	private MotionLockSpeedThreshold(int value)
	{
		this.value = value;
	}
	int getValue()
	{
		return this.value;
	}

	/**
	 * For example, 15 gives LEVEL_3, while an unmatched 12 gives LEVEL_NOT_SET.
	 */
	static MotionLockSpeedThreshold getSpeedThreshold(int value)
	{
		for(MotionLockSpeedThreshold threshold : values())
		{
			if(threshold.getValue() == value)
				return threshold;
		}

		return LEVEL_NOT_SET;
	}
}
