/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the geometry the
 * stand-in engine routes with, straight lines on the earth's surface.
 */
package com.swig.cpik;

public final class Geo {
	private static final double EARTH_RADIUS_MILES = 3958.8;

	private Geo() {
	}

	/**
	 * @return the great-circle distance in miles
	 */
	public static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/**
	 * @return the point the given fraction of the way from the first point to the second
	 */
	public static double[] between(double lat1, double lon1, double lat2, double lon2, double fraction) {
		return new double[] { lat1 + (lat2 - lat1) * fraction, lon1 + (lon2 - lon1) * fraction };
	}
}
