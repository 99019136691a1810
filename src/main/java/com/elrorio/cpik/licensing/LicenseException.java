package com.elrorio.cpik.licensing;

/**
 * Thrown for a licence key that is not of the form xxxxx-xxxxx-xxxxx-xxxxx-xxxxx.
 */
public class LicenseException extends Exception
{
	public LicenseException(String message)
	{
		super(message);
	}
}
