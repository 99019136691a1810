/*
 * Holds the truck-restriction attributes of one road section as public fields. Both private fill
 * methods are flagged unused, so nothing in the class calls them. One method appends hazmat
 * categories to a list that starts out empty. The other replaces the dimension record, which stays
 * null until it is first called.
 */
package com.elrorio.cpik.guidance;

import com.elrorio.copilot.util.ALKEnum;

import java.util.ArrayList;

/**
 * Information about road section
 */

@Deprecated
public class TruckRoad
{
	public enum HazmatRestrictions
	{
		GENERAL,
		EXPLOSIVE,
		INHALANT,
		RADIOACTIVE,
		CAUSTIC,
		FLAMMABLE,
		HARMFUL_TO_WATER
	}

	/**
	 * This is a non-static inner class, so it can only be created through a TruckRoad instance, as
	 * passDimensionRestrictions does.
	 */
	public class RestrictedDimensions
	{
		public short	height			= 0;
		public short	length			= 0;
		public short	width				= 0;
		public short	weight			= 0;
		public short	weightPerAxle	= 0;
	}

	public boolean	isTruckDesignated;
	public boolean	isInNationalNetwork;
	public boolean	isPropaneRestricted;
	public boolean	trailersForbidden;
	public boolean	isCommercialProhibited;
	public boolean	isOvertakingProhibited;
	public boolean	isStateOversized;
	public boolean	hasOversizedAccess;
	public int			speedLimit;

	public RestrictedDimensions													dimensionRestrictions;
	public ArrayList<HazmatRestrictions>	hazmatRestrictions	= new ArrayList<HazmatRestrictions>();
	private int[]	hazRestrictions;

    @SuppressWarnings("unused")
	private void passHazmatRestrictions(int[] restrictions)
	{
		hazRestrictions = restrictions;

		// Each code is converted with ALKEnum.toEnum and appended, so a second call adds to the
		// earlier entries while hazRestrictions keeps only the latest array. A null array throws
		// NullPointerException here.
		for (int i = 0; i < restrictions.length; i++)
			hazmatRestrictions.add(ALKEnum.toEnum(HazmatRestrictions.class, restrictions[i]));
	}

	@SuppressWarnings("unused")
	private void passDimensionRestrictions(short h, short l, short w, short wgt , short wpa)
	{
		// A fresh record is built on every call, so values from an earlier call are not merged in.
		dimensionRestrictions = new RestrictedDimensions();
		dimensionRestrictions.height = h;
		dimensionRestrictions.length = l;
		dimensionRestrictions.width = w;
		dimensionRestrictions.weight = wgt;
		dimensionRestrictions.weightPerAxle = wpa;
	}
}
