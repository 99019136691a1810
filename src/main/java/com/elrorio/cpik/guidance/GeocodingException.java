/*
 * Carries why geocoding failed as two lists, place errors and address errors, alongside the
 * message.
 */
package com.elrorio.cpik.guidance;

import com.elrorio.cpik.GeocodingError;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrown when a stop cannot be placed; it tells why, by place and by address.
 */
public class GeocodingException extends Exception
{
	private final List<GeocodingError.PlaceError> m_PlaceErrors;
	private final List<GeocodingError.AddressError> m_AddressErrors;

	public GeocodingException()
	{
		// The no-argument and message-only constructors chain down to empty lists, so their
		// getters never return null.
		this("");
	}

	public GeocodingException(String message)
	{
		this(message, new ArrayList<GeocodingError.PlaceError>(), new ArrayList<GeocodingError.AddressError>());
	}

	public GeocodingException(String message, List<GeocodingError.PlaceError> placeErrors, List<GeocodingError.AddressError> addressErrors)
	{
		super(message);
		// The lists are stored as given, not copied, so later changes by the caller show in the
		// exception.
		m_PlaceErrors = placeErrors;
		m_AddressErrors = addressErrors;
	}

	public List<GeocodingError.PlaceError> getPlaceErrors()
	{
		return m_PlaceErrors;
	}

	public List<GeocodingError.AddressError> getAddressErrors()
	{
		return m_AddressErrors;
	}
}
