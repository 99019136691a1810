/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the engine's number
 * for an info-bar item, its position in the list.
 */
package standin.engine;

import com.elrorio.cpik.SideBarDisplayType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(SideBarDisplayType.class)
public class ShadowSideBarDisplayType {
	@RealObject
	private SideBarDisplayType realObject;

	@Implementation
	protected int GetValue() {
		return realObject.ordinal();
	}
}
