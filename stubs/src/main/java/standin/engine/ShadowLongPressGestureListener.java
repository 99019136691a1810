/*
 * Stand-in for the native engine (the "copilot" library can't be had here): long presses, recorded.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;

@Implements(className = "com.elrorio.copilot.LongPressGestureListener")
public class ShadowLongPressGestureListener {

	@Implementation
	protected void onLongPressTouchEvent(double x, double y) {
		Engine.get().log(String.format(Locale.US, "longPress %.0f,%.0f", x, y));
	}
}
