/*
 * Stand-in for the native engine (the "copilot" library can't be had here): linking the engine to
 * the app.
 */
package standin.engine;

import com.elrorio.startup.AlkNativeFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AlkNativeFragment.class)
public class ShadowAlkNativeFragment {

	/**
	 * @return false when a run told the engine to fail linking
	 */
	@Implementation
	protected boolean setJVMandFragmentToNativeApp() {
		Engine.get().log("link");
		return !Engine.failLink;
	}
}
