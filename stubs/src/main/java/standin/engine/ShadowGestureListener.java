/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the touch gestures the
 * app reports, recorded with their values.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;

@Implements(className = "com.elrorio.copilot.GestureListener")
public class ShadowGestureListener {

	private static void log(String format, Object... args) {
		Engine.get().log(String.format(Locale.US, format, args));
	}

	@Implementation
	protected void onDownTouchEvent(double x, double y) {
		log("down %.0f,%.0f", x, y);
	}

	@Implementation
	protected void onFlingTouchEvent(double x1, double y1, double x2, double y2, double vX, double vY) {
		log("fling %.0f,%.0f -> %.0f,%.0f", x1, y1, x2, y2);
	}

	@Implementation
	protected void onReleaseTouchEvent(double x, double y) {
		log("release %.0f,%.0f", x, y);
	}

	@Implementation
	protected void onScrollTouchEvent(double x1, double y1, double x2, double y2, double dX, double dY) {
		log("scroll %.0f,%.0f by %.0f,%.0f", x2, y2, dX, dY);
	}

	@Implementation
	protected void onSingleTapTouchEvent(double x, double y) {
		log("tap %.0f,%.0f", x, y);
	}

	@Implementation
	protected boolean onTransformEvent(int x, int y, int dX, int dY, double rotation, double scale) {
		log("transform %d,%d by %d,%d rotate %.2f scale %.2f", x, y, dX, dY, rotation, scale);
		return true;
	}

	@Implementation
	protected boolean onTransformThrowEvent(int x, int y, int vX, int vY, double rotationSpeed, double scaleSpeed) {
		log("throw %d,%d speed %d,%d", x, y, vX, vY);
		return true;
	}
}
