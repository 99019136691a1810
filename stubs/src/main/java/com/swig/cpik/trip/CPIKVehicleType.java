/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a vehicle type of a routing profile.
 */
package com.swig.cpik.trip;

public enum CPIKVehicleType {
	Auto(0),
	RV(1),
	Motorcycle(2),
	Bicycle(3),
	Walking(4),
	CommercialPlate(5),
	Truck(6);

	private final int swigValue;

	CPIKVehicleType(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static CPIKVehicleType swigToEnum(int swigValue) {
		for (CPIKVehicleType e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + CPIKVehicleType.class + " with value " + swigValue);
	}
}
