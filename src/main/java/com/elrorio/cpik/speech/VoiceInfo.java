/*
 * Copies one engine voice record into final fields when constructed, so later changes to that
 * record, such as download progress, never show here. A fresh VoiceInfo must be built to see new
 * values.
 */
package com.elrorio.cpik.speech;

import com.swig.cpik.speech.SwigVoiceInfo;

/**
 * A voice CoPilot can speak with.
 */
public class VoiceInfo
{
	private final String m_Name;
	private final String m_Language;
	private final String m_Gender;
	private final boolean m_bInstalled;
	private final int m_iPercentDownloaded;

	VoiceInfo(SwigVoiceInfo info)
	{
		m_Name = info.GetVoiceName();
		m_Language = info.GetLanguage();
		m_Gender = info.GetGender();
		m_bInstalled = info.IsInstalled();
		m_iPercentDownloaded = info.GetPercentDownloaded();
	}

	public String getName() { return m_Name; }

	public String getLanguage() { return m_Language; }

	public String getGender() { return m_Gender; }

	public boolean isInstalled() { return m_bInstalled; }

	public int getPercentDownloaded() { return m_iPercentDownloaded; }

	@Override
	public String toString()
	{
		// The percentage appears only while the voice is not installed: for example, "V (en,
		// female) 40%" versus "V (en, female) installed".
		return m_Name + " (" + m_Language + ", " + m_Gender + ")" + (m_bInstalled ? " installed" : " " + m_iPercentDownloaded + "%");
	}
}
