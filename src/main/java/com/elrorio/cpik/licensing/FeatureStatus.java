/*
 * Maps licensing feature statuses to and from the native EFeatureStatus. getFeatureStatus compares
 * each constant's native value by identity. While CopilotMgr is inactive getValue returns null, so
 * no constant matches and the result is UNKNOWN. A null input also gives UNKNOWN.
 */
package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.licensing.EFeatureStatus;

public enum FeatureStatus
{
	LICENSED, UNLICENSED, UNLIMITED, UNKNOWN;

	static FeatureStatus getFeatureStatus(EFeatureStatus value)
	{
		for (FeatureStatus f : FeatureStatus.values())
			if (value != null && f.getValue() == value)
				return f;
		return UNKNOWN;
	}

	EFeatureStatus getValue()
	{
		if (!CopilotMgr.isActive())
			return null;

		switch (this)
		{
		case LICENSED:
			return EFeatureStatus.FeatureStatus_LICENSED;
		case UNLICENSED:
			return EFeatureStatus.FeatureStatus_UNLICENSED;
		case UNLIMITED:
			return EFeatureStatus.FeatureStatus_UNLIMITED;
		default:
			// Only UNKNOWN reaches this branch.
			return EFeatureStatus.FeatureStatus_UNKNOWN;
		}
	}
}
