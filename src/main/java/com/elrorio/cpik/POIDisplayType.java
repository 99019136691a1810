/*
 * Three POI display modes whose integer values come from native GetValue().
 */
package com.elrorio.cpik;

@Deprecated
public enum POIDisplayType
{
	NEVER, WHEN_STOPPED, ALWAYS;

	private boolean isEqual(POIDisplayType other)
	{
		return compareTo(other) == 0;
	}

	native int GetValue();
}
