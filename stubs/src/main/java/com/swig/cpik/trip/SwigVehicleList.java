/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the vehicle types allowed on a road.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigVehicleList extends SwigObject {
	private final java.util.ArrayList<ESwigVehicleType> mItems = new java.util.ArrayList<ESwigVehicleType>();

	public SwigVehicleList() {
	}

	public void Add(ESwigVehicleType item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public ESwigVehicleType Get(int index) {
		return mItems.get(index);
	}
}
