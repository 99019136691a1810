package com.elrorio.cpik.trip;

@Deprecated
public class TripException extends Exception 
{
	/**
	 * Fixed so serialized instances still read back after this class changes. Changing it makes
	 * earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 8668617102332506733L;
	
	/**
	 * Create a new exception without a message or cause.
	 */
	public TripException() 
	{
	}
	
    /** Use this constructor when this exception is triggered by another exception.
     * @param throwable the cause of this exception.
     */	
	public TripException(Throwable throwable) 
	{
		super(throwable);
	}
	
    /** Create a new exception with a specific message.
     * @param detailMessage The detail message for this exception.
     */	
	public TripException(String detailMessage) 
	{
		super(detailMessage);
	}

    /**
     * Create a new exception with a specific message and cause.
     * 
     * @param detailMessage
     *            The detail message for this exception.
     * @param throwable
     *            The cause of this exception (may be {@code null}).
     */
    public TripException(String detailMessage, Throwable throwable) 
    {
        super(detailMessage, throwable);
    }
}
