/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a vehicle type allowed on a road.
 */
package com.swig.cpik.trip;

public enum ESwigVehicleType {
	SwigVehicleType_CommuterAll(0),
	SwigVehicleType_TruckAll(1),
	SwigVehicleType_Emergency(2),
	SwigVehicleType_Pedestrian(3);

	private final int swigValue;

	ESwigVehicleType(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static ESwigVehicleType swigToEnum(int swigValue) {
		for (ESwigVehicleType e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + ESwigVehicleType.class + " with value " + swigValue);
	}
}
