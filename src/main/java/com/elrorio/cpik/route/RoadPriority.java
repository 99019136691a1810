package com.elrorio.cpik.route;

/**
 * How much routing should prefer or avoid a road.
 */
public enum RoadPriority
{
	HIGH_PRIORITY(2),
	LOW_PRIORITY(0x0010),
	VERY_LOW_PRIORITY(1);

	private final int value;

	RoadPriority(int value)
	{
		this.value = value;
	}

	int getValue()
	{
		return value;
	}
}
