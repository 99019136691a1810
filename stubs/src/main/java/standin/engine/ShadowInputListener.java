/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the keys the app
 * reports. The engine passes each back to the SDK's CopilotListener, as it does with every key.
 */
package standin.engine;

import android.view.KeyEvent;

import com.elrorio.copilot.InputListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InputListener.class)
public class ShadowInputListener {

	@Implementation
	protected void notifyNativeOfKeyDown(int keyCode, KeyEvent event, boolean handled) {
		Engine.get().log("keyDown " + keyCode + " " + handled);
		if (Engine.cpik().copilotCB != null) {
			Engine.cpik().copilotCB.sendOnKeyDown(keyCode, event, handled);
		}
	}

	@Implementation
	protected void notifyNativeOfKeyLongPress(int keyCode, KeyEvent event, boolean handled) {
		Engine.get().log("keyLongPress " + keyCode + " " + handled);
		if (Engine.cpik().copilotCB != null) {
			Engine.cpik().copilotCB.sendOnKeyLongPress(keyCode, event, handled);
		}
	}

	@Implementation
	protected void notifyNativeOfKeyKeyUp(int keyCode, KeyEvent event, boolean handled) {
		Engine.get().log("keyUp " + keyCode + " " + handled);
		if (Engine.cpik().copilotCB != null) {
			Engine.cpik().copilotCB.sendOnKeyUp(keyCode, event, handled);
		}
	}

	@Implementation
	protected void notifyNativeOfKeyMultiple(int keyCode, int count, KeyEvent event, boolean handled) {
		Engine.get().log("keyMultiple " + keyCode + " " + count);
		if (Engine.cpik().copilotCB != null) {
			Engine.cpik().copilotCB.sendOnKeyMultiple(keyCode, count, event, handled);
		}
	}

	@Implementation
	protected void notifyNativeOfBackKeyLongPress() {
		Engine.get().log("backKeyLongPress");
		if (Engine.cpik().customerCB != null) {
			Engine.cpik().customerCB.sendOnBackKeyLongPress();
		}
	}
}
