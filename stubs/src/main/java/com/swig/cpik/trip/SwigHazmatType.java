/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a hazardous material class.
 */
package com.swig.cpik.trip;

public enum SwigHazmatType {
	HazType_None(0),
	HazType_General(1),
	HazType_Explosive(2),
	HazType_Inhalant(3),
	HazType_Radioactive(4),
	HazType_Caustic(5),
	HazType_Flammable(6),
	HazType_Harmful2Water(7);

	private final int swigValue;

	SwigHazmatType(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static SwigHazmatType swigToEnum(int swigValue) {
		for (SwigHazmatType e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + SwigHazmatType.class + " with value " + swigValue);
	}
}
