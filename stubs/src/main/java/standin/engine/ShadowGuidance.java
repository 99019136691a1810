/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated
 * guidance calls, on the same trip and guidance as the SWIG ones.
 */
package standin.engine;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.guidance.Guidance;
import com.elrorio.cpik.guidance.Guidance.RoadPriority;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.AbstractList;

@Implements(Guidance.class)
public class ShadowGuidance {

	/**
	 * @return the number of roads whose priority changed
	 */
	@Implementation
	protected static int AdjustRoadPriority(AbstractList<String> tmcCodes, RoadPriority priority, CopilotError error) {
		if (tmcCodes == null || priority == null) {
			error.fill(Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no TMC codes or priority"));
			return 0;
		}
		int adjusted = 0;
		for (String tmc : tmcCodes) {
			if (Engine.cpik().GetTripMgr().AdjustRoadPriorityWithTmcCode(tmc, ShadowTrip.nativeID(priority))) {
				adjusted++;
			} else {
				error.fill(Engine.error(CopilotError.CPError.ERoadWeightError, "no road with TMC code " + tmc));
			}
		}
		return adjusted;
	}
}
