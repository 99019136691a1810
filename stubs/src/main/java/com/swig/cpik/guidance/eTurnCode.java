/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the kind of a turn or lane arrow.
 */
package com.swig.cpik.guidance;

public enum eTurnCode {
	tcNone(-1),
	tcStraight(0),
	tcLeft(1),
	tcRight(2),
	tcBearLeft(3),
	tcBearRight(4),
	tcSharpLeft(5),
	tcSharpRight(6),
	tcUTurn(7),
	tcWaypoint(8),
	tcStartPoint(9),
	tcEndPoint(10),
	tcUKRoundaboutStraight(11),
	tcUKRoundaboutLeft(12),
	tcUKRoundaboutRight(13),
	tcUKRoundaboutBearLeft(14),
	tcUKRoundaboutBearRight(15),
	tcUKRoundaboutSharpLeft(16),
	tcUKRoundaboutSharpRight(17),
	tcUKRoundaboutUTurn(18),
	tcRoundaboutStraight(19),
	tcRoundaboutLeft(20),
	tcRoundaboutRight(21),
	tcRoundaboutBearLeft(22),
	tcRoundaboutBearRight(23),
	tcRoundaboutSharpLeft(24),
	tcRoundaboutSharpRight(25),
	tcRoundaboutUTurn(26),
	tcRightSideUTurn(27),
	tcEUOfframp(28),
	tcOfframp(29),
	tcIntermediateStop(33);

	private final int swigValue;

	eTurnCode(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static eTurnCode swigToEnum(int swigValue) {
		for (eTurnCode e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + eTurnCode.class + " with value " + swigValue);
	}
}
