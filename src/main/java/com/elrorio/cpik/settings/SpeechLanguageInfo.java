package com.elrorio.cpik.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A speech language and the voices that speak it; filled by
 * {@link LanguageVoiceSettings#getLanguageInfo(Locale, SpeechLanguageInfo)}.
 */
public class SpeechLanguageInfo
{
	Locale m_Language = null;
	List<String> m_Voices = new ArrayList<String>();

	public SpeechLanguageInfo()
	{
	}

	public Locale getLanguage() { return m_Language; }

	public List<String> getVoices() { return m_Voices; }

	@Override
	public String toString()
	{
		return m_Language + " " + m_Voices;
	}
}
