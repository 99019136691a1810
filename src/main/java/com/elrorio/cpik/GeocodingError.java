package com.elrorio.cpik;

/**
 * Why geocoding could not place a stop. The engine reports each kind as a bit mask; every set bit
 * is one error.
 */
public class GeocodingError
{
	/**
	 * Errors finding the place: city, state, postal code or country.
	 */
	public enum PlaceError
	{
		UNKNOWN(0),
		CITY_NOT_FOUND(1),
		STATE_NOT_FOUND(2),
		POSTAL_CODE_NOT_FOUND(4),
		COUNTRY_NOT_FOUND(8),
		AMBIGUOUS_PLACE(16),
		NO_PLACE_GIVEN(32);

		private final int m_Bit;

		PlaceError( int bit )
		{
			m_Bit = bit;
		}

		/**
		 * @return the error for a single bit, UNKNOWN for a bit that has none
		 */
		static PlaceError getError( int bit )
		{
			for( PlaceError e : values() )
			{
				if( e.m_Bit == bit )
					return e;
			}
			return UNKNOWN;
		}
	}

	/**
	 * Errors finding the street address within the place.
	 */
	public enum AddressError
	{
		UNKNOWN(0),
		STREET_NOT_FOUND(1),
		HOUSE_NUMBER_NOT_FOUND(2),
		AMBIGUOUS_STREET(4),
		NO_STREET_GIVEN(8);

		private final int m_Bit;

		AddressError( int bit )
		{
			m_Bit = bit;
		}

		/**
		 * @return the error for a single bit, UNKNOWN for a bit that has none
		 */
		static AddressError getError( int bit )
		{
			for( AddressError e : values() )
			{
				if( e.m_Bit == bit )
					return e;
			}
			return UNKNOWN;
		}
	}
}
