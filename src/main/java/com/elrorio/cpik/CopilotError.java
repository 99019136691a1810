/*
 * Carries a result code and description back from Copilot calls, plus optional extra data keyed by
 * CPErrorData. The int constructor and addCPErrorData both turn native integers into enum
 * constants by position, so those integers must match the declaration order of CPError and
 * CPErrorData. fill copies only code and description from another instance.
 */
package com.elrorio.cpik;

import java.util.Hashtable;

/**
 * A wrapper for returning information about any errors which may have occurred during a 
 * communication request with the Copilot service
 * 
 * @deprecated Use ErrorActionResponse or CallbackError instead
 */
@Deprecated
public final class CopilotError {

	public enum CPError
	{
		/**
		 * Each constant's native number equals its position, 0 through 13, which is what lets
		 * values()[iError] find it.
		 */
		NO_ERROR(0), 
		GEOCODE_FAILED(1), 
		TRIP_CAPACITY_EXCEEDED(2), 
		SOME_STOPS_NOT_RETRIEVED(3), 
		JNI_CONVERSION_ERROR(4), 
		NULL_ARGUMENT_ERROR(5),
		FAILED_ALLOCATION(6),
		BAD_PARAMETERS(7), 
		ILLEGAL_APPLICATION_STATE(8), MAP_ERROR(9), NO_ROUTE(10), 
		LANGUAGE_VOICE_SETTING_ERROR(11), 
		ERoadWeightError(12),
		EGeneralError(13);
		
		private CPError(int type) {
			mNativeID = type;
		}
		private int mNativeID;
	}
	
	private CPError m_ErrorCode;
	private String m_ErrorDesc;
	/**
	 * Hashtable rejects null keys and values, so addCPErrorData throws NullPointerException when
	 * data is null.
	 */
	private Hashtable<CPErrorData, Object> m_errorData = new Hashtable<CPErrorData, Object>();

	public CopilotError()
	{
		m_ErrorCode = CPError.NO_ERROR;
		m_ErrorDesc = "No Error";
	}

	public CopilotError(int iError, String sError)
	{
		// Maps by position: 8 gives ILLEGAL_APPLICATION_STATE, and a number outside 0..13 throws
		// ArrayIndexOutOfBoundsException.
		m_ErrorCode = CPError.values()[iError];
		m_ErrorDesc = sError;
	}

	private void setErrorCode(CPError eCode)
	{
		m_ErrorCode = eCode;
	}

	private void setDescription(String sDesc)
	{
		m_ErrorDesc = sDesc;
	}

	public void fill(CopilotError copilotError)
	{
		// Error data already stored here stays, and the source's error data is not copied.
		setErrorCode(copilotError.errorCode());
		setDescription(copilotError.errorDescription());
	}
	
	void addCPErrorData(int nativeEnum, Object data)
	{
		// Same positional rule: nativeEnum 2 selects MISSING_STOP_COUNT, and a later put for the
		// same type replaces the earlier value.
		m_errorData.put(CPErrorData.values()[nativeEnum], data);
	}
	
	public Object errorData(CPErrorData eType)
	{
		// Returns null when no data of that type was added.
		return m_errorData.get(eType);
	}
	
	public CPError errorCode()
	{
		return m_ErrorCode;
	}

	public String errorDescription()
	{
		return m_ErrorDesc;
	}
	
	public enum CPErrorData 
	{
		STOP_DATA,
		GEOCODE_ERROR,
		MISSING_STOP_COUNT,
		MAP_RETURN,		
		TMC_CODE_RETURN,
		TMC_CODE_MISMATCH,
		LANGUAGE_VOICE_SETTING_ERROR_GENERAL,
		LANGUAGE_VOICE_SETTING_ERROR_NO_LANGUAGE,
		LANGUAGE_VOICE_SETTING_ERROR_LANGUAGE_NOT_SUPPORTED,
		LANGUAGE_VOICE_SETTING_ERROR_VOICE_NOT_SUPPORTED,
		LANGUAGE_VOICE_SETTING_ERROR_VOICE_NOT_ON_DEVICE,
		MAP_ERROR_UNKNOWN_ERROR,
		MAP_ERROR__INVALID_MAP_ID,
		MAP_ERROR__NO_MAP_VIEW_FOR_ID,
		MAP_ERROR__NULL_BOUNDS,
		MAP_ERROR__NO_PROJECTION_SET,
	}
	
	enum CPTestError 
	{
		ILLEGAL_ARGUMENT_ERROR, 
	}
}
