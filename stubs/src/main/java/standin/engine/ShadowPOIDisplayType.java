/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the engine's number
 * for a POI display setting, its position in the list.
 */
package standin.engine;

import com.elrorio.cpik.POIDisplayType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(POIDisplayType.class)
public class ShadowPOIDisplayType {
	@RealObject
	private POIDisplayType realObject;

	@Implementation
	protected int GetValue() {
		return realObject.ordinal();
	}
}
