package com.elrorio.cpik;

import com.swig.cpik.SwigVersionInfo;

/**
 * The app and data versions of CoPilot. The two public members are deprecated; the versions
 * are exposed through getAppVersion() and getDataVersion().
 */
public class CopilotVersion
{
	/**
	 * @deprecated Use the getAppVersion() and getDataVersion() methods.
	 */
	@Deprecated
	public String appVersionNum = "";   // <- DEPRECATED
	
	/**
	 * @deprecated Use the getAppVersion() and getDataVersion() methods.
	 */
	@Deprecated
	public String dataVersionNum = "";  // <- DEPRECATED

	/**
	 * These placeholder strings are what an instance from the public constructor returns. They
	 * contain no dots, so getDataYear() and getDataQuarter() return -1 for them.
	 */
	private String appVersion = "<See value of appVersionNum>";
	private String dataVersion = "<See value of dataVersionNum>";

	public CopilotVersion()
	{
		
	}

	/**
	 * Both strings are also copied into the deprecated public fields, so callers still reading
	 * appVersionNum and dataVersionNum see the same values.
	 */
	CopilotVersion(SwigVersionInfo swigVersionInfo)
	{
		appVersion = swigVersionInfo.GetCpVersion();
		dataVersion = swigVersionInfo.GetDataVersion();
		
		appVersionNum = appVersion;
		dataVersionNum = dataVersion;
	}

	public String getAppVersion()
	{
		return appVersion;
	}

	public String getDataVersion()
	{
		return dataVersion;
	}

	public int getDataYear()
	{
		if (dataVersion != null)
		{
			String[] splits = dataVersion.split("\\."); // <dot>

			if (splits.length >= 3)
			{
				return Integer.parseInt(splits[2]);
			}
		}

		return -1;
	}

	public int getDataQuarter()
	{
		if (dataVersion != null)
		{
			String[] splits = dataVersion.split("\\."); // <dot>

			if (splits.length >= 4)
			{
				return Integer.parseInt(splits[3]);
			}
		}

		return -1;
	}

	public String toString()
	{
		String newLine = System.getProperty("line.separator");
		
		String header = this.getClass().getName() + newLine;
		String appLine = "App Version: " + getAppVersion() + newLine;
		String dataLine = "Data Version: " + getDataVersion() + newLine;
		String yearLine = "Data Year: " + String.valueOf(getDataYear()) + newLine;
		String quarterLine = "Data Quarter: " + String.valueOf(getDataQuarter()) + newLine;

		return header + appLine + dataLine + yearLine + quarterLine;
	}
}
