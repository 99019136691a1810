/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a kind of truck warning.
 */
package com.swig.cpik.guidance;

public enum eTruckWarning {
	twLegal_RDM_No_UTurn(0),
	twLegal_RDM_No_Left(1),
	twLegal_RDM_No_Right(2),
	twProtected_Overtaking_ExtraLane(3),
	twProtected_Overtaking_ExtraLaneRightSide(4),
	twProtected_Overtaking_ExtraLaneLeftSide(5),
	twLaneMergeRight(6),
	twLaneMergeLeft(7),
	twLaneMergeCenter(8),
	twRailwayCrossingProtected(9),
	twRailwayCrossingUnprotected(10),
	twRoadNarrows(11),
	twSharpCurveRight(12),
	twSharpCurveLeft(13),
	twSteepHillUpwards(14),
	twSteepHillDownwards(15),
	twLateralWind(16),
	twRiskOfGrounding(17),
	twAccidentHazard(18),
	twTreeOverhang(19),
	twTruckPetrolStation(20),
	twTruckRestaurant(21);

	private final int swigValue;

	eTruckWarning(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static eTruckWarning swigToEnum(int swigValue) {
		for (eTruckWarning e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + eTruckWarning.class + " with value " + swigValue);
	}
}
