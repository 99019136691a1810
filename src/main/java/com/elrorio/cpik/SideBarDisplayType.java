package com.elrorio.cpik;

/**
 * Represents CoPilot 'side bar' types that can be displayed.
 */
@Deprecated
public enum SideBarDisplayType
{
	NEXT_STOP,
	CURRENT_STREET,
	CROSS_STREET,
	NEXT_ROAD,
	CURRENT_CITY,
	LAT_LON,
	ELEVATION,
	CURRENT_TIME,
	ESTIMATED_TRAVEL_TIME,
	HEADING,
	SPEED,
	ESTIMATED_TIME_ARRIVAL,
	DISTANCE,
	;

    /**
     * Compares by ordinal, so this is true only for the same constant.
     */
    private boolean isEqual (SideBarDisplayType value){return this.compareTo(value)==0;}
    native int GetValue();

}
