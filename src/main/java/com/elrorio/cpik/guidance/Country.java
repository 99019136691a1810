/*
 * Holds one country's name, local-language name, abbreviation, drive side, currency, distance
 * units, language and speed info, all as strings read from the engine's border-crossing data.
 */
package com.elrorio.cpik.guidance;

import com.swig.cpik.guidance.SwigBorderCrossData;

/**
 * A country and its driving conventions.
 */
public class Country
{
	/**
	 * Every field starts empty, so a Country from the no-argument constructor reports "" for each.
	 */
	private String m_Name = "";
	private String m_NameInLanguage = "";
	private String m_Abbreviation = "";
	private String m_DriveSide = "";
	private String m_Currency = "";
	private String m_DistanceUnits = "";
	private String m_Language = "";
	private String m_SpeedInfo = "";

	public Country()
	{
	}

	Country(String name, String nameInLanguage, String abbreviation, String driveSide, String currency, String distanceUnits,
			String language, String speedInfo)
	{
		m_Name = name;
		m_NameInLanguage = nameInLanguage;
		m_Abbreviation = abbreviation;
		m_DriveSide = driveSide;
		m_Currency = currency;
		m_DistanceUnits = distanceUnits;
		m_Language = language;
		m_SpeedInfo = speedInfo;
	}

	Country(SwigBorderCrossData data)
	{
		// Passes the engine's values in the same order as the eight-string constructor's
		// parameters; since all are strings, a swapped pair would still compile and silently
		// mislabel fields.
		this(data.GetCountry(), data.GetCountryInLang(), data.GetCountryAbbrev(), data.GetDriveSide(), data.GetCurrency(),
				data.GetDistanceUnits(), data.GetLanguage(), data.GetSpeedInfo());
	}

	public String getCountryName() { return m_Name; }

	public String getCountryNameInLanguage() { return m_NameInLanguage; }

	public String getAbbreviation() { return m_Abbreviation; }

	public String getDriveSide() { return m_DriveSide; }

	public String getCurrency() { return m_Currency; }

	public String getDistanceUnits() { return m_DistanceUnits; }

	public String getLanguage() { return m_Language; }

	public String getSpeedInfo() { return m_SpeedInfo; }

	@Override
	public String toString()
	{
		// Name "France" with abbreviation "FR" gives "France (FR)".
		return m_Name + " (" + m_Abbreviation + ")";
	}
}
