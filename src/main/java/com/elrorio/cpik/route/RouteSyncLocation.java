package com.elrorio.cpik.route;

/**
 * One point of a managed route; a destination is a stop, the others shape the route.
 */
public class RouteSyncLocation
{
	private final double latitude;
	private final double longitude;
	private final boolean isDestination;

	public RouteSyncLocation(double latitude, double longitude, boolean isDestination)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.isDestination = isDestination;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public boolean getIsDestination()
	{
		return isDestination;
	}
}
