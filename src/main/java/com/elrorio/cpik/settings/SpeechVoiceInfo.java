/*
 * Holds a voice's name and language in package-private fields that settings code fills and callers
 * only read; until then the name is "" and the language null.
 */
package com.elrorio.cpik.settings;

import java.util.Locale;

/**
 * A voice; filled by {@link LanguageVoiceSettings#getCurrentVoice(SpeechVoiceInfo)}.
 */
public class SpeechVoiceInfo
{
	String m_Name = "";
	Locale m_Language = null;

	public SpeechVoiceInfo()
	{
	}

	public String getName() { return m_Name; }

	public Locale getLanguage() { return m_Language; }

	@Override
	public String toString()
	{
		return m_Name + " (" + m_Language + ")";
	}
}
