package com.elrorio.cpik;

/**
 * Represents one speed camera POI
 */
@Deprecated
public class SafetyCamera
{
	/** whether a camera is showing on the map */
	private boolean m_bShowing =false;
	/** distance to camera */
	private double m_fDistanceFromCurr =0.0;
	/** speed limit enforced by camera */
	private int m_lSpeedLimit=0;
	/** name/id */
	private String m_sID="";

	/**
	 * Constructs an instance of this class
	 */
	public SafetyCamera(){
	}

	/**
	 * Constructs an instance of this class, intializing it with specified data
	 * @param showing 	 Whether a speed camera is on the map.
	 * @param distance	 Distance to camera
	 * @param speedLimit Speed limit enforced by camera.
	 * @param description The camera description.
	 */
	public SafetyCamera(boolean showing, double distance, int speedLimit, String description)
	{
		// Arguments are stored as given, with no checks. The description becomes the name/id
		// returned by id(), and a null stays null. The no-argument constructor leaves the camera
		// not showing, with distance 0, speed limit 0 and an empty id.
		m_bShowing = showing;
		m_fDistanceFromCurr = distance;
		m_lSpeedLimit = speedLimit;
		m_sID = description;
	}

	/**
	 * Determines whether a camera is currently showing
	 * @return true if camera showing
	 */
	public boolean isShowing(){return m_bShowing;}
	/**
	 * Determines distance to camera
	 * @return distance to camera
	 */
	public double distance(){return m_fDistanceFromCurr;}
	/**
	 * Determines speed limit for a camera
	 * @return speed limit enforced by camera
	 */
	public int speedLimit(){return m_lSpeedLimit;}
	/**
	 * Determines camera name/id
	 * @return Camera name/id
	 */
	public String id(){return m_sID;}
}
