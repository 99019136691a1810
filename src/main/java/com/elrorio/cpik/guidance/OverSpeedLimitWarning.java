package com.elrorio.cpik.guidance;

import com.swig.cpik.guidance.SwigOverSpeedLimitData;

/**
 * The vehicle is faster than the road's speed limit.
 */
public class OverSpeedLimitWarning
{
	private final int m_iCurrentSpeed;
	private final int m_iSpeedLimit;
	private final boolean m_bTruckSpeedLimit;

	OverSpeedLimitWarning(SwigOverSpeedLimitData data)
	{
		m_iCurrentSpeed = data.GetCurrentSpeed();
		m_iSpeedLimit = data.GetSpeedLimit();
		m_bTruckSpeedLimit = data.GetIsTruckSpeedLimit();
	}

	public int getCurrentSpeed() { return m_iCurrentSpeed; }

	public int getSpeedLimit() { return m_iSpeedLimit; }

	/**
	 * @return true when the limit broken is the one for trucks
	 */
	public boolean isTruckSpeedLimit() { return m_bTruckSpeedLimit; }

	@Override
	public String toString()
	{
		return m_iCurrentSpeed + " over limit " + m_iSpeedLimit + (m_bTruckSpeedLimit ? " (truck)" : "");
	}
}
