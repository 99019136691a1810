/*
 * Stand-in for the device's display (Robolectric draws no surfaces): a surface view's surface is a
 * bitmap of the view's size, and the frame last posted to it is what the screen shows there. It is
 * set up in robolectric.properties.
 */
package standin.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DisplaySurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView realView;

	private final Display display = new Display();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return display;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return display;
	}

	/**
	 * @return the frame last posted to the surface, null if none
	 */
	public Bitmap postedFrame() {
		return display.posted;
	}

	private class Display extends FakeSurfaceHolder {
		private Bitmap drawing;
		private Bitmap posted;

		@Override
		public Canvas lockCanvas() {
			if (realView.getWidth() <= 0 || realView.getHeight() <= 0) {
				return null;
			}
			drawing = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted = drawing;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, realView.getWidth(), realView.getHeight());
		}
	}
}
