/*
 * Pairs a Locale with an engine name so the combination can act as a value key, with equality and
 * hash both built from the two fields and tolerating nulls in either.
 */
package com.elrorio.copilot.tts;

import java.util.Locale;

public class ALKLocale {
	public String mEngine;
	public Locale mLocale;
	
	public ALKLocale(Locale locale, String engine) {
		mLocale = locale;
		mEngine = engine;
	}
	
	/**
	 * Folds both fields with the usual 31 multiplier, a null field counting as 0, so equal objects
	 * hash equally.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mEngine == null) ? 0 : mEngine.hashCode());
		result = prime * result + ((mLocale == null) ? 0 : mLocale.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ALKLocale other = (ALKLocale) obj;
		if (mEngine == null) {
			if (other.mEngine != null)
				return false;
		} else if (!mEngine.equals(other.mEngine))
			return false;
		if (mLocale == null) {
			if (other.mLocale != null)
				return false;
		} else if (!mLocale.equals(other.mLocale))
			return false;
		return true;
	}
}
